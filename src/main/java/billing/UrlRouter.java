package billing;

import android.app.Activity;
import android.text.TextUtils;

import com.app.notification.ActivityAct;

/**
 * Opens a web page of the app (the payment service page of the recharge screen) in the app's web
 * page screen.
 */
public class UrlRouter {
    public static final UrlRouter INSTANCE = new UrlRouter();

    public static UrlRouter getInstance() {
        return INSTANCE;
    }

    public void openUrl(String url, Activity activity) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(ActivityAct.getLaunchIntent(activity, url, false));
    }
}
