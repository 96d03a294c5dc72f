/*
 * Background body of BaseLogin.doLogin. In debug builds it refreshes a valid session, then loads
 * the login host list if needed, runs the subclass's performLogin and logs the time since the
 * shared loginStartTime.
 */
package login;

import com.app.user.account.AccountInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import app.config3.AppConfig;
import app.login2.LoginSession;

public class LoginTask implements Runnable {
    public final BaseLogin login;
    public final AccountInfo info;

    public LoginTask(BaseLogin login, AccountInfo info) {
        this.login = login;
        this.info = info;
    }

    @Override
    public void run() {
        if (AppConfig.isDebug) {
            LoginSession session = LoginSession.instance;
            if (session.isSessionValid(true)) {
                session.refresh();
            }
        }
        this.login.initLoginHost();
        this.login.performLogin(this.info);
        LogHelper.d("w7.a", "CM login time consume : " + (System.currentTimeMillis() - BaseLogin.loginStartTime));
    }
}
