package base.app.report.lucky;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

/**
 * The lucky wheel's reports: a tap on a draw button (9 one draw, 10 ten draws) and a failed draw
 * (4 one draw, 6 ten draws), each an act of the kewl_lucky_star table (its name made after the lucky
 * plate's kewl_luckydraw_2020).
 */
public class LuckyReporter {

    public static void reportClick(int action) {
        report(action);
    }

    public static void reportDraw(int action) {
        report(action);
    }

    static void report(int action) {
        EventReporter event = EventReporter.createDefault("kewl_lucky_star");
        event.values.put("act", action);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", uid == null ? "" : uid);
        event.report();
    }
}
