package app.live.callback;

import com.app.live.activity.SettingAct;

import app.api.ResultCallback;
import account.sns.SocialAccountManager;

/**
 * After a successful reply, updates the settings screen on its main handler. It refreshes the
 * safety state from the social account level and, when asked, the linked account state.
 */
public class SettingActResultCallback implements ResultCallback {
    public final SettingAct activity;
    public final boolean shouldRefresh;

    public SettingActResultCallback(SettingAct activity, boolean shouldRefresh) {
        this.activity = activity;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void onResult(int code, Object resultObj) {
        if(code != 1) {
            return;
        }
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs later, so it skips work if the screen is finishing or
                // destroyed by then.
                if(activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The safety state is updated only when both safety views exist.
                if(activity.safetyImage != null && activity.safetyDesc != null) {
                    activity.updateSafetyState(SocialAccountManager.Holder.INSTANCE.level);
                }
                if(shouldRefresh) {
                    activity.refreshSnsState();
                }
            }
        });
    }
}
