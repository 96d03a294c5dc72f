/*
 * Shows a paged banner carousel of BannerItem views with dot indicators, automatic paging and a
 * compact or expanded size. addItem wraps each view in an inflated container and keeps items
 * sorted. BannerPagerAdapter rebuilds the pages, and refreshDots then syncs paging, visibility and
 * the dot count. Auto-scroll is one delayed message 1 on a main-looper handler: scheduleNextPage
 * posts it using the selected item's duration, and handling it advances one page. autoScrollPaused
 * and expanded both block scheduling, and expanded also hides the dots and disables paging.
 */
package com.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import banner.BannerItem;
import com.app.livesdk.R;
import app.resources.ResourceProvider;
import app.observer.BooleanObservable;
import app.callback.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HorizontalScrollView extends FrameLayout implements BooleanObservable.BooleanObserver {
    public CustomViewPager viewPager;
    public Context context;
    public BannerPagerAdapter adapter;
    public int selectedIndex = 0;
    public List<BannerItem> items = new ArrayList<>();
    public boolean autoScrollPaused = false;
    public boolean showing = true;

    //小圆点
    public LinearLayout dotLayout;
    public float density;

    public View rootView;
    public boolean expanded;

    /**
     * Message 1 moves one page forward and wraps past the last item to page 0; it posts no
     * follow-up itself, so the next tick must come from scheduleNextPage.
     */
    public final Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                int currentItem = viewPager.getCurrentItem() + 1;
                if (currentItem >= items.size()) {
                    currentItem = 0;
                }
                viewPager.setCurrentItem(currentItem);
                break;
            default:
                break;
            }
        }
    };

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setPagingEnable(boolean enable) {
        if (viewPager == null) {
            return;
        }
        // Expanded mode overrides enable, so paging stays off while expanded.
        viewPager.setPagingEnabled(enable && !expanded);
    }

    public void addItem(final BannerItem bannerItem) {
        // Items without a view are ignored, and contains detects duplicates with equals.
        if (bannerItem.view == null) {
            return;
        }
        //判断是否已经添加过相同的view
        if (items.contains(bannerItem)) {
            return;
        }
        View itemView = bannerItem.view;
        // The item's view is centred at wrap-content size inside a fresh container, and
        // bannerItem.view is replaced by that container, which the adapter then shows.
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(context)
                                                       .inflate(R.layout.layout_activity_viewpager, null);
        viewGroup.addView(itemView);
        FrameLayout.LayoutParams params = (LayoutParams)itemView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                  ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.CENTER;
        params.width = (int)(ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = (int)(ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        bannerItem.view = viewGroup;
        items.add(bannerItem);
        // Sorting uses BannerItem's natural order, so a new item can land before existing ones.
        Collections.sort(items);
        adapter.notifyDataSetChanged();
        refreshDots();
        // With two or more items and no pause, a pending tick is restarted from now. Otherwise the
        // pager jumps to page 0 with its dot selected before the first tick is scheduled.
        if (items.size() > 1 && !autoScrollPaused) {
            if (scrollHandler.hasMessages(1)) {
                scrollHandler.removeMessages(1);
                scheduleNextPage();
            } else {
                viewPager.setCurrentItem(0);
                setSelectedDot(0);
                scheduleNextPage();
            }
        }
    }

    /**
     * Mode 1 expands the pager to 118 by 189 dp, hides the dots, disables paging and stops
     * auto-scroll; any other value restores 83 by 108 dp and resumes them. expanded is set before
     * those calls, so they see the new mode.
     */
    public void setExpandMode(int mode) {
        if (viewPager == null) {
            return;
        }
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams)viewPager.getLayoutParams();
        if (mode == 1) {
            params.width = DensityUtil.dpToPx(118f);
            params.height = DensityUtil.dpToPx(189f);
        } else {
            params.width = DensityUtil.dpToPx(83f);
            params.height = DensityUtil.dpToPx(108f);
        }
        viewPager.setLayoutParams(params);

        if (mode == 1) {
            expanded = true;
            setDotsVisible(false);
            setPagingEnable(false);
            stopAutoScroll();
        } else {
            expanded = false;
            setDotsVisible(true);
            setPagingEnable(true);
            startAutoScroll();
        }
    }

    public void initView(Context context) {
        this.context = context;
        density = ResourceProvider.getInstance().getDisplayMetrics().density;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_scroll_horizontal, this);

        rootView.setBackgroundColor(0x00000000);

        viewPager = (CustomViewPager)rootView.findViewById(R.id.viewpager_activity_horizontal);

        // Reflection on ViewPager's private fields makes swiping more sensitive: fling distance 2
        // dp, minimum velocity 20 dp, close-enough 1 dp and a touch slop of 2 pixels. If a lookup
        // fails, the error is printed, and that field and every later one keep their defaults.
        try {
            Field mFlingDistance = viewPager.getClass().getSuperclass().getDeclaredField("mFlingDistance");
            mFlingDistance.setAccessible(true);
            mFlingDistance.set(viewPager, (int)(2 * density));
            //调整速率限制
            Field mMinimumVelocity = viewPager.getClass().getSuperclass().getDeclaredField("mMinimumVelocity");
            mMinimumVelocity.setAccessible(true);
            mMinimumVelocity.set(viewPager, (int)(20 * density));

            Field mCloseEnough = viewPager.getClass().getSuperclass().getDeclaredField("mCloseEnough");
            mCloseEnough.setAccessible(true);
            mCloseEnough.set(viewPager, (int)(1 * density));
            //监听范围，val越大监听越宽松（偏移量）
            Field mTouchSlop = viewPager.getClass().getSuperclass().getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            mTouchSlop.set(viewPager, 2);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //小圆点
        dotLayout = (LinearLayout)rootView.findViewById(R.id.layout_dot);

        // 注册回调
        viewPager.addOnPageChangeListener(new PageChangeSyncListener(this));
        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each down event the parent is told not to intercept, so horizontal swipes stay with
        // the pager instead of going to a scrolling ancestor.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setShow(boolean isShow) {
        showing = isShow;
        refreshDots();
    }

    @Override
    public void onValueChanged(boolean newValue) {
        showing = newValue;
        // Follows the same rule as refreshDots: the view is visible only while showing and holding
        // at least one item.
        setVisibility(showing && !items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when a tick is already pending or there are fewer than two items; the pause
     * flag is cleared only past these checks.
     */
    public void startAutoScroll() {
        if (scrollHandler.hasMessages(1)) {
            return;
        }
        if (items.size() <= 1) {
            return;
        }
        autoScrollPaused = false;
        scheduleNextPage();
    }

    /** Goes back to the first banner (the guard banner after a guard hit). */
    public void scrollToStart() {
        if (viewPager == null || items.isEmpty()) {
            return;
        }
        viewPager.setCurrentItem(0);
    }

    public void stopAutoScroll() {
        // The flag is set even when no tick is pending, so scheduleNextPage refuses until
        // startAutoScroll clears it.
        autoScrollPaused = true;
        if (!scrollHandler.hasMessages(1)) {
            return;
        }
        scrollHandler.removeMessages(1);
    }

    public final void scheduleNextPage() {
        if (expanded || autoScrollPaused) {
            return;
        }
        // The delay is the selected item's duration in seconds, so a duration of 5 posts the tick
        // after 5000 ms; selectedIndex must index into items.
        int duration = items.get(selectedIndex).duration;
        scrollHandler.sendEmptyMessageDelayed(1, duration * 1000);
    }

    public final void refreshDots() {
        setPagingEnable(items.size() > 1);
        setVisibility(showing && !items.isEmpty() ? View.VISIBLE : View.GONE);
        // With no items, any pending tick is dropped.
        if (items.size() == 0) {
            scrollHandler.removeCallbacksAndMessages(null);
        }

        // The dot count follows the item count only with two or more items, and a single item
        // hides the dots without removing them. For example, 3 dots and 2 items removes the last
        // dot, and 1 dot and 4 items appends three.
        if (items.size() > 1) {

            //小圆点显示
            setDotsVisible(true);

            int oldDotCount = dotLayout.getChildCount();
            if (oldDotCount < items.size()) {
                for (int i = oldDotCount; i < items.size(); i++) {
                    View dot = new View(context);
                    dot.setBackgroundResource(R.drawable.dot_horizontal_scroll_bg_selector);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(4f), DensityUtil.dpToPx(4f));
                    layoutParams.setMarginEnd(DensityUtil.dpToPx(4f));
                    // New dots start unselected; the selector background marks the enabled dot as
                    // the current page.
                    dot.setEnabled(false);
                    dot.setLayoutParams(layoutParams);
                    dotLayout.addView(dot);
                }
            } else {
                while (dotLayout.getChildCount() > items.size()) {
                    dotLayout.removeViewAt(dotLayout.getChildCount() - 1);
                }
            }
        } else {
            setDotsVisible(false);
        }
    }

    public final void setDotsVisible(boolean visible) {
        if (dotLayout == null) {
            return;
        }
        dotLayout.setVisibility(visible && !expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping queued messages stops the handler from paging a detached view.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public static void selectDot(HorizontalScrollView view, int index) {
        view.setSelectedDot(index);
    }

    /**
     * The enabled state marks the selected dot; an index outside the dot range leaves every dot
     * unselected.
     */
    private void setSelectedDot(int index) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            if (index == i) {
                dotLayout.getChildAt(i).setEnabled(true);
            } else {
                dotLayout.getChildAt(i).setEnabled(false);
            }
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = items.get(position).view;
            // A view that already has a parent is returned as is, because adding a child that has
            // a parent throws.
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
