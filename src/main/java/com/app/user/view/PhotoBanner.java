/*
 * Shows a list of posters as swipeable pages in a ViewPager, with a row of indicator dots below
 * it. Both constructors call init, which creates the adapter and finds the pager, dot row and
 * shadow views; every other method relies on those fields. setPosters fills the adapter, attaches
 * it to the pager and builds one dot per poster. After that, the page-change listener moves the
 * highlighted dot and stops the adapter's video when the pager leaves the first page.
 * FixedSpeedScroller makes each page swipe scroll over a fixed time.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;
import app.common.helper.AppHelper;
import app.jsbridge.StatReporter;

import com.app.live.uicommon.R;
import com.app.live.utils.LiveConfig;
import com.app.user.AnchorBannerAdapter;
import com.app.user.account.AccountInfo;
import com.app.view.RtlViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PhotoBanner extends FrameLayout {

    public Context context;
    public View rootView;
    public RtlViewPager viewPager;
    public LinearLayout dotGroup;
    /**
     * Index of the dot currently drawn as the wide rectangle; onPageSelected resets this dot
     * before it highlights the new one.
     */
    public int currentIndex = 0;
    /**
     * The list object last passed to setPosters, including any appended duplicate; onPageSelected
     * wraps page indices by its size.
     */
    public ArrayList<AccountInfo.PosterItem> posters;
    public AnchorBannerAdapter adapter;
    public View bottomShadow;

    public PhotoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        String tag = LiveConfig.tag;
        AppHelper.getHandler(context);
        rootView = LayoutInflater.from(this.context).inflate(R.layout.anchor_header_banner, this);
        dotGroup = rootView.findViewById(R.id.ll_dot_group);
        bottomShadow = rootView.findViewById(R.id.layout_bottom_shadow);
        viewPager = rootView.findViewById(R.id.viewpager);
        adapter = new AnchorBannerAdapter(this.context);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        try {
            // Replaces ViewPager's private scroller through reflection so that page changes use
            // FixedSpeedScroller's duration. If the field is missing or cannot be set, the
            // exception is swallowed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext());
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }
    }

    public void setPosters(ArrayList<AccountInfo.PosterItem> posters, boolean showDuplicate, String eventSrc, String pushName) {
        // Null or empty input leaves the pager, adapter and dots exactly as they were.
        if (posters == null || posters.size() <= 0) {
            return;
        }
        if (posters.size() != 0) {
            // Only lists of one to three posters get the repeat. For example, 3 posters with
            // showDuplicate become 4, while 4 or more are left as given.
            boolean repeatLast = showDuplicate && posters.size() < 4;
            adapter.showEntryOnLast = repeatLast;
            adapter.anchorUid = eventSrc;
            adapter.nftSource = pushName;
            // This appends to the caller's own list, so the caller also sees the extra item.
            if (repeatLast) {
                // Short lists get their last poster appended once more
                posters.add(posters.get(posters.size() - 1));
                StatReporter.report(15204);
            }
            adapter.posters.clear();
            adapter.imageUrls.clear();
            adapter.posters.addAll(posters);
            for (int i = 0; i < posters.size(); i++) {
                adapter.imageUrls.add(posters.get(i).bigPoster);
            }
            // The duplicated entry gets no image URL. With 3 posters, adapter.posters holds 4
            // items but imageUrls holds only 3.
            if (adapter.showEntryOnLast) {
                adapter.imageUrls.remove(adapter.imageUrls.size() - 1);
            }
        }
        viewPager.setAdapter(adapter);
        this.posters = posters;
        // The count includes the duplicate, so 3 posters with repeatLast produce 4 dots.
        int pagerCount = posters.size();
        final int size = posters.size();
        dotGroup.removeAllViews();
        for (int i = 0; i < pagerCount; i++) {
            View dotView = new View(context);
            dotView.setBackgroundResource(R.drawable.dot_bg_write);
            // Only the dot at the pager's current item is drawn as the 12 dp rectangle; every
            // other dot is a 3 dp circle.
            if (i == viewPager.getCurrentItem()) {
                dotView.setBackgroundResource(R.drawable.dot_background);
                dotView.setLayoutParams(getRectangleParams());
            } else {
                dotView.setLayoutParams(getCircleParams());
            }
            dotGroup.addView(dotView);
        }
        // With a single poster, swiping is disabled and the dot row is hidden.
        viewPager.setPagingEnabled(size > 1);
        dotGroup.setVisibility(posters.size() <= 1 ? GONE : VISIBLE);
        // Posted so that the recursive VISIBLE pass runs after the current UI message, once the
        // pager has had a chance to create its pages.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                AppHelper.applyVisibilityRecursive(viewPager, View.VISIBLE);
            }
        });
    }

    /**
     * Resets the adapter's video to its cover: pauses and rewinds only once a video has been prepared (the adapter holds its player),
     * then hides the video and loading views and cancels the pending update callback.
     */
    public void stopVideo() {
        if (adapter != null) {
            VideoView videoView = adapter.currentVideoView;
            if (videoView != null) {
                if (adapter.player != null) {
                    videoView.pause();
                    adapter.currentVideoView.seekTo(0);
                }
                adapter.videoBackLayout.setVisibility(View.GONE);
                adapter.videoPlayButton.setVisibility(View.VISIBLE);
                adapter.videoProgressView.setVisibility(View.GONE);
                adapter.handler.removeCallbacks(adapter.progressUpdater);
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Moving to any page other than 0 stops the video, but only when the first poster has
            // one. This reads adapter.posters.get(0), so the adapter must hold at least one
            // poster.
            if (i != 0 && !adapter.posters.get(0).noVideo) {
                stopVideo();
            }

            if (posters == null || posters.size() <= 0) {
                return;
            }
            // Wraps the position into the dot range. For example, page 5 with 4 posters selects
            // dot 1.
            i = i % posters.size();

            // Shrinks the previously highlighted dot back to a circle, then widens the newly
            // selected one. getChildAt returns null for an index outside the row, and that case is
            // skipped.
            if (dotGroup != null) {
                View childView = dotGroup.getChildAt(currentIndex);
                if (childView != null) {
                    childView.setBackgroundResource(R.drawable.dot_bg_write);
                    childView.setLayoutParams(getCircleParams());
                }

                childView = dotGroup.getChildAt(i);
                if (childView != null) {
                    childView.setBackgroundResource(R.drawable.dot_background);
                    childView.setLayoutParams(getRectangleParams());
                }
            }
            currentIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    public static class FixedSpeedScroller extends Scroller {

        /**
         * Scroll time in milliseconds, applied to every scroll in place of the duration the pager
         * passes in.
         */
        public int duration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * Returns new params on each call: a 3 by 3 dp dot with a 4 dp end margin. getRectangleParams
     * differs only in its 12 dp width.
     */
    private LinearLayout.LayoutParams getCircleParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(3), DensityUtil.dpToPx(3));
        params.setMarginEnd(DensityUtil.dpToPx(4));
        return params;
    }

    private LinearLayout.LayoutParams getRectangleParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(12), DensityUtil.dpToPx(3));
        params.setMarginEnd(DensityUtil.dpToPx(4));
        return params;
    }

    public void setDotPaddingBottom(int dotPaddingBottom) {
        if (dotGroup == null) {
            return;
        }
        // Sets left, top and right padding to zero and keeps only the bottom value.
        dotGroup.setPadding(0, 0, 0, dotPaddingBottom);
    }

    public void setShadowBottomHeight(int height) {
        // Assumes the shadow view from the inflated layout already has layout params; the height
        // is in pixels.
        ViewGroup.LayoutParams params = bottomShadow.getLayoutParams();
        params.height = height;
        bottomShadow.setLayoutParams(params);
    }
}
