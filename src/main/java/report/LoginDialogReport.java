package report;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

/**
 * Reports of the login screens' back dialog (page, button: 3 close, 4 ok, 5 cancel) to the
 * kewl_login_back_dialog table (its name made after the kewl_ tables; the keys as the report
 * dialog's kewl_report_sh row has them: kid, act, userid2).
 */
public final class LoginDialogReport {

    private LoginDialogReport() {
    }

    public static void reportBackDialogClick(int page, int action) {
        EventReporter event = EventReporter.createDefault("kewl_login_back_dialog");
        event.values.put("kid", page);
        event.values.put("act", action);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", uid == null ? "" : uid);
        event.report();
    }
}
