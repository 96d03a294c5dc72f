/*
 * Sends one interest event with act 30 and the interest value through the same StatReporter upload
 * path the other report tasks use. Nothing is sent when tag is empty.
 */
package app.jsbridge;

import android.text.TextUtils;

import java.util.HashMap;

public class InterestReportTask implements Runnable {
    public final int interest;
    public final String tag;
    public final String detail;

    public InterestReportTask(StatReporter reporter, String tag, String detail, int interest) {
        this.tag = tag;
        this.detail = detail;
        this.interest = interest;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.tag)) {
            return;
        }
        HashMap map = new HashMap();
        // No et timestamp is added, and detail is put into the map even when it is empty or null.
        map.put("d", this.tag);
        map.put("c", this.detail);
        map.put("v", Integer.valueOf(1));
        map.put("act", Integer.valueOf(30));
        map.put("interest", Integer.valueOf(this.interest));
        StatReporter.uploadGzip(StatReporter.buildPayload(map, Integer.valueOf(1)), Integer.valueOf(1));
    }
}
