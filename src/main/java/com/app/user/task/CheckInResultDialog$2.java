/*
 * Click handler that dismisses the check-in result dialog's underlying Dialog, doing nothing when
 * that field is null.
 */
package com.app.user.task;

import android.app.Dialog;
import android.view.View;

class CheckInResultDialog$2 implements View.OnClickListener {

    public final CheckInResultDialog dialog;

    public CheckInResultDialog$2(CheckInResultDialog checkInResultDialog) {
        this.dialog = checkInResultDialog;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.dialog.dialog;

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
