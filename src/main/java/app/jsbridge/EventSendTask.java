/*
 * Sends one statistics event straight away through StatsReporter, after the same empty-field and
 * once-only key checks as the queued task. The key joins prefix, action key and action and is
 * stored in StatsReporter.sentKeys, a separate set from StatReporter's. Instead of queueing, the
 * event is passed through buildPayload and handed to uploadGzip at once.
 */
package app.jsbridge;

import app.letter.chat.StatsReporter;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EventSendTask
  implements Runnable
{
  public final int action;
  public final String actionKey;
  public final String category;
  public final String data;
  public final String label;
  public final String prefix;
  
  public EventSendTask(String label, String category, String data, String actionKey, String prefix, int action)
  {
    this.label = label;
    this.category = category;
    this.data = data;
    this.actionKey = actionKey;
    this.prefix = prefix;
    this.action = action;
  }
  
  @Override
  public void run()
  {
    Set<String> keys = StatsReporter.sentKeys;
    if (this.label != null) {
      this.label.toString();
    }
    if (TextUtils.isEmpty(this.category)) {
      return;
    }
    if (TextUtils.isEmpty(this.data)) {
      return;
    }
    // Only actionKey is checked; a null prefix still passes and appears as "null" in the key.
    if (TextUtils.isEmpty(this.actionKey)) {
      return;
    }
    String key = this.prefix + this.actionKey + this.action;
    if (StatsReporter.sentKeys == null) {
      StatsReporter.sentKeys = Collections.synchronizedSet(new HashSet());
    }
    // each key is reported only once
    if (StatsReporter.sentKeys.contains(key)) {
      return;
    }
    StatsReporter.sentKeys.add(key);
    HashMap event = new HashMap();
    event.put("c", this.category);
    event.put("et", StatsReporter.currentTimeSeconds());
    event.put("v", Integer.valueOf(1));
    event.put("act", Integer.valueOf(this.action));
    event.put("d", this.data);
    // The upload happens on the thread running this task, one event per call with no batching.
    StatsReporter.uploadGzip(StatsReporter.buildPayload(event, 1), 1);
  }
}
