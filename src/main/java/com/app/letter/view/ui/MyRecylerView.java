/*
 * RecyclerView subclass with changed touch handling: its own onTouchEvent never consumes an event,
 * and it intercepts every event except moves.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecylerView extends RecyclerView {


    public MyRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecylerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        super.dispatchTouchEvent(e);
        e.getAction();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning true for down, up and other non-move events keeps them from the children; move
        // events are left to the children.
        return e.getAction() != MotionEvent.ACTION_MOVE;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
