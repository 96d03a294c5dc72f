package helper;

import android.content.Context;

import com.app.user.account.AccountManager2;

import app.jsbridge.StatReporter;
import scene.SceneInfo;

/**
 * The application context, and the start of active tracking: the app reports itself active when
 * it comes to the foreground, after a long stay there, and once the user gives privacy consent.
 */
public class AppHelper {
    public static Context appContext;
    /** When tracking last started; 0 before the first start. */
    public static volatile long sTrackingStartTime = 0L;

    /** Starts a tracking period: notes its start and sends the active report (act 1). */
    public static void startTracking() {
        if (!com.app.live.utils.AppHelper.isPrivacyAuthorized()) {
            return;
        }
        sTrackingStartTime = System.currentTimeMillis();
        if (AccountManager2.INSTANCE.getCurrentAccount() != null) {
            new StatReporter().reportActive(1, SceneInfo.sScene, 0);
        }
    }
}
