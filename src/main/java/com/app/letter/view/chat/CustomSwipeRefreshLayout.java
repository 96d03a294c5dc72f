/*
 * SwipeRefreshLayout that refuses nested scrolls while a refresh is running. It also returns false
 * for a near-stationary tap instead of passing the release to the base class.
 */
package com.app.letter.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public float mDownX = 0;
    public float mDownY = 0;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates at the press are kept for comparison on release.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 10 raw pixels of the press on both axes counts as a tap. For
                // example, down at (100,200) and up at (105,208) returns false.
                if ((Math.abs(event.getRawY() - mDownY) < 10) && (Math.abs(event.getRawX() - mDownX) < 10)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
