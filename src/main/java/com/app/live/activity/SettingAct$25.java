/*
 * Dialog button handler that only dismisses the MemoryDialog it was given at construction, leaving
 * the settings screen as it is.
 */
package com.app.live.activity;

import android.view.View;

import app.dialog3.MemoryDialog;

class SettingAct$25 implements View.OnClickListener {
    public final SettingAct activity;
    public final MemoryDialog dialog;

    public SettingAct$25(SettingAct act, MemoryDialog memoryDialog) {
        this.activity = act;
        this.dialog = memoryDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
