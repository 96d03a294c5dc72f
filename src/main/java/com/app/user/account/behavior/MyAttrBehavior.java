/*
 * Keeps the scrolling-view layout of AppBarLayout.ScrollingViewBehavior. It also reports the end
 * of a touch gesture, up or cancel, to one optional listener before the normal touch handling
 * runs.
 */
package com.app.user.account.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class MyAttrBehavior extends AppBarLayout.ScrollingViewBehavior {
    public OnMotionEventListener mListener;

    public MyAttrBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        int action = ev.getAction();
        // getAction is compared as a whole value, so only events equal to these constants match.
        // Down and move do nothing here.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onActionUpOrCancel();
                }
                break;
            // Cancel calls the listener just as up does, so the listener runs whether the gesture
            // ends normally or is cancelled.
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onActionUpOrCancel();
                }
        }
        return super.onTouchEvent(parent, child, ev);
    }

    public void setOnMotionEventListener(OnMotionEventListener listener) {
        this.mListener = listener;
    }

    public interface OnMotionEventListener {
        void onActionUpOrCancel();
    }
}
