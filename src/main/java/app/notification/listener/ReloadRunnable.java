/*
 * Reloads the activity's web view only when the view exists and pendingMessage starts with
 * KingdomUrls.ACTIVE_URL; otherwise it does nothing.
 */
package app.notification.listener;

import app.kingdom.KingdomUrls;

import com.app.notification.ActivityAct;

public class ReloadRunnable implements Runnable {
    public final ActivityAct activity;

    public ReloadRunnable(ActivityAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When webView is set, a null pendingMessage throws NullPointerException here.
        if(activity.webView != null && activity.pendingMessage.startsWith(KingdomUrls.ACTIVE_URL)){
            activity.webView.reload();
        }
    }
}
