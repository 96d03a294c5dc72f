/*
 * A FrameLayout whose three constructors pass straight to the superclass. Touch dispatch returns
 * FrameLayout's own result, so child views receive events exactly as they would in a plain
 * FrameLayout.
 */
package com.app.game.drawinggame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawingGameFrameLayout extends FrameLayout {

    public DrawingGameFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DrawingGameFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawingGameFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDispatchTouchListener(OnDispatchTouchListener dispatchTouchListener) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The return value decides whether this layout keeps receiving the rest of the gesture.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnDispatchTouchListener{}
}
