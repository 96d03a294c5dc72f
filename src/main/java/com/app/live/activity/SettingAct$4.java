/*
 * Starts AboutActivity and logs feedback position 9; the version text next to this row is set in
 * SettingAct.onCreate.
 */
package com.app.live.activity;

import android.content.Intent;
import android.view.View;

import com.app.user.AboutActivity;

class SettingAct$4 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$4(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, AboutActivity.class);
        this.activity.startActivity(i);
        this.activity.reportFeedback(9);
    }
}
