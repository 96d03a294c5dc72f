/*
 * Shows the bulletin items in a bottom-anchored dialog as swipeable pages of a two-column grid
 * with three rows per page, plus one indicator dot per page when there is more than one page.
 * onCreateView splits bulletinItems into index ranges and builds one RecyclerView page per range.
 * Each page gets its own HomeAdapter over the shared list, and the prebuilt pages go to
 * BulletinPageAdapter. Tapping an item hides the chat fragment's bulletin and lets touches pass
 * through its area, then starts editing 300 ms later through BulletinEditRunnable. Dismissing the
 * dialog hides that bulletin view. bulletinItems is read only in onCreateView, so it must be
 * assigned before the view is created or no page is built.
 */
package com.torrovex.video.chat.bulletin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import app.announcement.AnnouncementItem;
import app.announcement.Placeholder;
import app.context.AppState;
import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import bulletin.BulletinPageListener;

import com.app.live.activity.fragment.BaseDialogFra;
import com.app.livesdk.R;
import com.app.view.CustomViewPager;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.BulletinBoardListener;
import com.torrovex.video.chat.activity.BulletinEditRunnable;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.torrovex.video.chat.view.PassThroughConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class BulletinBoardFragment extends BaseDialogFra {

    /**
     * One adapter per page, in page order, added while onCreateView builds the pages.
     */
    public List<HomeAdapter> adapters = new ArrayList<>();
    public CustomViewPager viewPager;
    public BulletinPageAdapter pagerAdapter;
    /**
     * Index of the selected page; when the dots are built, only the dot at this index is enabled.
     */
    public int currentPage = 0;
    public LinearLayout dotsLayout;
    /**
     * Grid columns per page; the page size is spanCount * rowCount, 6 with these values.
     */
    public int spanCount = 2;
    /**
     * Grid rows per page; with spanCount it fixes how many items one page holds.
     */
    public int rowCount = 3;
    /**
     * Number of pages, derived in onCreateView from the item count and the page size.
     */
    public int pageCount;
    public List<Object> bulletinItems;
    /**
     * One {start, end} pair per page with end exclusive, since HomeAdapter uses end - start as its
     * item count.
     */
    public List<int[]> pageRanges;
    /**
     * Must be a BulletinBoardListener: both onDismiss and item clicks cast it to that type to
     * reach the chat fragment.
     */
    public BulletinDismissCallback dismissCallback;

    public static final int START_INDEX = 0;

    /**
     * Asks the ViewPager to re-check its pages after a configuration change; the page views
     * themselves are kept and reused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a full-width dialog with a transparent background that wraps its content height, sits
     * at the bottom of the screen and is cancelled by a tap outside it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = R.style.fullscreenDialog;
        MemoryDialog dialog = new MemoryDialog(getActivity(), theme);
        dialog.dismissed = true;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            // Removes the decor view's padding so the content reaches both screen edges.
            win.getDecorView().setPaddingRelative(0, 0, 0, 0);
            win.setGravity(Gravity.BOTTOM);
            // Color 0 is fully transparent, so only the inflated layout is drawn.
            win.setBackgroundDrawable(new ColorDrawable(0));
            win.setWindowAnimations(R.style.bonus_dialog_anim);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_bulletin_board, null);
        this.pageRanges = new ArrayList<>();
        // each page shows spanCount * rowCount items; the last page holds the rest
        int itemCount = bulletinItems != null ? bulletinItems.size() : 0;
        int remainItemCount = itemCount % (spanCount * rowCount);
        if (bulletinItems != null) {
            pageCount = bulletinItems.size() / (spanCount * rowCount);
        }
        // Example with 14 items and a page size of 6: remainItemCount is 2, pageCount is 14 / 6 =
        // 2 plus 1 for the remainder, giving ranges {0,6}, {6,12} and {12,14}.
        if (remainItemCount > 0) pageCount++;

        if (pageCount != 0) {
            for (int i = 0; i < pageCount; i++) {
                if (i != pageCount - 1) {
                    int limit[] = new int[] { i * spanCount * rowCount, (i + 1) * spanCount * rowCount };
                    pageRanges.add(limit);
                } else {
                    int limit[];
                    if (remainItemCount != 0) {
                        limit = new int[] { bulletinItems.size() - remainItemCount, bulletinItems.size() };
                    } else {
                        // With an exact multiple, for example 12 items, the last page is the final
                        // full block: 12 - 6 gives {6,12}.
                        limit = new int[] { bulletinItems.size() - spanCount * rowCount, bulletinItems.size() };
                    }
                    pageRanges.add(limit);
                }
            }
        }

        viewPager = rootView.findViewById(R.id.view_pager);
        dotsLayout = rootView.findViewById(R.id.dots);

        viewPager.addOnPageChangeListener(new BulletinPageListener(this));
        // Keeps every page other than the current one attached, so swiping never destroys and
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(pageCount - 1);

        // Dots appear only with two or more pages; each is a 6 dp square with a 10 dp end gap and
        // starts disabled.
        if (pageRanges != null && pageRanges.size() > 1) {
            dotsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < pageRanges.size(); i++) {
                Context context = AppState.application.getApplicationContext();

                View dot = new View(context);
                dot.setBackgroundResource(R.drawable.dot_bg_selector);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dp(6f), DensityUtil.dp(6f));
                params.setMarginEnd(DensityUtil.dp(10f));
                dot.setEnabled(false);
                dot.setLayoutParams(params);
                dotsLayout.addView(dot);
            }

            if (pageRanges.size() > 0) {
                dotsLayout.getChildAt(currentPage).setEnabled(true);
            }
        }

        ArrayList pages = new ArrayList<>();
        for (int i = 0; i < pageRanges.size(); i++) {
            View listRoot = View.inflate(getActivity(), R.layout.fra_bulletin_list, null);
            RecyclerView recyclerView = listRoot.findViewById(R.id.bulletin_list);

            // Change animations are turned off so a rebound item is redrawn in place without a
            // cross-fade.
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            itemAnimator.setChangeDuration(0);
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
            }

            HomeAdapter adapter = new HomeAdapter();
            int[] limit = pageRanges.get(i);
            // Every page adapter shares the full bulletinItems list and only range differs, so in
            // the 14-item example the second page binds items 6 to 11.
            adapter.items = bulletinItems;
            adapter.range = limit;
            FragmentActivity activity = getActivity();
            recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            recyclerView.setAdapter(adapter);
            adapters.add(adapter);
            pages.add(listRoot);
        }

        // The pager adapter is attached only while the hosting activity exists and is not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager();

            pagerAdapter = new BulletinPageAdapter(pages);
            viewPager.setAdapter(pagerAdapter);
        }

        return rootView;
    }

    /**
     * After the normal dismissal, hides the chat fragment's bulletin view when a callback is set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissCallback != null) {
            ChatFraUplive uplive = ((BulletinBoardListener) dismissCallback).uplive;
            if (uplive.bulletinView != null) {
                uplive.bulletinView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves the page views built once in onCreateView: instantiateItem adds the stored view and
     * returns it as the page key, and destroyItem removes it, so no page is re-inflated.
     */
    public static class BulletinPageAdapter extends PagerAdapter {
        public ArrayList<RecyclerView> pages;

        public BulletinPageAdapter(ArrayList pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own view, so an identity comparison matches them.
            return view == object;
        }
    }

    /**
     * Binds one page's slice of the shared list, mapping adapter position p to items[range[0] +
     * p].
     */
    public class HomeAdapter extends RecyclerView.Adapter {
        public List<Object> items;
        public int[] range;

        @Override
        public int getItemCount() {
            // Example: range {12,14} gives 2 cells.
            return range[1] - range[0];
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BulletinViewHolder viewHolder = (BulletinViewHolder) holder;
            int startIndex = START_INDEX;
            int start = range[0];
            int end = range[1];
            // Example: on range {6,12}, position 2 reads items[8].
            Object item = items.get(range[0] + position);
            // Item views are recycled, so each branch sets the visibility, text, gravity, padding
            // and background it relies on instead of assuming a fresh layout.
            if (item instanceof BulletinInfo.BulletinRes) {
                BulletinInfo.BulletinRes res = (BulletinInfo.BulletinRes) item;
                viewHolder.text.setBackgroundResource(0);
                viewHolder.background.setVisibility(View.VISIBLE);
                viewHolder.background.setImageURI(Uri.parse(res.url));
                viewHolder.root.setClickable(true);
                // The text is replaced only when it differs, which avoids a needless relayout on
                // rebind.
                if (!TextUtils.equals(res.hintContent, viewHolder.text.getText())) {
                    viewHolder.text.setText(res.hintContent);
                }

                viewHolder.speakerIcon.setVisibility(View.VISIBLE);
                viewHolder.shopIcon.setVisibility(View.GONE);
                viewHolder.text.setGravity(Gravity.CENTER_VERTICAL);
                viewHolder.text.setPaddingRelative(DensityUtil.dp(33f), 0, DensityUtil.dp(8f), 0);
            } else if (item instanceof AnnouncementItem) {
                AnnouncementItem announcementItem = (AnnouncementItem) item;
                viewHolder.speakerIcon.setVisibility(View.GONE);
                viewHolder.shopIcon.setVisibility(View.VISIBLE);
                viewHolder.shopIcon.loadImageWithCallback(announcementItem.description, R.drawable.shop_icon, null);
                viewHolder.text.setText(announcementItem.name);
                viewHolder.text.setGravity(Gravity.CENTER);
                viewHolder.text.setPaddingRelative(0, 0, 0, 0);
                viewHolder.background.setVisibility(View.INVISIBLE);
                viewHolder.text.setBackgroundResource(R.drawable.bulletin_shop_round_bg);
            } else if (item instanceof Placeholder) {
                viewHolder.speakerIcon.setVisibility(View.GONE);
                viewHolder.shopIcon.setVisibility(View.GONE);
                viewHolder.text.setBackgroundResource(R.drawable.bulletin_unable_round_bg);
                viewHolder.text.setText("No notice");
                viewHolder.text.setGravity(Gravity.CENTER);
                viewHolder.text.setPaddingRelative(0, 0, 0, 0);
                viewHolder.background.setVisibility(View.INVISIBLE);
            }

            viewHolder.root.setClickable(false);
            // setOnClickListener makes the root clickable again, so after binding every item,
            // placeholders included, reacts to taps.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item travels to BulletinEditRunnable as the view's tag.
                    v.setTag(items.get(range[0] + position));
                    if (dismissCallback != null) {
                        BulletinBoardListener listener = (BulletinBoardListener) dismissCallback;
                        ChatFraUplive uplive = listener.uplive;
                        String tag = ChatFraUplive.TAG;
                        uplive.setBulletinVisible(false);
                        // let touches inside the bulletin view's area pass through
                        ChatFraBase base = listener.uplive;
                        PassThroughConstraintLayout layout = base.contentConstraintLayout;
                        Rect rectForPass = uplive.bulletinView.getRectForPass();
                        // Rect equality compares coordinates, so repeated taps do not add the same
                        // pass-through area twice.
                        if (!layout.hitRects.contains(rectForPass)) {
                            layout.hitRects.add(rectForPass);
                        }
                        // Editing starts 300 ms later on the chat fragment's handler, after the
                        // bulletin has been hidden.
                        listener.uplive.mBaseHandler.postDelayed(new BulletinEditRunnable(listener, v), 300L);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView adds the item view itself.
            return new BulletinViewHolder(LayoutInflater.from(AppState.application.getApplicationContext()).
                    inflate(R.layout.bulletin_item, parent, false));
        }

        /**
         * Looks up the item's views once per holder so binding needs no findViewById calls.
         */
        public class BulletinViewHolder extends RecyclerView.ViewHolder {
            public View root;
            public TextView text;
            public FrescoImageWarpper background;
            public LowMemImageView speakerIcon;
            public LowMemImageView shopIcon;
            public BulletinViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                text = itemView.findViewById(R.id.tv);
                background = (FrescoImageWarpper) itemView.findViewById(R.id.bgImg);
                speakerIcon = (LowMemImageView) itemView.findViewById(R.id.iv_speaker);
                shopIcon = (LowMemImageView) itemView.findViewById(R.id.iv_shop);
            }
        }
    }

    /**
     * Has no methods; the code only casts its instance to BulletinBoardListener.
     */
    public interface BulletinDismissCallback {

    }
}
