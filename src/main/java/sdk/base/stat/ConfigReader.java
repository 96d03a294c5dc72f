package sdk.base.stat;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

/**
 * The report of a tap on a room's powerful marquee: the action (1 = tap), the marquee's VIP level,
 * the sender's uid and the result (1 when the room handled a VIP marquee), a kewl_marquee_click row
 * (its name made after the kewl_ tables).
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    public static void report(int action, int vipLevel, String uid, byte result) {
        EventReporter event = EventReporter.createDefault("kewl_marquee_click");
        event.values.put("act", action);
        event.values.put("viplevel", vipLevel);
        event.putString("b_uid", uid == null ? "" : uid);
        event.values.put("result", result);
        String userId = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", userId == null ? "" : userId);
        event.report();
    }
}
