/*
 * Click handler that calls the chat fragment's onDialogConfirm when the fragment is alive, reports
 * event 164701, then dismisses endDialog if one is set.
 */
package com.app.live.activity;

import android.view.View;

import app.jsbridge.StatReporter;

class UpLiveActivity$27 implements View.OnClickListener {
    public final UpLiveActivity activity;

    public UpLiveActivity$27(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.chatFragment != null && this.activity.chatFragment.isActivityAlive()) {
            this.activity.chatFragment.onDialogConfirm();
        }
        StatReporter.reportActivity(164701);
        if (this.activity.endDialog != null) {
            this.activity.endDialog.dismiss();
        }
    }
}
