package tb;

import app.api.ResultCallback;

import com.app.user.account.social.view.activity.SnsConnectActivity;

/**
 * The social-accounts page's bind-info fetch (SocialAccountManager.fetchBindInfo answers 3 when it
 * starts, then 1 with the account list or 2), handled on the main thread: 3 shows the loading
 * dialog, 1 refreshes the list and hides it, 2 hides it. Answers after the page closed are dropped.
 */
public class BindInfoCallback implements ResultCallback {
    public final SnsConnectActivity activity;

    public BindInfoCallback(SnsConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, final Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (code == 3) {
                    SnsConnectActivity.setLoadingState(activity, true);
                    return;
                }
                SnsConnectActivity.setLoadingState(activity, false);
                if (code == 1 && data != null) {
                    SnsConnectActivity.updateAccountList(activity, data);
                }
            }
        });
    }
}
