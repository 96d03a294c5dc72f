package app.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.app.notification.ActivityAct;

/**
 * Handles a letter that tells the user a Google Play payment failed (extend "gp_failed_msg"):
 * opens the letter's page, which explains the failure, in the web page with a title bar.
 */
public class PayFailedHandler {
    public static PayFailedHandler instance;

    public static synchronized PayFailedHandler getInstance() {
        if (instance == null) {
            instance = new PayFailedHandler();
        }
        return instance;
    }

    public void showFailedMessage(String url, Activity activity) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        ActivityAct.launchWithTitleBar(activity, url, false);
    }
}
