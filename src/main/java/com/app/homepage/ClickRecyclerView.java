/*
 * A RecyclerView whose children can be made unclickable. When childClickable is false, every touch
 * event is intercepted, so the whole gesture goes to the list's own onTouchEvent and never reaches
 * an item view.
 */
package com.app.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ClickRecyclerView extends RecyclerView {
    public boolean childClickable=true;
    public ClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!childClickable){
            return true;//拦截事件，子View不产生点击事件。
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * The flag is read on each intercept check, so a change applies from the next touch event
     * onward.
     */
    public void setChildClickable(boolean clickable) {
        childClickable=clickable;
    }

    public ClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
