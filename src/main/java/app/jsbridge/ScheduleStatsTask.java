/*
 * Runs once to upload a single stats record through StatsReporter. The record carries category c,
 * time et, version v = 1, act fixed at 5 and the schedule id under sch, and adds d only when
 * detail is non-empty. An empty category sends nothing.
 */
package app.jsbridge;

import app.letter.chat.StatsReporter;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class ScheduleStatsTask implements Runnable {
   public final String category;
   public final String detail;
   public final int scheduleId;

   public ScheduleStatsTask(StatsReporter reporter, String category, String detail, int scheduleId) {
      this.category = category;
      this.detail = detail;
      this.scheduleId = scheduleId;
   }

   @Override
   public void run() {
      Set<String> sentKeys = StatsReporter.sentKeys;
      if(!TextUtils.isEmpty(this.category)) {
         HashMap map = new HashMap();
         map.put("c", this.category);
         map.put("et", StatsReporter.currentTimeSeconds());
         if(!TextUtils.isEmpty(this.detail)) {
            map.put("d", this.detail);
         }

         map.put("v", 1);
         map.put("act", 5);
         map.put("sch", this.scheduleId);
         StatsReporter.uploadGzip(StatsReporter.buildPayload(map, 1), 1);
      }
   }
}
