/*
 * Shows end-of-live pages in a horizontal RecyclerView that snaps one page at a time, with an
 * IndicatorView of dots tracking the page. Positions are virtual: getStartPosition picks a start
 * near the middle aligned to a multiple of pageCount, and position modulo pageCount gives the
 * page. setDefaultItem and setSelectItem scroll and record the snap position, and PageSnapHelper
 * updates it on flings. All three report through onPageSelected, which forwards to an outer
 * listener. Registered with the adapter for radar clicks and animation ends, it jumps to a tapped
 * page and returns to page 0 one second after an animation ends.
 */
package com.app.live.activity.uplivend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.helper.AppHelper;
import app.jsbridge.LocaleState;

import com.app.live.activity.uplivend.NewUpLiveEndAdpater;
import com.app.livesdk.R;
import com.app.widget.banner.IndicatorView;

import liveendmodel.LiveEndData;

public class UpLiveEndPagerView extends FrameLayout implements RadarView.RadarTextClickListener, ViewPager.OnPageChangeListener, RadarView.RadarAnimationEndListener {
    /**
     * Blocks horizontal user scrolling through the layout manager until setNewLiveEndData supplies
     * data.
     */
    public boolean scrollLocked = true;
    public RecyclerView recyclerView;
    public PageSnapHelper snapHelper;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public RadarView.RadarAnimationEndListener radarAnimationEndListener;
    public IndicatorView indicator;
    public String fraction = "";
    public NewUpLiveEndAdpater adapter;
    /**
     * Pages per cycle: 8, or 9 for large data; startPage is the page shown first.
     */
    public int pageCount = 8;
    public int startPage = 1;

    public UpLiveEndPagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UpLiveEndPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Scrolls back to page 0 of the middle cycle, then passes the animation end on to the outer
     * listener if one is set.
     */
    public static void restoreDefaultItem(UpLiveEndPagerView me) {
        me.setDefaultItem(me.getStartPosition(0));
        if (null != me.radarAnimationEndListener) {
            me.radarAnimationEndListener.onAnimationEnd();
        }
    }

    /**
     * Stores position as the snap reference before scrolling, so setSelectItem computes offsets
     * from it; the indicator gets position modulo pageCount.
     */
    private void setDefaultItem(int position) {
        if (recyclerView == null) {
            return;
        }
        if (snapHelper != null) {
            snapHelper.snapPosition = position;
        }
        recyclerView.scrollToPosition(position);
        onPageSelected(position % pageCount);
    }

    private void setSelectItem(int position) {
        if (null != recyclerView && null != snapHelper) {
            // % binds before -, so the target is the start of the current cycle plus position.
            // With snapPosition 249 and 8 pages, position 3 gives 249 % 8 = 1, offset 2 and target
            // 251, which is page 3.
            int normalizedPosition = position - snapHelper.snapPosition % pageCount;
            recyclerView.scrollToPosition(snapHelper.snapPosition + normalizedPosition);
            onPageSelected(position);
        }
    }

    @Override
    public void onAnimationEnd() {
        UpLiveEndPagerView ot = this;
        ot.postDelayed(() -> restoreDefaultItem(ot), 1000);
    }

    public void selectInitialItem() {
        if (null != adapter) {
            // Selects the page the adapter maps to id 4097.
            int index = adapter.indexOfId(4097L);
            this.setSelectItem(index);
        }
    }

    public final int getStartPosition(int currentItem) {
        // Aligns to a multiple of pageCount just below 250 and adds the page. With 8 pages, 250 %
        // 8 = 2, so page 1 maps to 249. With 9 pages, 250 % 9 = 7, so page 2 maps to 245, and 245
        // % 9 = 2.
        return currentItem + 250 - (250 % pageCount);
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.uplive_end_pager_view, this);
        indicator = findViewById(R.id.new_uplive_end_dot);
        int normalColor = Color.parseColor("#4DFFFFFF");
        int selectedColor = Color.parseColor("#00F0FF");
        indicator.normalColor = normalColor;
        indicator.normalPaint.setColor(normalColor);
        indicator.selectedColor = selectedColor;
        indicator.selectedPaint.setColor(selectedColor);
        recyclerView = findViewById(R.id.new_uplive_end_recycler_view);
        // Layout direction follows the RTL setting, and returning false while locked stops user
        // swipes.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, LocaleState.isRtlLayout()){
            @Override
            public boolean canScrollHorizontally() {
                if (scrollLocked) {
                    return false;
                }
                return super.canScrollHorizontally();
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        snapHelper = new PageSnapHelper(this);
        snapHelper.attachToRecyclerView(recyclerView);
        // setNewLiveEndData later replaces the adapter's cycleLength when the page count changes.
        adapter = new NewUpLiveEndAdpater(this.pageCount, 500);
        indicator.setItemCount(pageCount);
        adapter.radarTextListener = this;
        adapter.radarAnimationListener = this;
        recyclerView.setAdapter(adapter);
        // Shows startPage before any data arrives.
        setDefaultItem(this.getStartPosition(startPage));
    }

    /**
     * Scrolls to the page whose adapter id equals code. For codes 4099 to 4104 it also reports a
     * rating dialog event whose second argument runs 3 to 8 in step with the code, along with the
     * current grade string.
     */
    public void onRadarTextClick(int code) {
        if (null != adapter) {
            int index = adapter.indexOfId(code);
            this.setSelectItem(index);
        }

        switch (code) {
            case 4099:
                AppHelper.reportRatingDialog((byte) 2, (byte) 3, fraction);
                break;
            case 4100:
                AppHelper.reportRatingDialog((byte) 2, (byte) 4, fraction);
                break;
            case 4101:
                AppHelper.reportRatingDialog((byte) 2, (byte) 5, fraction);
                break;
            case 4102:
                AppHelper.reportRatingDialog((byte) 2, (byte) 6, fraction);
                break;
            case 4103:
                AppHelper.reportRatingDialog((byte) 2, (byte) 7, fraction);
                break;
            case 4104:
                AppHelper.reportRatingDialog((byte) 2, (byte) 8, fraction);
                break;
        }
    }

    public String getFraction() {
        return fraction;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (null != indicator) {
            indicator.setPosition(position);
            indicator.setVisibility(VISIBLE);
        }

        if (null != pageChangeListener) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Ignored when data or the adapter is null. Page count and start page are set before
     * setDefaultItem, so its modulo and start position use the new count.
     */
    public void setNewLiveEndData(LiveEndData data) {
        if (null == data || null == adapter) {
            return;
        }

        scrollLocked = false;
        boolean large = data.large;
        pageCount = large ? 9 : 8;
        startPage = large ? 2 : 1;
        this.indicator.setItemCount(pageCount);
        this.setDefaultItem(this.getStartPosition(startPage));
        // adapter
        adapter.data = data;
        adapter.cycleLength = pageCount;
        // Grade maps to a letter: 1 S, 2 A+, 3 A, 4 B+, 5 B, and 6 gives C when duration is at
        // most 4 and B otherwise; any other value stays C.
        int mark = data.grade;
        fraction = "C";
        long duration = data.duration;
        switch (mark) {
            case 1:
                fraction = "S";
                break;
            case 2:
                fraction = "A+";
                break;
            case 3:
                fraction = "A";
                break;
            case 4:
                fraction = "B+";
                break;
            case 5:
                fraction = "B";
                break;
            case 6:
                fraction = duration <= 4 ? "C" : "B";
                break;
        }
        // The grade string is kept here for click reports and given to the adapter before it
        // rebinds.
        adapter.fraction = fraction;
        adapter.notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setRadarAnimationEnd(RadarView.RadarAnimationEndListener listener) {
        this.radarAnimationEndListener = listener;
    }

    public static class PageSnapHelper extends PagerSnapHelper {
        public int snapPosition;
        public ViewPager.OnPageChangeListener pageListener;

        public PageSnapHelper(ViewPager.OnPageChangeListener l) {
            super();
            this.pageListener = l;
        }

        /**
         * Records and reports the base class's target on each fling as a raw adapter position, not
         * a page index. When no target is found, the base class returns RecyclerView.NO_POSITION,
         * which is stored and reported as well.
         */
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            snapPosition = target;
            if (null != pageListener) {
                pageListener.onPageSelected(target);
            }
            return target;
        }
    }

}
