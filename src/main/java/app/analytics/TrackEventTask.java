/*
 * Copies a reporter's values into a TrackEvent named by the reporter's type, leaving out "data"
 * and, unless includeUptime is set, "uptime2". It then tracks the event; EventReporter.prepare
 * posts this task when the track bit is set.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrackEventTask implements Runnable {

    public final EventReporter reporter;

    public TrackEventTask(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        HashMap<String, Object> values = new HashMap<>();
        Set<Map.Entry<String, Object>> valSet = reporter.values.valueSet();
        for (Map.Entry<String, Object> entry : valSet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!TextUtils.equals(key, "data") && (!TextUtils.equals(key, "uptime2") || reporter.includeUptime)) {
                values.put(key, value);
            }
        }
        TrackEvent event = new TrackEvent(reporter.type, values);
        // flushImmediately chooses an immediate SDK flush over plain tracking.
        if (reporter.flushImmediately) {
            event.trackAndFlush();
        } else {
            event.track2();
        }
    }
}
