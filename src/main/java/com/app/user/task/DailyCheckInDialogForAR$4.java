/*
 * Close handler that only dismisses the AR check-in dialog.
 */
package com.app.user.task;

import android.view.View;

class DailyCheckInDialogForAR$4 implements View.OnClickListener {
    public final CheckInDialogForAR dialog;

    public DailyCheckInDialogForAR$4(CheckInDialogForAR checkInDialogForAR) {
        this.dialog = checkInDialogForAR;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
