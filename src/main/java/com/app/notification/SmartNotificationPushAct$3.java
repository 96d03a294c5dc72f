/*
 * Click listener for the first switch. Clicks are ignored until settings is non-null or when they
 * come within a second of the last click; otherwise it requests the opposite of the switch's
 * selected state, using flag 8.
 */
package com.app.notification;

import android.view.View;

class SmartNotificationPushAct$3 implements View.OnClickListener {

    public final SmartNotificationPushAct activity;

    public SmartNotificationPushAct$3(SmartNotificationPushAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.settings == null || SmartNotificationPushAct.isRapidClick(this.activity)) {
            return;
        }

        SmartNotificationPushAct.toggleSwitch(this.activity, !this.activity.oneSwitch.isSelected(), 8, this.activity.oneSwitch);
    }
}
