/*
 * Runnable that starts guest mode through GuestModeManager only when no account is logged in at
 * run time. A logged-in user is left untouched.
 */
package app.live.callback;

import app.guest.GuestModeManager;
import com.app.live.activity.SplashActivity;
import com.app.user.account.AccountManager2;

/**
 * SplashActivity 未登录时的处理任务。
 */
public class SplashLoginCheckTask implements Runnable {
    public final SplashActivity activity;

    public SplashLoginCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            GuestModeManager.INSTANCE.start();
        }
    }
}
