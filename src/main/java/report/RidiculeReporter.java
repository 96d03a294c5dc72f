package report;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;
import app.gift2.GiftInfo;

/**
 * Reports of the PK ridicule gift dialog (action 3 sent, 4 chosen) with the gift, the PK's report
 * parameter and extra text, to the pk_ridicule_gift table (its name made after the PK tables
 * pk_match and pk_playing).
 */
public final class RidiculeReporter {

    public static final RidiculeReporter INSTANCE = new RidiculeReporter();

    private RidiculeReporter() {
    }

    public void report(GiftInfo gift, int action, String reportParam, String extra) {
        EventReporter event = EventReporter.createDefault("pk_ridicule_gift");
        event.values.put("act", action);
        event.putString("giftid", gift == null || gift.giftId == null ? "" : gift.giftId);
        event.putString("param", reportParam == null ? "" : reportParam);
        event.putString("extra", extra == null ? "" : extra);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", uid == null ? "" : uid);
        event.report();
    }
}
