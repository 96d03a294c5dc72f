/*
 * Handles a click on the account-safety row. It opens the account page from getAccountUrl in
 * ActivityAct with a title bar, reports stat 152801 and logs feedback position 16.
 */
package com.app.live.activity;

import android.view.View;

import app.jsbridge.StatReporter;

import com.app.notification.ActivityAct;

class SettingAct$3 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$3(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        ActivityAct.launchWithTitleBar(this.activity, SettingAct.getAccountUrl(), false);
        StatReporter.reportActivity(152801);
        this.activity.reportFeedback(16);
    }
}
