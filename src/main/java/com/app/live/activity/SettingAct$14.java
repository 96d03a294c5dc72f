/*
 * Opens ActivityAct with the activity's inviteUrl as the "url" extra; SettingAct shows this row
 * only when that URL is non-empty.
 */
package com.app.live.activity;

import android.content.Intent;
import android.view.View;

import com.app.notification.ActivityAct;

class SettingAct$14 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$14(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(this.activity, ActivityAct.class);
        i.putExtra("url", this.activity.inviteUrl);
        this.activity.startActivity(i);
    }
}
