package com.ralviria.recordlib.service.util;

import android.os.SystemClock;

/**
 * Guards against repeated clicks: a click within the interval of the last one let through is blocked.
 */
public class ClickBlocker {

    private static final long DEFAULT_INTERVAL = 500;

    private static long sLastClickTime = 0;

    public static boolean shouldBlock() {
        return shouldBlock(DEFAULT_INTERVAL);
    }

    public static synchronized boolean shouldBlock(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
