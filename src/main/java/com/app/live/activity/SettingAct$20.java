/*
 * Reports stat 152804, then opens PrivacySettingAct through BaseActivity.newIntent when the
 * activity reference is non-null, and logs feedback position 17.
 */
package com.app.live.activity;

import android.content.Context;
import android.view.View;

import app.jsbridge.StatReporter;

import com.app.live.activity.privacy.PrivacySettingAct;

class SettingAct$20 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$20(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportActivity(152804);
        Context context = this.activity;
        if (context != null) {
            context.startActivity(BaseActivity.newIntent(context, PrivacySettingAct.class));
        }
        this.activity.reportFeedback(17);
    }
}
