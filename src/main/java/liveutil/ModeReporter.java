package liveutil;

import app.analytics.EventReporter;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports how hosts meet the live modes on the prepare page: a mode shown (once per page visit)
 * and a mode tapped. Modes are numbered by the page (1 single, 2 audio, 3 multi-beam ...).
 */
public class ModeReporter {
    /** Modes already reported as shown since the page last opened. */
    public final Set<Integer> reportedModes = new HashSet<>();

    public void reportShow(int mode, String liveId) {
        if (!reportedModes.add(mode)) {
            return;
        }
        report(1, mode, liveId);
    }

    public void reportClick(int mode, String liveId) {
        report(2, mode, liveId);
    }

    private static void report(int action, int mode, String liveId) {
        EventReporter event = new EventReporter("kewl_uplive_mode");
        event.params.put("action", Integer.valueOf(action));
        event.params.put("mode", Integer.valueOf(mode));
        event.putString("liveid", liveId == null ? "" : liveId);
        event.report();
    }
}
