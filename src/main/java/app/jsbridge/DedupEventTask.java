/*
 * Builds a one-off statistics event and adds it to StatReporter's queue, skipping it when
 * category, data value or dedupe prefix is empty or when its key was sent before. The key joins
 * dedupe prefix, suffix and act, and is stored in the shared StatReporter.sentKeys set before the
 * event is queued, so a later task with the same key stops early. The queue is flushed to the
 * target once it holds two or more events, or at once when forceFlag is set.
 */
package app.jsbridge;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DedupEventTask
  implements Runnable
{
  public final int act;
  public final String category;
  public final String dataValue;
  public final String dedupePrefix;
  public final String dedupeSuffix;
  public final boolean forceFlag;
  public final String target;
  
  public DedupEventTask(StatReporter reporter, int act, String target, String category, String dataValue, String dedupePrefix, String dedupeSuffix, boolean forceFlag)
  {
    this.act = act;
    this.target = target;
    this.category = category;
    this.dataValue = dataValue;
    this.dedupePrefix = dedupePrefix;
    this.dedupeSuffix = dedupeSuffix;
    this.forceFlag = forceFlag;
  }
  
  @Override
  public void run()
  {
    Set<String> keys = StatReporter.sentKeys;
    if (TextUtils.isEmpty(this.category)) {
      return;
    }
    if (TextUtils.isEmpty(this.dataValue)) {
      return;
    }
    if (TextUtils.isEmpty(this.dedupePrefix)) {
      return;
    }
    // Example: prefix "p", suffix "s" and act 3 give the key "ps3"; a null suffix is joined as the
    // text "null".
    String key = this.dedupePrefix + this.dedupeSuffix + this.act;
    // The set is created on first use, and the synchronized wrapper serializes each single add and
    // contains call.
    if (StatReporter.sentKeys == null) {
      StatReporter.sentKeys = Collections.synchronizedSet(new HashSet());
    }
    // each key is reported only once
    if (StatReporter.sentKeys.contains(key)) {
      return;
    }
    StatReporter.sentKeys.add(key);
    // Keys: c is the category, et the time from currentTimeSeconds, v always 1, act the action and
    // d the data value.
    HashMap event = new HashMap();
    event.put("c", this.category);
    event.put("et", StatReporter.currentTimeSeconds());
    event.put("v", Integer.valueOf(1));
    event.put("act", Integer.valueOf(this.act));
    event.put("d", this.dataValue);
    StatReporter.enqueueEvent(1, event);
    StatReporter.eventQueue.size();
    // With fewer than two queued events and no force flag, the event stays queued for a later
    // flush.
    if ((StatReporter.eventQueue.size() < 2) && (!this.forceFlag)) {
      return;
    }
    StatReporter.flushQueue(this.target);
  }
}
