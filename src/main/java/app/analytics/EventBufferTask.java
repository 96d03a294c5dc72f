/*
 * Copies one reporter's values into the batch shared by all reporters and flushes that batch once
 * it holds twenty rows. EventReporter.prepare posts it when the reporter's buffer bit is set.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EventBufferTask implements Runnable {

    public final EventReporter reporter;

    public EventBufferTask(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        HashMap<String, Object> values = new HashMap<>();
        Set<Map.Entry<String, Object>> valSet = reporter.values.valueSet();
        for (Map.Entry<String, Object> entry : valSet) {
            String key = entry.getKey();
            // "data" is always skipped, and "uptime2" is skipped unless includeUptime is set.
            if (!TextUtils.equals(key, "data") && (!TextUtils.equals(key, "uptime2") || reporter.includeUptime)) {
                values.put(key, entry.getValue());
            }
        }
        // Each row carries the reporter's type next to its values.
        values.put("data_type", reporter.type);
        EventReporter.pendingEvents.add(values);
        // 0x14 is 20, so the twentieth buffered row triggers the upload.
        if (EventReporter.pendingEvents.size() >= 0x14) {
            EventReporter.flushPendingEvents();
        }
    }

}
