package stats;

import app.analytics.EventReporter;

/**
 * The open report of a live opened from a push (NotificationCommonAct, source 121) or a say-hi: a
 * kewl_live_open row (its name made after the kewl_ tables; the host and video keys as
 * lm_push_click has them: b_uid, vid, uid).
 */
public class ParamEncoder {

    public static void report(byte action, byte type, byte source, String hostUid, String vid, String uid, int from) {
        EventReporter event = EventReporter.createDefault("kewl_live_open");
        event.values.put("act", action);
        event.values.put("type", type);
        event.values.put("source", source);
        event.putString("b_uid", hostUid == null ? "" : hostUid);
        event.putString("vid", vid == null ? "" : vid);
        event.putString("uid", uid == null ? "" : uid);
        event.values.put("from", from);
        event.report();
    }
}
