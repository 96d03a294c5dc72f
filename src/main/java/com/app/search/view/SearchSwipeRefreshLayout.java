/*
 * Wraps the shared swipe-refresh layout so that a pull-to-refresh starts only from vertical drags.
 * onInterceptTouchEvent drops any move whose sideways travel is at least its vertical travel.
 * onStartNestedScroll refuses nested scrolling. canChildScrollUp decides when the list counts as
 * at the top, using the child named by the scrollableChildId XML attribute and treating a
 * RecyclerView whose first item is fully shown as at the top. setRefreshEnable stores a switch
 * that setEnabled ANDs with every later request, and the first six layout and measure passes are
 * logged.
 */
package com.app.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.view.MatchSwipeRefreshLayout;

import twitter4j.TwitterLogUtils;

/**
 * 搜索页的下拉刷新布局：横向滑动时不拦截事件，并可单独关闭刷新
 */

public class SearchSwipeRefreshLayout extends MatchSwipeRefreshLayout {

    /**
     * Child whose scroll position gates the refresh; it is looked up in the constructor and looked
     * up again in canChildScrollUp for as long as it is still null.
     */
    public View scrollableChild;
    /**
     * Resource id read from the scrollableChildId attribute; it is 0 when the attribute is absent.
     */
    public int scrollableChildId = 0;
    // 上次按下或纵向移动时的坐标
    public float downX;
    public float downY;

    /**
     * mLayoutCount and mMeasureCount count the passes that have been logged; logging stops once a
     * counter exceeds 5, so at most six passes of each kind are written.
     */
    public int mLayoutCount = 0;
    public int mMeasureCount = 0;

    /**
     * Refresh switch kept apart from the View enabled state; setEnabled combines the two.
     */
    public boolean refreshEnabled = true;

    public SearchSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImprovedSwipeLayoutAttrs);
        scrollableChildId = a.getResourceId(R.styleable.ImprovedSwipeLayoutAttrs_scrollableChildId, 0);
        scrollableChild = findViewById(scrollableChildId);
        // The id is read before the TypedArray is recycled, since its values cannot be read after
        // recycle().
        a.recycle();
    }

    /**
     * RecyclerView 的首项完整显示时视为已到顶部，允许下拉刷新
     */
    @Override
    public boolean canChildScrollUp() {
        // Retried here so that a null result from the constructor lookup does not stay null.
        if(this.scrollableChild == null) {
            this.scrollableChild = findViewById(this.scrollableChildId);
        }

        if (this.scrollableChild instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableChild;
            if (recyclerView.getChildCount() > 0) {
                View firstChild = recyclerView.getChildAt(0);
                // Example: a first child at adapter position 0 with top 12 and paddingTop 12 is
                // fully shown, so the method reports that the list cannot scroll up and the pull
                // may start; with top 4 the code falls through to the generic check.
                if (firstChild != null && recyclerView.getChildAdapterPosition(firstChild) == 0
                        && firstChild.getTop() >= recyclerView.getPaddingTop()) {
                    return false;
                }
            }
        }

        // Used for a child that is not a RecyclerView, or for a RecyclerView not showing its first
        // item fully; direction -1 asks whether the view can still scroll upward.
        return ViewCompat.canScrollVertically(scrollableChild, -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        return result;
    }



    /**
     * Returning false keeps this layout out of nested scrolling, so children cannot hand their
     * scroll to it and refresh drags arrive only through touch interception.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();
        int actionTypeNow = ev.getAction();

        switch (actionTypeNow) {
            case MotionEvent.ACTION_DOWN:
                downX = curX;
                downY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 只有手指在屏幕上面上下拉动的时候才响应，其它情况不管(包括但不限于水平抖动)
                if (Math.abs(downX - curX) >= Math.abs(downY - curY)) {
                    // Example: down at (100,100) and a move to (130,110) gives 30 >= 10, so the
                    // move is not intercepted and the reference point stays put; equal travel,
                    // including a zero move, also counts as sideways.
                    return false;
                } else {
                    // Only a vertical step moves the reference point, so sideways moves keep
                    // accumulating against the last vertical sample.
                    downX = curX;
                    downY = curY;
                }
                break;
            default:
                break;
        }
        // Down events and vertical moves still go through the parent's own drag detection.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mLayoutCount <= 5) {
            String threadName = Thread.currentThread().getName();
            StringBuilder builder = new StringBuilder();
            builder.append("onLayout changed = ")
                    .append(changed)
                    .append(", l_t_r_b = ")
                    .append(l)
                    .append("_")
                    .append(t)
                    .append("_")
                    .append(r)
                    .append("_")
                    .append(b)
                    .append(", getMeasuredWidth = ")
                    .append(getMeasuredWidth())
                    .append(", getMeasuredHeight = ")
                    .append(getMeasuredHeight())
                    .append(", thread = ")
                    .append(threadName)
                    .append(", mLayoutCount = ");
            TwitterLogUtils.logWithCount(builder, mLayoutCount, "SearchSwipeRefresh");
            mLayoutCount++;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMeasureCount <= 5) {
            String threadName = Thread.currentThread().getName();
            StringBuilder builder = new StringBuilder();
            builder.append("onMeasure widthMeasureSpec = ")
                    .append(widthMeasureSpec)
                    .append(", heightMeasureSpec = ")
                    .append(heightMeasureSpec)
                    .append(", getMeasuredWidth = ")
                    .append(getMeasuredWidth())
                    .append(", getMeasuredHeight = ")
                    .append(getMeasuredHeight())
                    .append(", thread = ")
                    .append(threadName)
                    .append(", mMeasureCount = ");
            TwitterLogUtils.logWithCount(builder, mMeasureCount, "SearchSwipeRefresh");
            mMeasureCount++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        return result;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled only when both the caller and refreshEnabled agree; with refreshEnabled false,
        // setEnabled(true) still disables the layout.
        super.setEnabled(refreshEnabled && enabled);
    }

    /**
     * Only stores the flag; it takes effect on the next setEnabled call.
     */
    public void setRefreshEnable(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }
}
