/*
 * Opens HostCheckActivity and logs feedback position 18; SettingAct hides this row in the royal
 * flavor but still attaches this listener.
 */
package com.app.live.activity;

import android.content.Intent;
import android.view.View;

import com.app.http.check.HostCheckActivity;

class SettingAct$17 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$17(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, HostCheckActivity.class));
        this.activity.reportFeedback(18);
    }
}
