/*
 * Click handler that replays the click on the dialog's positive button, so this view runs whatever
 * listener that button holds.
 */
package com.app.user.task;

import android.view.View;

class DailyCheckInDialogForAR$8 implements View.OnClickListener {
    public final CheckInDialogForAR dialog;
    
    public DailyCheckInDialogForAR$8(CheckInDialogForAR checkInDialogForAR) {
        this.dialog = checkInDialogForAR;
    }

    @Override
    public void onClick(View arg0) {
        dialog.positiveButton.performClick();
    }
}
