package reclog;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Log of the screen recorder's steps. Lines are kept in memory (the last 200) and written to the
 * live log together by flush(), so a recording's steps stay in one block.
 */
public class RecordLog {
    private static final String TAG = "OxenRecord";
    private static final int MAX_LINES = 200;
    private static final List<String> lines = new ArrayList<>();

    public static synchronized void info(String message) {
        add("I " + message);
    }

    public static synchronized void error(String message) {
        add("E " + message);
    }

    private static void add(String line) {
        if (lines.size() >= MAX_LINES) {
            lines.remove(0);
        }
        lines.add(line);
    }

    /** Writes the kept lines to the live log and forgets them. */
    public static synchronized void flush() {
        for (String line : lines) {
            KewlLiveLogger.log(TAG, line);
        }
        lines.clear();
    }
}
