/*
 * Click handler for the record-screen switch: it claims the activity's shared pending flag, shows
 * the loading dialog and posts the "record_screen_off" request, whose callback releases the flag.
 */
package com.app.live.activity.privacy;

import android.view.View;

import app.push.config.UserSwitchConfigSync;

class PrivacySettingAct$7 implements View.OnClickListener {
    public final PrivacySettingAct activity;

    public PrivacySettingAct$7(PrivacySettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the flag is set.
        if (!activity.actionPending.compareAndSet(false, true)) {
            return;
        }
        activity.showLoadingDialog();
        UserSwitchConfigSync.postRequest("record_screen_off", new PrivacySettingAct$7$RecordScreenCallback(this));
    }
}
