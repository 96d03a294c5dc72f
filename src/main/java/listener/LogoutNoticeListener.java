package listener;

import com.app.user.login.view.activity.LoginMainAct;

import app.api.ResultCallback;

/**
 * The answer of the logout notice dialog on the login screen (1 ok, 2 closed); the notice was
 * cleared before it was shown, so both simply close it.
 */
public class LogoutNoticeListener implements ResultCallback {

    public final LoginMainAct activity;

    public LogoutNoticeListener(LoginMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result, Object data) {
    }
}
