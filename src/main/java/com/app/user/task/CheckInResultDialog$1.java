/*
 * Click handler that runs the check-in result dialog's confirm action, but only while its
 * confirmEnabled flag is set; otherwise the click does nothing.
 */
package com.app.user.task;

import android.view.View;

class CheckInResultDialog$1 implements View.OnClickListener {

    public final CheckInResultDialog dialog;

    public CheckInResultDialog$1(CheckInResultDialog checkInResultDialog) {
        this.dialog = checkInResultDialog;
    }

    @Override
    public void onClick(View view) {
        CheckInResultDialog checkInResultDialog = this.dialog;
        if (checkInResultDialog.confirmEnabled) {
            checkInResultDialog.handleConfirm();
        }
    }
}
