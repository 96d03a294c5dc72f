/*
 * Repeats a runnable on the main thread every delayMillis until it is cancelled. schedule wraps
 * the runnable in a stub that re-posts itself, and two maps link each original to its stub so
 * cancel can remove the pending post.
 */
package com.ralviria.recordlib.service.recoder;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class  TimerHandler {
    private static Handler s_handler = new Handler(Looper.getMainLooper());

    private HashMap<Runnable, Runnable> mMapStubOrg = new HashMap<>();
    private HashMap<Runnable, Runnable> mMapOrgStub = new HashMap<>();

    public static TimerHandler s_this = null;

    /**
     * Creates the instance lazily on first call; the method is synchronized, so concurrent first
     * calls still get one instance.
     */
    public static synchronized TimerHandler getIns() {
        if(null == s_this) {
            s_this = new TimerHandler();
        }
        return s_this;
    }

    public void cancel(Runnable runnable) {
        Runnable stubRunnable = mMapOrgStub.get(runnable);
        if (null != stubRunnable) {
            s_handler.removeCallbacks(stubRunnable);
            mMapStubOrg.remove(stubRunnable);
            mMapOrgStub.remove(runnable);
        }
    }

    public void schedule(final Runnable run, final long delayMillis) {
        Runnable stubRunnable = new Runnable() {
            @Override
            public void run() {
                // The stub looks itself up on every run so a cancel made inside origin.run() still
                // stops the repeat: the stub re-posts once more, but on that next run the lookup
                // returns null and nothing is posted again.
                Runnable origin = mMapStubOrg.get(this);
                if(null != origin) {
                    origin.run();
                    s_handler.postDelayed(this, delayMillis);
                }
            }
        };
        mMapStubOrg.put(stubRunnable, run);
        mMapOrgStub.put(run, stubRunnable);

        s_handler.postDelayed(stubRunnable, delayMillis);
    }

}
