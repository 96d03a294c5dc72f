/*
 * Handles the result of saving privacy settings. All the work is posted to the activity's main
 * handler. There it clears the pending flag and the loading dialog, then shows a success toast for
 * code 1. For any other code it reverts the message switch and shows a failure toast.
 */
package sybetia;

import com.app.live.activity.privacy.PrivacySettingAct;
import com.app.live.uicommon.R;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;
import app.api.ResultCallback;

/**
 * Handler listener for saving block settings result in PrivacySettingAct.
 *
 * On success: shows "setup success" toast.
 * On failure: calls toggleMessageOff, shows "setup failed" toast.
 */
public class PrivacySaveResultListener implements ResultCallback {

    public final PrivacySettingAct activity;

    public PrivacySaveResultListener(PrivacySettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, Object result) {
        // The dialog and toast updates run on the activity's mainHandler, not on the thread that
        // delivers the callback.
        this.activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared before either branch, so a new action can start after success or failure
                // alike.
                activity.actionPending.set(false);
                activity.dismissLoadingDialog();
                if (resultCode == 1) {
                    ToastUtils.showText(activity, ResourceProvider.getInstance().getString(R.string.letter_set_up_success), 0);
                    return;
                }
                // Any code other than 1, including 0, is treated as failure.
                PrivacySettingAct.toggleMessageOff(activity);
                ToastUtils.showText(activity, ResourceProvider.getInstance().getString(R.string.letter_set_up_failed), 0);
            }
        });
    }
}
