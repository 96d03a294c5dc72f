/*
 * A ViewPager whose swipe paging is off until setScrollble(true) is called.
 */
package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * While false, touches are neither intercepted nor handled: child views get them, and
     * unhandled events go back to the parent.
     */
    public boolean scrollable = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(!scrollable){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(!scrollable){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollable){

        this.scrollable = scrollable;
    }

}
