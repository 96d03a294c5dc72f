package reclog;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * The host recorder's log (capture start, stop and release steps) in the app's file log, under the
 * tag "RecordLog".
 */
public final class RecordLog {
    public static final String TAG = "RecordLog";

    private RecordLog() {
    }

    public static void info(String message) {
        LogHelper.d(TAG, message);
    }

    public static void error(String message) {
        LogHelper.d(TAG, "error: " + message);
    }

    /** Writes the file log's buffered lines out. */
    public static void flush() {
        LogHelper.getInstance().flush();
    }
}
