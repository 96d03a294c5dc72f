/*
 * Runs once to upload a counter record through StatsReporter, with act fixed at 3, the count under
 * cnt, and the event name as c. An empty event name sends nothing.
 */
package app.jsbridge;

import app.letter.chat.StatsReporter;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

public class StatsReportTask implements Runnable {

   public final int count;
   public final String eventName;
   public final boolean forceSend;
   public final String label;

   public StatsReportTask(int count, String eventName, boolean forceSend, String label) {
      this.count = count;
      this.eventName = eventName;
      this.forceSend = forceSend;
      this.label = label;
   }

   @Override
   public void run() {
      Set<String> sentKeys = StatsReporter.sentKeys;
      if(!TextUtils.isEmpty(this.eventName)) {
         // A zero count is sent only when forceSend is set, while any nonzero count, negative ones
         // included, is always sent.
         if(this.forceSend || this.count != 0) {
            HashMap map = new HashMap();
            map.put("c", this.eventName);
            if(!TextUtils.isEmpty(this.label)) {
               map.put("d", this.label);
            }

            map.put("et", StatsReporter.currentTimeSeconds());
            map.put("v", 1);
            map.put("act", 3);
            map.put("cnt", this.count);
            StatsReporter.uploadGzip(StatsReporter.buildPayload(map, 1), 1);
         }
      }
   }
}
