/*
 * Close handler for the daily check-in dialog: it dismisses the dialog and reports a statistics
 * event carrying checkInData.count plus one.
 */
package com.app.user.task;

import android.view.View;

import app.letter.chat.StatsReporter;

class DailyCheckInDialog$3 implements View.OnClickListener {
    public final DailyCheckInDialog dialog;

    public DailyCheckInDialog$3(DailyCheckInDialog dailyCheckInDialog) {
        this.dialog = dailyCheckInDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StatsReporter.report(dialog.checkInData.count+1, 4, 3, 0);
    }
}
