/*
 * Runs once to upload a single stats record through StatsReporter, gzipped with payload type 1. It
 * sends category c, time et, version v = 1, act and fuid, and adds d only when detail is
 * non-empty. An empty category sends nothing.
 */
package app.jsbridge;

import app.letter.chat.StatsReporter;
import android.text.TextUtils;

import java.util.HashMap;

public class FollowStatsTask implements Runnable {

    public final String category;
    public final String detail;
    public final int action;
    public final String fromUid;

    public FollowStatsTask(StatsReporter reporter, String category, String detail, int action, String fromUid) {
        this.category = category;
        this.detail = detail;
        this.action = action;
        this.fromUid = fromUid;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.category)) {
            HashMap<String, Object> map = new HashMap();
            if (!TextUtils.isEmpty(this.detail)) {
                map.put("d", this.detail);
            }

            map.put("c", this.category);
            map.put("et", StatsReporter.currentTimeSeconds());
            map.put("v", 1);
            map.put("act", action);
            // fuid is put even when null, unlike d, which is left out when detail is empty.
            map.put("fuid", this.fromUid);

            StatsReporter.uploadGzip(StatsReporter.buildPayload(map, 1), 1);
        }
    }
}
