/*
 * Opens ContactActivity and logs feedback position 10, then asks LogUploadManager to upload logs
 * if its interval has passed, so opening contact can also trigger a log upload.
 */
package com.app.live.activity;

import android.content.Intent;
import android.view.View;

import app.log2.LogUploadManager;

import com.app.user.ContactActivity;

class SettingAct$19 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$19(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, ContactActivity.class);
        this.activity.startActivity(i);
        this.activity.reportFeedback(10);
        LogUploadManager.INSTANCE.uploadIfIntervalPassed();
    }
}
