/*
 * Click listener for the second switch. Clicks are ignored until settings is non-null or when they
 * come within a second of the last click; otherwise it requests the opposite of the switch's
 * selected state, using flag 7.
 */
package com.app.notification;

import android.view.View;

class SmartNotificationPushAct$4 implements View.OnClickListener {

    public final SmartNotificationPushAct activity;

    public SmartNotificationPushAct$4(SmartNotificationPushAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.settings == null || SmartNotificationPushAct.isRapidClick(this.activity)) {
            return;
        }

        SmartNotificationPushAct.toggleSwitch(this.activity, !this.activity.twoSwitch.isSelected(), 7, this.activity.twoSwitch);
    }
}
