/*
 * Changes only touch dispatch; both constructors end in the three-argument one.
 */
package com.torrovex.video.chat.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the parent not to intercept touch events once a gesture starts on this list.
 */
public class LiveRecyclerView extends RecyclerView {
    public LiveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // A null event is reported as not handled without reaching the base class.
        if (e == null) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Sent on the down event because the parent clears the disallow flag when a new
            // gesture starts; set here, it lasts through the moves that follow.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(e);
    }
}
