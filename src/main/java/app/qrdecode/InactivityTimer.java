/*
 * Schedules a one-shot task on its own daemon thread that finishes the given activity once
 * INACTIVITY_DELAY_SECONDS pass with no call to onActivity. The constructor starts the first
 * countdown, and each onActivity call cancels the pending task and starts a fresh one.
 */
package app.qrdecode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scanning screen after five minutes without a code read.
 */
public final class InactivityTimer {
    /**
     * 5 * 60 = 300 seconds, which is the delay passed to schedule below.
     */
    public static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    public final Activity activity;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // As a daemon, this thread does not keep the process alive while a countdown is
            // pending.
            thread.setDaemon(true);
            return thread;
        }
    });
    public ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
        // Scheduling on a shut-down executor throws RejectedExecutionException, so this returns
        // and leaves no future pending.
        if (executor.isShutdown()) {
            return;
        }
        inactivityFuture = executor.schedule(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.finish();
                }
            }
        }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }
}
