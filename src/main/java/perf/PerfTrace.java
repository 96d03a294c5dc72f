package perf;

import android.os.SystemClock;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Marks points of the host's way to going live, with the time since the app started, for
 * performance logs.
 */
public class PerfTrace {
    public static final String UPLIVE_OPEN = "uplive_open";
    public static final String SCREEN_RECORD_START = "screen_record_start";

    /** Milliseconds since boot at which each point was last reached. */
    public static final ConcurrentHashMap<String, Long> marks = new ConcurrentHashMap<>();

    public static void mark(String point) {
        long now = SystemClock.elapsedRealtime();
        marks.put(point, now);
        KewlLiveLogger.log("PerfTrace", point + " at " + now);
    }
}
