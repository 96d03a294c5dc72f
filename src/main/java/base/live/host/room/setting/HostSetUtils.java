package base.live.host.room.setting;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

/**
 * The report of a tap on the living card of an anchor's page (PersonalLivingItemCard$1): the live's
 * video id and the action, a kewl_personal_living row (its name made after the kewl_ tables).
 */
public class HostSetUtils {

    public static void report(String videoId, int action) {
        EventReporter event = EventReporter.createDefault("kewl_personal_living");
        event.addParam("liveid2", videoId == null ? "" : videoId);
        event.values.put("act", action);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.addParam("userid2", uid == null ? "" : uid);
        event.report();
    }
}
