/*
 * Swipe-to-refresh container that decides whether a pull may start by checking one scrollable
 * child, named by the scrollableChildId attribute. Nested scrolling is refused, and refreshEnabled
 * acts as a master switch over setEnabled. The child is looked up in the constructor, again in
 * setup, and lazily in canChildScrollUp, because it may not exist yet when the layout is
 * constructed.
 */
package com.app.user.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.view.MatchSwipeRefreshLayout;

public class MySwipeRefreshLayout extends MatchSwipeRefreshLayout {

    public View scrollableChild;
    public int scrollableChildId;
    //下拉刷新是否能用
    public boolean refreshEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public MySwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ImprovedSwipeLayoutAttrs);
        // Stays 0 when the attribute is absent.
        scrollableChildId = arr.getResourceId(R.styleable.ImprovedSwipeLayoutAttrs_scrollableChildId, 0);
        scrollableChild = findViewById(scrollableChildId);
        arr.recycle();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Returning false opts out of nested scrolling, so pulls are decided through
        // canChildScrollUp and touch interception alone.
        return false;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollableChild == null) {
            scrollableChild = findViewById(scrollableChildId);
        }
        // A RecyclerView counts as at its top only when adapter item 0 is its first child and sits
        // at or below the top padding. With paddingTop 20, a first-child top of 20 allows refresh;
        // a top of 19 falls through to the generic scroll check.
        if (scrollableChild instanceof RecyclerView) {
            boolean isTop = false;
            RecyclerView rv = (RecyclerView)scrollableChild;
            if (rv.getChildCount() > 0) {
                // 判断第一个子项是否已完整显示在顶部
                View firstChild = rv.getChildAt(0);
                if (firstChild != null) {
                    int childAdapterPosition = rv.getChildAdapterPosition(firstChild);
                    isTop = childAdapterPosition == 0 && firstChild.getTop() >=
                            rv.getPaddingTop();
                }
            }
            if (isTop) {
                return false;
            }
        }
        return ViewCompat.canScrollVertically(scrollableChild, -1);
    }

    /**
     * Resolves the scrollable child once the layout's children are inflated (the constructor's
     * lookup runs before they are).
     */
    public void setup() {
        scrollableChild = findViewById(scrollableChildId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Both flags must be true. setRefreshEnable only stores the flag, which takes effect on
        // the next setEnabled call.
        super.setEnabled(refreshEnabled && enabled);
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }
}
