package session;

import android.app.Activity;

import com.app.user.login.view.activity.LoginMainAct;

import account.AccountStore;
import app.context.AppState;
import login.BaseLogin;

/**
 * Signs the user out from a page (1 the settings page, 3 a web page): the login session and the
 * account are cleared, the login screen opens with the page as its source, and the page closes.
 */
public final class LogoutHelper {

    /** The login screen's mode for a sign-in after a sign-out. */
    public static final int LOGIN_MODE_AFTER_LOGOUT = 2;

    private LogoutHelper() {
    }

    public static void logoutFromSetting(Activity activity, int from) {
        BaseLogin.logout(activity != null ? activity : AppState.getContext());
        AccountStore.clearAccount();
        if (activity == null) {
            return;
        }
        LoginMainAct.launchLoginMain(activity, LOGIN_MODE_AFTER_LOGOUT, from);
        activity.finish();
    }
}
