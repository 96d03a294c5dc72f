/*
 * Click listener on the title's left area that finishes the smart push settings activity.
 */
package com.app.notification;

import android.view.View;

class SmartNotificationPushAct$2 implements View.OnClickListener {

    public final SmartNotificationPushAct activity;

    public SmartNotificationPushAct$2(SmartNotificationPushAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
