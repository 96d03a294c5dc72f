/*
 * Close handler for ReportInputDialog: it dismisses the dialog and runs the class's static
 * handleDismiss on it, without calling the result callback.
 */
package com.app.user.dialog;

import android.view.View;

import com.app.user.dialog.ReportInputDialog;

public class ReportInputDialog$1 implements View.OnClickListener {

    public final ReportInputDialog dialog;

    public ReportInputDialog$1(ReportInputDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        ReportInputDialog.handleDismiss(this.dialog);
    }
}
