/*
 * Lets a caller mark screen regions where a press held slightly less than the system long-press
 * timeout ends the children's gesture. A down event inside any rectangle in hitRects queues a
 * runnable on the context's handler. If the finger is still down when it fires, the runnable sends
 * a copy of the last event to the children as ACTION_CANCEL. Leaving every rectangle first drops
 * the runnable, and all other touch handling is FrameLayout's.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.helper.AppHelper;

import java.util.ArrayList;

public class PassThroughFrameLayout extends FrameLayout {

    /**
     * The system long-press timeout less 20 ms, so 500 becomes 480; timeouts of 20 ms or less are
     * kept as they are.
     */
    public static final int
            LONG_PRESS_DELAY =
            ViewConfiguration.getLongPressTimeout() > 20 ?
                    ViewConfiguration.getLongPressTimeout() - 20 :
                    ViewConfiguration.getLongPressTimeout();
    public Handler handler;
    /**
     * Last event passed to dispatch; the cancel is built from it, so the children see the latest
     * position.
     */
    public MotionEvent lastEvent;

    public boolean longPressTriggered;

    public boolean touchUp = true;

    /**
     * Screen-coordinate rectangles matched against getRawX and getRawY; while the list is empty,
     * nothing is armed.
     */
    public ArrayList<Rect> hitRects = new ArrayList<>();

    public PassThroughFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = AppHelper.getHandler(context);
    }

    public PassThroughFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = AppHelper.getHandler(context);
    }

    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressTriggered = true;
            // Skipped once the gesture has ended. The super dispatch sends the cancel without
            // running this class's tracking again.
            if (lastEvent != null && !touchUp) {
                MotionEvent cancelEvent = MotionEvent.obtain(lastEvent);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                PassThroughFrameLayout.super.dispatchTouchEvent(cancelEvent);
            }
        }
    };

    /**
     * Stops at the first non-null rectangle that holds the raw point and returns true; null
     * entries are passed over, and no rectangles means false.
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
                // Each new gesture clears both flags and removes a leftover runnable before it may
                // arm again.
                longPressTriggered = false;
                touchUp = false;
                handler.removeCallbacks(longPressRunnable);
                if (isInsideHitRect(ev)) {
                    handler.postDelayed(longPressRunnable, LONG_PRESS_DELAY);
                }
                break;
            default:
                // Until the runnable has fired, moving out of all rectangles disarms it; after it
                // fires, this branch does nothing.
                if (!longPressTriggered && !isInsideHitRect(ev)) {
                    handler.removeCallbacks(longPressRunnable);
                }
        }
        // Records that the gesture is over, so a late runnable sends no cancel.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                touchUp = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Plain delegation; the pass-through logic lives only in dispatchTouchEvent.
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
