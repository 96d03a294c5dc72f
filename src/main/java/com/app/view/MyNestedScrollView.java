/*
 * A NestedScrollView that, when canScroll is set, asks its parent at the start of each touch
 * gesture not to intercept, so the gesture stays with this view; it also reports itself as
 * vertically scrollable in both directions whatever its content.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    /**
     * Read on each ACTION_DOWN, so a change takes effect from the next gesture.
     */
    public boolean canScroll = false;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked; the request lasts for the rest of that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (canScroll && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
