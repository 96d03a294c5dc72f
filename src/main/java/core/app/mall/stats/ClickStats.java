package core.app.mall.stats;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

/**
 * The mall dialogs' click report (5 purchase confirmed, 7 bag opened after a purchase, 8 recharge
 * opened after a balance failure), an act of the lm_store_click table (its name made after the
 * mall's lm_store_goods_detail).
 */
public class ClickStats {

    public static void report(int action) {
        EventReporter event = EventReporter.createDefault("lm_store_click");
        event.values.put("act", action);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", uid == null ? "" : uid);
        event.report();
    }
}
