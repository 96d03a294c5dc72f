/*
 * Draws one wish list card: an icon on the left and, beside it, a title over either a progress row
 * or an edit row. setState picks which of the five inflated children are visible for mode 1, 2 or
 * 3, fills their text and, in mode 2, loads the wishes into a ViewPager2 whose adapter repeats the
 * list endlessly. onMeasure records titleHeight and progressHeight, which onLayout then uses to
 * center the text block vertically beside the icon. With more than one wish, a delayed
 * WishListResetRunnable is posted on handler, and startAutoScroll fake-drags the pager one page
 * forward; stopAutoScroll cancels a running drag.
 */
package com.torrovex.video.chat.presenter.wishlist.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import wish.anim.FakeDragHolder;
import wish.anim.FakeDragListener;
import wish.anim.FakeDragUpdateListener;
import wish.anim.WishListResetRunnable;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;

import java.util.ArrayList;
import java.util.List;

import app.callback.DensityUtil;

/**
 * 愿望清单的单个 View 的布局封装
 */
public class WishListLayout extends ViewGroup {
    // 列表过多需要自动滚动的 pendingDelay 时长
    private static final long RESET_WISH_PENDING_DELAYED = 1000 * 3;

    /**
     * Bound to the looper of the thread that builds the view, so delayed runnables posted here run
     * on that thread.
     */
    public Handler handler = new Handler(Looper.myLooper());

    public static final int DEFAULT_ICON_SIZE = DensityUtil.dp2px(30.0F);
    public static final int DEFAULT_ICON_GAP = DensityUtil.dp2px(2.0F);
    public static final int DEFAULT_VERTICAL_GAP = DensityUtil.dp2px(1.0F);

    public int iconSize = DEFAULT_ICON_SIZE;
    public int iconGap = DEFAULT_ICON_GAP;
    public int verticalGap = DEFAULT_VERTICAL_GAP;

    /**
     * Filled in by onMeasure from the title child and from whichever of the progress or edit child
     * is visible; onLayout relies on these values being current.
     */
    public int titleHeight;
    public int progressHeight;

    public View iconEditView;
    public View iconListView;
    public View titleView;
    public View progressView;
    public View editView;

    // 1: edit entry, 2: wish icons with progress, 3: all gifts achieved
    public int mode = 0;

    /**
     * Each child carries one of these tags, and measuring and layout choose a child's size and
     * place by its tag, not by its index.
     */
    private static final String TAG_WISH_ICON_EDIT  = "view_tag_wish_edit_icon";
    private static final String TAG_WISH_ICON_LIST  = "view_tag_wish_list_icons";
    private static final String TAG_WISH_TITLE      = "view_tag_wish_title";
    private static final String TAG_WISH_PROGRESS   = "view_tag_wish_progress";
    private static final String TAG_WISH_EDIT       = "view_tag_wish_edit";

    public LayoutInflater inflater;

    public void setUICallback(UICallback2 uiCallback) {
        this.uiCallback = uiCallback;
    }

    public UICallback2 uiCallback;

    // 需要自动滚动的列表
    public FakeDragHolder autoScroller;

    public WishListLayout(Context context) {
        super(context);

        inflater = LayoutInflater.from(context);

        // Padding is 3 dp at the sides and 4 dp at top and bottom; onMeasure adds the vertical
        // padding to the card height.
        int pd = DensityUtil.dp2px(3.0F);
        setPadding(pd, DensityUtil.dp2px(4.0F), pd, DensityUtil.dp2px(4.0F));

        {
            // Inflated with no parent, so layout params from the XML root are not applied; this
            // class sizes every child itself in onMeasure.
            iconEditView = inflater.inflate(R.layout.layout_wish_list_icon_edit, null);
            iconEditView.setTag(TAG_WISH_ICON_EDIT);
        }
        addView(iconEditView);
        {
            iconListView = inflater.inflate(R.layout.layout_wish_list_icon_wish_list, null);
            iconListView.setTag(TAG_WISH_ICON_LIST);
        }
        addView(iconListView);
        {
            titleView = inflater.inflate(R.layout.layout_wish_list_content_title, null);
            titleView.setTag(TAG_WISH_TITLE);
        }
        addView(titleView);
        {
            progressView = inflater.inflate(R.layout.layout_wish_list_content_progress, null);
            progressView.setTag(TAG_WISH_PROGRESS);
        }
        addView(progressView);
        {
            editView = inflater.inflate(R.layout.layout_wish_list_content_eidt, null);
            editView.setTag(TAG_WISH_EDIT);
        }
        addView(editView);

        ViewPager2 vp = iconListView.findViewById(R.id.lm_layout_wish_vp_list_icons);
        WishListAdapter adapter = new WishListAdapter(getContext());
        vp.setAdapter(adapter);
        vp.registerOnPageChangeCallback(new WishPageChangeListener(this, adapter, vp));

        // The pager ignores swipes, so its page changes come from code.
        vp.setUserInputEnabled(false);
        autoScroller = new FakeDragHolder(vp);

        // mode is still 0 at this point, so this first call always applies the mode 1 background
        // and visibility.
        setState(1, null, -1);
    }

    public final void startAutoScroll() {
        ViewPager2 vp = iconListView.findViewById(R.id.lm_layout_wish_vp_list_icons);
        // The animated distance is one page, from 0 to (nextIndex - current) * width, e.g. 0 to
        // 240 px for a 240 px wide pager, run over 500 ms on an accelerating curve.
        int nextIndex = vp.getCurrentItem() + 1;
        {
            FakeDragHolder autoScroller = this.autoScroller;
            if (autoScroller != null) {
                autoScroller.animator = ValueAnimator.ofInt(0, (nextIndex - autoScroller.vp.getCurrentItem()) * autoScroller.vp.getWidth());
                autoScroller.animator.addUpdateListener(new FakeDragUpdateListener(autoScroller));
                autoScroller.animator.addListener(new FakeDragListener(autoScroller));
                autoScroller.animator.setInterpolator(new AccelerateInterpolator());
                autoScroller.animator.setDuration(500);
                autoScroller.animator.start();
            }
        }

        // Posts another WishListResetRunnable, this time with argument 1, 3000 ms after the drag
        // starts.
        handler.postDelayed(new WishListResetRunnable(this, 1), RESET_WISH_PENDING_DELAYED);
    }

    public final void validateTag(View view) {
        Object tag = view.getTag();

        // Throws when a child carries any tag other than the five constants, which guards the
        // tag-based sizing and placement in onMeasure and onLayout.
        if (!TAG_WISH_ICON_EDIT.equals(tag)
                && !TAG_WISH_ICON_LIST.equals(tag)
                && !TAG_WISH_TITLE.equals(tag)
                && !TAG_WISH_PROGRESS.equals(tag)
                && !TAG_WISH_EDIT.equals(tag)) {
            throw new IllegalStateException("Please do not modify the tag of the WishListLayout child View");
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int a = 0; a < count; a++) {
            View view = getChildAt(a);
            // Skipping GONE children is what lets the progress row and the edit row share the same
            // slot.
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            validateTag(view);

            String tag = (String) view.getTag();

            if (TAG_WISH_ICON_EDIT.equals(tag)
                    || TAG_WISH_ICON_LIST.equals(tag)) {
                int left = getPaddingStart();
                // Centers the icon in the full height: for a 114 px card and a 90 px icon, top is
                // (114 - 90) / 2 = 12.
                int itemTopOffset = (getMeasuredHeight() - iconSize) / 2;
                int top = itemTopOffset;
                int bottom = itemTopOffset + view.getMeasuredHeight();
                int right = left + view.getMeasuredWidth();
                view.layout(left, top, right, bottom);
            } else if (TAG_WISH_TITLE.equals(tag)) {
                int left = getPaddingStart() + iconSize + iconGap;

                // The title and the row below form one block of titleHeight + verticalGap +
                // progressHeight centered vertically; e.g. 48 + 3 + 36 = 87 in a 114 px card
                // leaves 27, so the title starts at 27 / 2 = 13.
                int totalHeight = titleHeight + progressHeight + verticalGap;
                int topContentHeight = getMeasuredHeight();
                int clearTop = topContentHeight - totalHeight;
                int topOffset = clearTop / 2;
                int top = topOffset;
                int bottom = top + view.getMeasuredHeight();
                int right = left + view.getMeasuredWidth();
                view.layout(left, top, right, bottom);
            } else if (TAG_WISH_PROGRESS.equals(tag) || TAG_WISH_EDIT.equals(tag)) {
                int left = getPaddingStart() + iconSize + iconGap;

                // Same centering as the title, shifted down by the title and the gap: 13 + 48 + 3
                // = 64 in the example above.
                int itemTopOffset = titleHeight + verticalGap;
                int totalHeight = titleHeight + progressHeight + verticalGap;
                int topContentHeight = getMeasuredHeight();
                int clearTop = topContentHeight - totalHeight;
                int topOffset = clearTop / 2;

                int top = itemTopOffset + topOffset;
                int bottom = top + view.getMeasuredHeight();
                int right = left + view.getMeasuredWidth();
                view.layout(left, top, right, bottom);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        int count = getChildCount();
        for (int a = 0; a < count; a++) {
            View view = getChildAt(a);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            validateTag(view);

            String tag = (String) view.getTag();
            if (TAG_WISH_ICON_EDIT.equals(tag)
                    || TAG_WISH_ICON_LIST.equals(tag)) {
                view.measure(
                        MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY)
                );
            } else if (TAG_WISH_TITLE.equals(tag)) {
                // Text children get the width beside the icon, the card width minus both paddings,
                // iconSize and iconGap; their height may grow up to the offered height.
                view.measure(
                        MeasureSpec.makeMeasureSpec(width - getPaddingStart() - getPaddingEnd() - iconSize - iconGap, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
                );
                titleHeight = view.getMeasuredHeight();
            } else if (TAG_WISH_PROGRESS.equals(tag) || TAG_WISH_EDIT.equals(tag)) {
                view.measure(
                        MeasureSpec.makeMeasureSpec(width - getPaddingStart() - getPaddingEnd() - iconSize - iconGap, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
                );
                // The progress and edit rows write the same field; in modes 1 to 3 only one of
                // them is visible, so the value belongs to the visible one.
                progressHeight = view.getMeasuredHeight();
            }
        }

        {
            int titleContentHeight = titleHeight + progressHeight + verticalGap;
            // Content height is the larger of the icon and the text block, e.g. max(90, 87) = 90,
            // and the top and bottom padding are added to it.
            int contentHeight = iconSize > titleContentHeight ? iconSize : titleContentHeight;
            height = getPaddingTop() + contentHeight + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    public final void stopAutoScroll() {
        // Clears messages with what 0 from handler, then cancels a running drag animation and ends
        // the fake drag so the pager is not left mid-drag.
        handler.removeMessages(0);

        FakeDragHolder autoScroller = this.autoScroller;
        if (autoScroller != null && autoScroller.animator != null && autoScroller.animator.isRunning()) {
            autoScroller.animator.cancel();
            autoScroller.vp.endFakeDrag();
        }
    }

    public void setState(int mode, List<WishBean> wishBeans, int selectIndex) {
        // A running auto-scroll is stopped first, so a drag in progress does not move the pager
        // while its items are being replaced.
        stopAutoScroll();

        // Background and visibility change only when the mode changes; modes 1 and 3 show the same
        // children and differ only in their text.
        if (mode != this.mode) {
            if (mode == 1 || mode == 3) {
                setBackgroundResource(R.drawable.wish_list_edit_bg);
            } else if (mode == 2) {
                setBackgroundResource(R.drawable.wish_list_bg);
            }

            if (mode == 1) {
                iconEditView.setVisibility(View.VISIBLE);
                iconListView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                iconEditView.setVisibility(View.GONE);
                iconListView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                editView.setVisibility(View.GONE);
            } else if (mode == 3) {
                iconEditView.setVisibility(View.VISIBLE);
                iconListView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            }
        }

        if (mode == 1) {
            TextView title = titleView.findViewById(R.id.lm_layout_wish_tv_title);
            title.setText(R.string.wish_list_name);

            TextView tvEdit = editView.findViewById(R.id.lm_layout_wish_tv_edit);
            tvEdit.setText(R.string.wish_list_edit);
            TextPaint paint = tvEdit.getPaint();

            // setFlags replaces every paint flag with underline alone, which also clears
            // anti-aliasing, so setAntiAlias turns it back on right after.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            paint.setAntiAlias(true);
        } else if (mode == 2) {
            TextView title = titleView.findViewById(R.id.lm_layout_wish_tv_title);
            title.setText(R.string.wish_list_name);

            // When wishBeans is null or selectIndex is out of range, the pager keeps its old items
            // and the progress row is left unchanged.
            if (wishBeans != null) {
                if (selectIndex >= 0 && selectIndex < wishBeans.size()) {
                    ViewPager2 vp = iconListView.findViewById(R.id.lm_layout_wish_vp_list_icons);
                    WishListAdapter adapter = (WishListAdapter) vp.getAdapter();
                    adapter.items.clear();
                    adapter.items.addAll(wishBeans);
                    adapter.notifyDataSetChanged();
                    // Jumps to selectIndex without animation; the page index equals the list index
                    // here, and later pages wrap by modulo in the adapter.
                    vp.setCurrentItem(selectIndex, false);

                    WishBean wish = wishBeans.get(selectIndex);

                    TextView tvName = progressView.findViewById(R.id.lm_layout_wish_tv_progress_name);
                    WishProgressView progress = progressView.findViewById(R.id.lm_layout_wish_wpv_progress);
                    int received = wish.giftNumReceived;
                    int expect = wish.giftNumExpect;
                    // A received count at or above the expected count shows the achieved text and
                    // a full bar, which also covers an expect of 0 and so avoids a division by
                    // zero; otherwise 3 of 10 shows "3/10" and progress 0.3.
                    if (received >= expect) {
                        tvName.setText(R.string.wish_list_achived);
                        progress.setProgress(1f);
                    } else {
                        tvName.setText(wish.giftNumReceived + "/" + wish.giftNumExpect);
                        progress.setProgress((float) received / expect);
                    }
                }
            }
        } else if (mode == 3) {
            TextView title = titleView.findViewById(R.id.lm_layout_wish_tv_title);
            title.setText(R.string.wish_all_gift);

            TextView tvEdit = editView.findViewById(R.id.lm_layout_wish_tv_edit);
            tvEdit.setText(R.string.wish_list_achived);
            TextPaint paint = tvEdit.getPaint();

            // Clears only the underline bit set in mode 1 and leaves the other flags as they are.
            paint.setFlags(paint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            paint.setAntiAlias(true);
        }

        // Stored after the updates so the comparison above sees the previous mode; values other
        // than 1, 2 and 3 are stored without any view changes.
        this.mode = mode;

        stopAutoScroll();

        if (mode == 2) {
            // 心愿清单的自动滚动
            ViewPager2 vp = iconListView.findViewById(R.id.lm_layout_wish_vp_list_icons);
            // The count is 0 or 1 only with fewer than two wishes, so a single wish is never
            // scheduled to scroll.
            if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= 1) {
                return;
            }
            handler.postDelayed(new WishListResetRunnable(this, 0), RESET_WISH_PENDING_DELAYED);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator and the fake drag so nothing keeps driving the pager after the card
        // leaves the window.
        stopAutoScroll();
    }

    /**
     * 心愿列表的 Adapter
     */
    public static class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.Holder> {

        /**
         * Replaced in place by setState; WishPageChangeListener reads the same list to map a page
         * back to a wish.
         */
        public List<WishBean> items = new ArrayList<>();

        public LayoutInflater inflater;

        public WishListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // With two or more wishes the count is made huge so the pager can keep moving forward,
            // and onBindViewHolder wraps positions by modulo.
            if (items.size() > 1) {
                return Integer.MAX_VALUE; // 处理无限滚动的问题
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull WishListAdapter.Holder holder, int position) {
            // Wraps the page position onto the list: with 3 wishes, position 7 maps to index 1. An
            // empty list reports a count of 0, so this line is not reached with size 0.
            int index = position % items.size();

            WishBean bean = items.get(index);
            // Clears the recycled holder's previous image before the new icon loads.
            holder.iconView.setImageResource(0);
            holder.iconView.displayImage(bean.giftIcon, 0, null);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.layout_wish_list_icon_edit, parent, false);
            return new Holder(itemView);
        }

        public static class Holder extends RecyclerView.ViewHolder {

            public LMCommonImageView iconView;

            public Holder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.lm_layout_wish_iv_icon);
            }
        }
    }

    /**
     * Declares no methods; it is passed along only as a type, and WishPageChangeListener expects
     * the instance to be a MultiCallbackDispatcher.
     */
    public interface UICallback2 {}
}
