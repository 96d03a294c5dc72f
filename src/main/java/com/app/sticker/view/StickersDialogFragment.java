/*
 * Presents stickers in a bottom dialog as swipeable pages of 15. The owner sets items, sticker,
 * listener and dismissListener before the view is created. onCreateView sizes the window, then
 * populatePages builds one StickersGridFragment and one indicator dot per page. It hands the
 * fragments to a StickersPagerAdapter on the CustomViewPager, whose page listener moves the
 * enabled dot. On dismiss, state is reset through the listener, which must be a
 * StickersDialogCallback.
 */
package com.app.sticker.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.context.AppState;
import app.live.listener.StickersDialogCallback;
import app.callback.DensityUtil;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.view.CustomViewPager;
import com.app.view.RTLDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class StickersDialogFragment extends RTLDialogFragment {
    public ArrayList<StickersGridFragment> fragments;
    public View progressView;
    public StickersDialogFragment.StickersPagerAdapter pagerAdapter;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public CustomViewPager viewPager;
    public LinearLayout dotGroup;
    public StickerBean sticker;
    public StickersGridFragment.StickerClickListener listener;
    public StickersDialogFragment.DismissListener dismissListener;
    public List<StickersItem> items;
    public BaseActivity activity;
    public View rootView;
    /**
     * Index of the dot that is currently enabled; onPageSelected disables that dot before enabling
     * the new one.
     */
    public int currentPage;

    public StickersDialogFragment() {
        this.fragments = new ArrayList<>();
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes dotGroup holds one child per page, as populatePages builds it. The old
                // dot is turned off first, then the new one is turned on and remembered.
                StickersDialogFragment.this.dotGroup.getChildAt(StickersDialogFragment.this.currentPage).setEnabled(false);
                StickersDialogFragment.this.dotGroup.getChildAt(position).setEnabled(true);
                StickersDialogFragment.this.currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 with the recordShareDialog theme is applied in onCreate, before the dialog is
        // built.
        this.setStyle(1, R.style.recordShareDialog);
        this.activity = (BaseActivity) this.getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is used here, so this fragment is expected to run as a shown dialog rather
        // than as an embedded fragment.
        this.getDialog().setCanceledOnTouchOutside(true);
        this.rootView = inflater.inflate(R.layout.sticker_dialog_fragment, container, false);
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPaddingRelative(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Gravity 80 anchors the window at the bottom and width -1 fills the screen width. The
        // height is fixed at 206dp, converted to pixels.
        wlp.gravity = 80;
        wlp.width = -1;
        wlp.height = DensityUtil.dpToPx(206.0F);
        window.setAttributes(wlp);
        this.viewPager = (CustomViewPager) this.rootView.findViewById(R.id.sticker_view_pager);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.dotGroup = (LinearLayout) this.rootView.findViewById(R.id.sticker_dot_group);
        this.progressView = this.rootView.findViewById(R.id.progress_sticker);
        // Pages are built only after the pager, dot group and progress view have been looked up,
        // because populatePages uses all three.
        this.populatePages();
        Animation animation = AnimationUtils.loadAnimation(AppState.application, R.anim.chat_giftbar_show);
        this.rootView.startAnimation(animation);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is cast to StickersDialogCallback. Its fragment's stickerShown flag is
        // cleared and its stickersDialog reference is dropped, so any other listener type would
        // throw here.
        if (this.dismissListener != null) {
            ((StickersDialogCallback) this.dismissListener).fragment.stickerShown = false;
            ((StickersDialogCallback) this.dismissListener).fragment.stickersDialog = null;
        }
    }

    /**
     * Splits the stickers into pages of 15, one grid fragment and one indicator dot per page.
     */
    public final void populatePages() {
        // If items or a live activity are missing, only the progress view is shown and no pages
        // are built.
        if (this.items != null && this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            // Ceiling division by 15. For example, 31 items gives 31 / 15 = 2 with remainder 1, so
            // 3 pages; 30 items gives exactly 2.
            int pageCount = this.items.size() % 15 == 0 ? this.items.size() / 15 : this.items.size() / 15 + 1;
            // Old dots and fragments are cleared so that repeated calls rebuild the pages instead
            // of appending to them.
            this.dotGroup.removeAllViews();
            this.fragments.clear();

            for (int i = 0; i < pageCount; ++i) {
                View dot = new View(this.activity);
                dot.setBackgroundResource(R.drawable.dot_bg_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
                // Each dot is 5dp square with an 8dp end margin. It starts disabled, and the
                // selector drawable renders the enabled one as active.
                lp.setMarginEnd(DensityUtil.dpToPx(8.0F));
                dot.setEnabled(false);
                dot.setLayoutParams(lp);
                this.dotGroup.addView(dot);
                int pageSize = 15;
                int fromIndex = i * pageSize;
                // The end index is capped at the list size. With 31 items, page 2 spans indices 30
                // to 31, so it holds one sticker.
                int toIndex = this.items.size() > (i + 1) * pageSize ? (i + 1) * pageSize : this.items.size();
                List<StickersItem> sub = this.items.subList(fromIndex, toIndex);
                // subList returns a view of the source list, so unless that view is itself an
                // ArrayList, it is copied into a new ArrayList for the page.
                ArrayList<StickersItem> items = sub instanceof ArrayList ? (ArrayList) sub : new ArrayList<StickersItem>();
                if (!(sub instanceof ArrayList)) {
                    items.addAll(sub);
                }

                StickersGridFragment fragment = new StickersGridFragment();
                // Every page shares the same selected sticker and click listener, so a tap on any
                // page reaches the same callback.
                fragment.sticker = this.sticker;
                fragment.listener = this.listener;
                fragment.items = items;
                this.fragments.add(fragment);
            }

            if (pageCount > 1) {
                if (this.viewPager != null) {
                    this.viewPager.setPagingEnabled(true);
                    // The offscreen limit of pageCount - 1 keeps every page alive, so swiping
                    // never recreates a grid.
                    this.viewPager.setOffscreenPageLimit(pageCount - 1);
                }

                if (this.dotGroup != null) {
                    this.dotGroup.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.viewPager != null) {
                    this.viewPager.setPagingEnabled(false);
                }

                if (this.dotGroup != null) {
                    this.dotGroup.setVisibility(View.GONE);
                }
            }

            // Marks the first dot as active to match the page first shown.
            this.dotGroup.getChildAt(0).setEnabled(true);
            // The adapter is created once. Later rebuilds swap its list, and notifyDataSetChanged
            // forces the new pages in through POSITION_NONE.
            if (this.pagerAdapter == null) {
                this.pagerAdapter = new StickersDialogFragment.StickersPagerAdapter(this.getChildFragmentManager(), this.fragments);
                this.viewPager.setAdapter(this.pagerAdapter);
            } else {
                this.pagerAdapter.fragments = this.fragments;
            }

            this.pagerAdapter.notifyDataSetChanged();
            this.progressView.setVisibility(View.GONE);
        } else {
            this.progressView.setVisibility(View.VISIBLE);
        }
    }

    public interface DismissListener {
    }

    public static class StickersPagerAdapter extends FragmentStatePagerAdapter {
        public List<StickersGridFragment> fragments;
        public StickersPagerAdapter(FragmentManager fm, List<StickersGridFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end yield null rather than throwing.
            return position >= this.fragments.size() ? null : this.fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged discards and rebuilds all
            // fragments.
            return POSITION_NONE;
        }
    }
}
