/*
 * Starts MainNotificationSettingAct through BaseActivity.newIntent when the activity reference is
 * non-null, then logs feedback position 13.
 */
package com.app.live.activity;

import android.content.Context;
import android.view.View;

import com.app.notification.MainNotificationSettingAct;

class SettingAct$8 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$8(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Context context = this.activity;
        if (context != null) {
            context.startActivity(BaseActivity.newIntent(context, MainNotificationSettingAct.class));
        }
        this.activity.reportFeedback(13);
    }
}
