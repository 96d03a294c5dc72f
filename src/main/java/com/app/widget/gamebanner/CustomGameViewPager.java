package com.app.widget.gamebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The game banner's pager; a banner with a single page turns paging off, so swipes neither turn
 * nor get intercepted.
 */
public class CustomGameViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomGameViewPager(Context context) {
        super(context);
    }

    public CustomGameViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
