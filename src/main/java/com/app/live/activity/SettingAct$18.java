/*
 * Opens FondListActivity, tells FgInfo to mark red point 2 and logs feedback position 1; the list
 * is started before the red point is marked.
 */
package com.app.live.activity;

import android.content.Intent;
import android.view.View;

import com.app.homepage.activity.FondListActivity;

import info.FgInfo;

class SettingAct$18 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$18(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, FondListActivity.class);
        this.activity.startActivity(i);
        FgInfo.getInstance().markRedPoint(2);
        this.activity.reportFeedback(1);
    }
}
