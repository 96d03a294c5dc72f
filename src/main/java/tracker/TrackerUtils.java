package tracker;

import android.os.SystemClock;

import hook.RequestHook;

/** Captures the times (ms since boot) of an upload request hook's run. */
public final class TrackerUtils {

    private TrackerUtils() {
    }

    public static long captureStart(RequestHook hook) {
        return SystemClock.elapsedRealtime();
    }

    public static long captureEnd(RequestHook hook) {
        return SystemClock.elapsedRealtime();
    }
}
