/*
 * Dialog button handler that opens the account page from SettingAct.getAccountUrl in ActivityAct
 * with a title bar, passing false as the last argument, and then dismisses its MemoryDialog.
 */
package com.app.live.activity;

import android.view.View;

import app.dialog3.MemoryDialog;

import com.app.notification.ActivityAct;

class SettingAct$26 implements View.OnClickListener {
    public final SettingAct activity;
    public final MemoryDialog dialog;

    public SettingAct$26(SettingAct settingAct, MemoryDialog memoryDialog) {
        this.activity = settingAct;
        this.dialog = memoryDialog;
    }

    @Override
    public void onClick(View view) {
        ActivityAct.launchWithTitleBar(this.activity, SettingAct.getAccountUrl(), false);
        this.dialog.dismiss();
    }
}
