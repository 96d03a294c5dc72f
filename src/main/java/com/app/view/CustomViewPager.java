/*
 * A ViewPager that can be locked, can treat every child as scrollable, and tracks whether a
 * horizontal drag is moving right (left in RTL layouts). dispatchTouchEvent records the last touch
 * point and updates isDragging on each move before passing the event on. onInterceptTouchEvent and
 * onTouchEvent return false when paging is disabled or when the superclass throws
 * IllegalArgumentException. When CommonsSDK.z() is true, requestLayout also posts a re-measure and
 * re-layout at the current size.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.jsbridge.LocaleState;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.ralviria.recordlib.service.util.LogHelper;

public class CustomViewPager extends ViewPager {
    /**
     * Changes only on mostly horizontal moves and resets on up or cancel; a mostly vertical move
     * leaves it unchanged.
     */
    public boolean isDragging;
    public float lastX;
    public float lastY;
    public boolean pagingEnabled = true;
    public boolean forceScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: moving from (100, 50) to (110, 53) gives dx 10 against dy 3, so in LTR
                // isDragging becomes true.
                if (Math.abs(lastX - x) > Math.abs(lastY - y)) {
                    if (LocaleState.isRtlLayout()) {
                        isDragging = lastX > x;
                    } else {
                        isDragging = x > lastX;
                    }
                }
                // Updated on every move, so direction compares consecutive events rather than the
                // distance from the down point.
                lastX = x;
                lastY = y;
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // The && short-circuits, so when paging is disabled the superclass never sees the
            // event.
            return (pagingEnabled && super.onInterceptTouchEvent(event));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return (pagingEnabled && super.onTouchEvent(event));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A true result makes ViewPager leave the drag to the child, so forceScroll stops the
        // pager from intercepting swipes at all.
        return forceScroll || (super.canScroll(v, checkV, dx, x, y))
                || LiveMeCommonFlavor.api.canChildScroll(v);
    }

    public void setForceScroll(boolean forceScroll) {
        this.forceScroll = forceScroll;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (CommonsSDK.z()) {
            // Posted so it runs after the current layout request, and it is skipped while either
            // dimension is 0.
            post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.d("CustomViewPager", "reLayout getWidth = " + getWidth() + ", getHeight = " + getHeight());
                    if (getWidth() > 0 && getHeight() > 0) {
                        measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
                        layout(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(), getPaddingLeft() + getWidth() + getLeft(), getPaddingTop() + getHeight() + getTop());
                    }
                }
            });
        }
    }
}
