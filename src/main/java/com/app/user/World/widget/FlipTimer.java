/*
 * A repeating three-second tick on a Handler. tickTask calls the listener, clears every pending
 * callback and posts itself again, and it stops posting once the listener is null. Callers handle
 * starting, stopping and the running flag.
 */
package com.app.user.World.widget;

import android.os.Handler;

public class FlipTimer {

    public Handler handler = new Handler();
    public boolean running = false;
    public FlipListener listener;

    public Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimer();
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, 3000);
            }
        }
    };

    public interface FlipListener {
        void onTimer();
    }
}
