/*
 * Handles the reply to the record-screen switch request. It clears the activity's pending flag on
 * the calling thread, then posts to the main handler to dismiss the loading dialog, flip the
 * stored switch state and show a success or failure toast.
 */
package com.app.live.activity.privacy;

import android.widget.Toast;

import app.config4.AppConfig;
import app.api.ResultCallback;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class PrivacySettingAct$7$RecordScreenCallback implements ResultCallback {
    public final PrivacySettingAct$7 owner;

    public PrivacySettingAct$7$RecordScreenCallback(PrivacySettingAct$7 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int errorCode, Object obj) {
        // Cleared before posting, so the next tap can claim the flag even before the UI update has
        // run.
        owner.activity.actionPending.set(false);
        owner.activity.mainHandler.post(() -> applyResult(this, errorCode));
    }

    public static void applyResult(PrivacySettingAct$7$RecordScreenCallback callback, int errorCode) {
        callback.owner.activity.dismissLoadingDialog();
        PrivacySettingAct activity = callback.owner.activity;
        activity.recordScreenOn = !activity.recordScreenOn;
        // Code 1 is success: the new state is saved to AppConfig and the switch image redrawn. Any
        // other code only shows the failure toast.
        if (errorCode == 1) {
            AppConfig.getInstance().setRecordScreenOff(callback.owner.activity.recordScreenOn);
            if (!callback.owner.activity.recordScreenOn) {
                callback.owner.activity.recordScreenSwitch.setImageResource(R.drawable.check_off);
            } else {
                callback.owner.activity.recordScreenSwitch.setImageResource(R.drawable.check_on);
            }
            ToastUtils.showText(callback.owner.activity, ResourceProvider.getInstance().getString(R.string.letter_set_up_success), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showText(activity, ResourceProvider.getInstance().getString(R.string.letter_set_up_failed), Toast.LENGTH_SHORT);
        }
    }
}
