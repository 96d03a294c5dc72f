/*
 * Frame layout that can swallow the release of a touch: on ACTION_UP it passes its clickable flag
 * to ChatPresenterHost.isTouchAllowed and intercepts when that returns false, while every other
 * event gets normal FrameLayout handling.
 */
package com.app.user.anchorpage.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.ChatPresenterHost;

public class NoOnClickViewGroup extends FrameLayout{

    public boolean clickable = true; //默认可点击

    public NoOnClickViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOnClickViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP){
            // Returning true at the release makes the framework send the child a cancel instead of
            // the up, so the child's click never completes even though it saw the press.
            if(!ChatPresenterHost.isTouchAllowed(clickable)) {
                return true;
            }
            else
                return super.onInterceptTouchEvent(ev);
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setOnclick(boolean click){
        this.clickable = click;
    }


}
