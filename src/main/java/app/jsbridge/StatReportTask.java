/*
 * Reports one category event (c, et seconds, v 1, act, d) through StatReporter, at most once per
 * event key and action for the life of the shared sentKeys set. An empty category, data or event
 * key sends nothing. extra travels with the batch, and a null extra is sent as an empty string.
 */
package app.jsbridge;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class StatReportTask implements Runnable {
    public final String extra;
    public final String category;
    public final String data;
    public final String eventKey;
    public final int action;

    public StatReportTask(StatReporter reporter, String extra, String category, String data, String eventKey, int action) {
        this.extra = extra;
        this.category = category;
        this.data = data;
        this.eventKey = eventKey;
        this.action = action;
    }

    @Override
    public void run() {
        Set<String> keys = StatReporter.sentKeys;
        if (this.extra != null) {
            this.extra.toString();
        }
        if ((TextUtils.isEmpty(this.category)) || (TextUtils.isEmpty(this.data)) || (TextUtils.isEmpty(this.eventKey))) {
            return;
        }
        // The key is the event key with the action number appended; for example, share and 3 give
        // share3.
        String key = this.eventKey + this.action;
        if (StatReporter.sentKeys == null) {
            StatReporter.sentKeys = Collections.synchronizedSet(new HashSet<String>());
        }
        // each event key and action is reported only once
        if (StatReporter.sentKeys.contains(key)) {
            return;
        }
        // The key is recorded before the upload starts, so a later task with the same key returns
        // whether or not this upload went through.
        StatReporter.sentKeys.add(key);
        Map<String, Object> requestString = new HashMap<String, Object>();
        requestString.put("c", this.category);
        requestString.put("et", StatReporter.currentTimeSeconds());
        requestString.put("v", Integer.valueOf(1));
        requestString.put("act", Integer.valueOf(action));
        requestString.put("d", this.data);
        // The single event is sent as a one-element queue, which is the batch form that
        // toJsonArray takes.
        LinkedBlockingQueue<Map<String, Object>> b = new LinkedBlockingQueue<Map<String, Object>>();
        b.add(requestString);

        if (this.extra != null) {
            this.extra.toString();
        }
        b.size();

        StatReporter.uploadGzip(StatReporter.toJsonArray(b, Integer.valueOf(1), this.extra == null ? "" : this.extra), Integer.valueOf(1));
    }
}
