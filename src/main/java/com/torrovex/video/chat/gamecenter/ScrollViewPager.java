/*
 * ViewPager that takes a touch gesture away from its pages once the finger moves sideways, and
 * swallows argument errors raised by the base touch handling.
 */
package com.torrovex.video.chat.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {
    public float lastTouchX;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
        } else {
            // The check is per event, because lastTouchX moves each time. A step of 5 px from the
            // previous event intercepts, while steps of 3 px never do on their own.
            if (Math.abs(ev.getX() - lastTouchX) > 4.0F) {
                return true;
            }
            lastTouchX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
