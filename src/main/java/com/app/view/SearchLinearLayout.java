package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Root layout of the search pages: tells its listener of swipes across it (left and right close
 * the page, up and down hide the keyboard) and of taps. A child that scrolls sideways turns the
 * left/right swipes off for the current gesture with {@link #setEnableFinish}.
 */
public class SearchLinearLayout extends LinearLayout {

    public interface OnGestureListener {
        void onSwipeLeft();

        void onSwipeRight();

        void onTap();

        void onSwipeUp();

        void onSwipeDown();
    }

    public OnGestureListener mOnScrollSearch;
    /** Whether a left or right swipe may close the page; set again at each new gesture. */
    public boolean enableFinish = true;
    public float downX;
    public float downY;
    public final int touchSlop;

    public SearchLinearLayout(Context context) {
        this(context, null);
    }

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmOnScrollSearch(OnGestureListener listener) {
        this.mOnScrollSearch = listener;
    }

    public void setEnableFinish(boolean enableFinish) {
        this.enableFinish = enableFinish;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                enableFinish = true;
                break;
            case MotionEvent.ACTION_UP:
                handleGestureEnd(ev.getX() - downX, ev.getY() - downY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void handleGestureEnd(float dx, float dy) {
        OnGestureListener listener = mOnScrollSearch;
        if (listener == null) {
            return;
        }
        float absX = Math.abs(dx);
        float absY = Math.abs(dy);
        if (absX < touchSlop && absY < touchSlop) {
            listener.onTap();
        } else if (absX > absY) {
            if (!enableFinish) {
                return;
            }
            if (dx < 0) {
                listener.onSwipeLeft();
            } else {
                listener.onSwipeRight();
            }
        } else if (dy < 0) {
            listener.onSwipeUp();
        } else {
            listener.onSwipeDown();
        }
    }
}
