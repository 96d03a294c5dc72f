/*
 * Builds one action event (c tag, optional d detail, et current seconds, v 1, act 2) and passes it
 * to StatReporter for upload; an empty tag sends nothing.
 */
package app.jsbridge;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class ActionReportTask implements Runnable {
    public final String tag;
    public final String detail;

    public ActionReportTask(String tag, String detail) {
        this.tag = tag;
        this.detail = detail;
    }

    @Override
    public void run() {
        Set<String> keys = StatReporter.sentKeys;
        if (TextUtils.isEmpty(this.tag)) {
            return;
        }
        HashMap entry = new HashMap();
        entry.put("c", this.tag);
        // An empty detail leaves out the d key rather than sending an empty value.
        if (!TextUtils.isEmpty(this.detail)) {
            entry.put("d", this.detail);
        }
        entry.put("et", StatReporter.currentTimeSeconds());
        entry.put("v", Integer.valueOf(1));
        entry.put("act", Integer.valueOf(2));
        StatReporter.uploadGzip(StatReporter.buildPayload(entry, Integer.valueOf(1)), Integer.valueOf(1));
    }
}
