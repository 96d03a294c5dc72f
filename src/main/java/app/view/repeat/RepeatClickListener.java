/*
 * Turns a held touch into repeated clicks: on press the click listener fires at once, then a
 * Runnable on a Handler fires it again after initialDelay and every repeatInterval after that.
 * pressedView is the state onTouch and the Runnable share; release clears it, and the Runnable
 * stops once it finds it null.
 */
package app.view.repeat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatClickListener implements View.OnTouchListener {
    public final Handler handler = new Handler();
    public final View.OnClickListener listener;
    public final long initialDelay;
    public final long repeatInterval;
    public View pressedView;

    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // A run after release sees pressedView null and neither clicks nor reschedules, which
            // ends the chain.
            if (pressedView != null) {
                handler.removeCallbacksAndMessages(pressedView);
                // The next run is scheduled before onClick, so its time does not depend on how
                // long the click takes; with initialDelay 400 and interval 100, clicks come at 0,
                // 400, 500, 600 ms and so on.
                handler.postAtTime(this, pressedView, SystemClock.uptimeMillis() + repeatInterval);
                listener.onClick(pressedView);
            }
        }
    };

    public RepeatClickListener(long initialDelay, long delay, View.OnClickListener listener) {
        // Negative delays are rejected; zero is allowed.
        if (initialDelay < 0 || delay < 0) throw new IllegalArgumentException("negative interval");
        this.initialDelay = initialDelay;
        this.repeatInterval = delay;
        this.listener = listener;
    }

    @Override @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(repeatRunnable);
                handler.postAtTime(repeatRunnable, pressedView, SystemClock.uptimeMillis() + initialDelay);
                pressedView = view;
                pressedView.setPressed(true);
                listener.onClick(view);
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                handler.removeCallbacksAndMessages(pressedView);
                pressedView.setPressed(false);
                pressedView = null;
                return true;

            default:
                break;
        }

        return false;
    }
}
