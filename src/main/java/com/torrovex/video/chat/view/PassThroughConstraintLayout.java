/*
 * Lets a caller mark screen regions where a press held slightly less than the system long-press
 * timeout cancels the children's gesture. A down event inside any rectangle in hitRects queues a
 * runnable on the context's handler. If the finger is still down when it fires, a copy of the last
 * event is sent to the children as ACTION_CANCEL. Moving outside every rectangle before then drops
 * the runnable, and the rest of touch handling is left to ConstraintLayout.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helper.AppHelper;

import java.util.ArrayList;

public class PassThroughConstraintLayout extends ConstraintLayout {

    /**
     * Fires 20 ms before the system long-press timeout, so 500 gives 480; a timeout of 20 or less
     * is used unchanged.
     */
    public static final int
            LONG_PRESS_DELAY =
            ViewConfiguration.getLongPressTimeout() > 20 ?
                    ViewConfiguration.getLongPressTimeout() - 20 :
                    ViewConfiguration.getLongPressTimeout();
    public Handler handler;
    /**
     * Most recent event seen by dispatch; the cancel copies it, so the children get the last
     * position.
     */
    public MotionEvent lastEvent;

    public boolean longPressTriggered;

    public boolean touchUp = true;

    /**
     * Rectangles in raw screen coordinates, since they are compared with getRawX and getRawY. An
     * empty list means no press is ever armed.
     */
    public ArrayList<Rect> hitRects = new ArrayList<>();

    public PassThroughConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = AppHelper.getHandler(context);
    }

    public PassThroughConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = AppHelper.getHandler(context);
    }

    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressTriggered = true;
            // The cancel is sent only if the gesture has not ended. Going through the super
            // dispatch skips this class's own bookkeeping.
            if (lastEvent != null && !touchUp) {
                MotionEvent cancelEvent = MotionEvent.obtain(lastEvent);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                PassThroughConstraintLayout.super.dispatchTouchEvent(cancelEvent);
            }
        }
    };

    /**
     * Returns true at the first non-null rectangle that contains the raw point; null entries are
     * skipped, and an empty list gives false.
     */
    public final boolean isInsideHitRect(MotionEvent ev) {
        boolean result = false;
        int rawXPosition = (int) ev.getRawX();
        int rawYPosition = (int) ev.getRawY();
        if (hitRects.size() > 0) {
            for (int i = 0; i <= hitRects.size() - 1; i++) {
                Rect hitRect = hitRects.get(i);
                if (hitRect != null && hitRect.contains(rawXPosition, rawYPosition)) {
                    result = true;
                } else {
                    result = false;
                }
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastEvent = ev;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets both flags and drops any runnable left from the previous
                // gesture before arming a new one.
                longPressTriggered = false;
                touchUp = false;
                handler.removeCallbacks(longPressRunnable);
                if (isInsideHitRect(ev)) {
                    handler.postDelayed(longPressRunnable, LONG_PRESS_DELAY);
                }
                break;
            default:
                // Before the runnable fires, leaving every rectangle disarms it; once it has
                // fired, later events change nothing here.
                if (!longPressTriggered && !isInsideHitRect(ev)) {
                    handler.removeCallbacks(longPressRunnable);
                }
        }
        // Marks the gesture as ended, so a runnable that fires later sends no cancel.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                touchUp = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Delegates unchanged; all pass-through behaviour sits in dispatchTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
