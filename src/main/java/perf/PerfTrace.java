package perf;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * Marks of the host's live start (page open, screen recording start) in the debug log, with the
 * time since the previous mark.
 */
public final class PerfTrace {
    public static final String UPLIVE_OPEN = "uplive_open";
    public static final String SCREEN_RECORD_START = "screen_record_start";
    public static long lastMark;

    private PerfTrace() {
    }

    public static synchronized void mark(String name) {
        long now = System.currentTimeMillis();
        long since = lastMark == 0L ? 0L : now - lastMark;
        lastMark = now;
        LogHelper.d("PerfTrace", name + " at " + now + " (+" + since + " ms)");
    }
}
