/*
 * Dialog button handler that opens the feedback screen through FeedbackHelper with argument 1,
 * then dismisses its MemoryDialog; the screen is started before the dialog is closed.
 */
package com.app.live.activity;

import android.view.View;

import app.dialog3.MemoryDialog;
import app.feedback.FeedbackHelper;

class SettingAct$27 implements View.OnClickListener {
    public final SettingAct activity;
    public final MemoryDialog dialog;

    public SettingAct$27(SettingAct settingAct, MemoryDialog memoryDialog) {
        this.activity = settingAct;
        this.dialog = memoryDialog;
    }

    @Override
    public void onClick(View view) {
        FeedbackHelper.INSTANCE.openFeedbackActivity(this.activity, 1);
        this.dialog.dismiss();
    }
}
