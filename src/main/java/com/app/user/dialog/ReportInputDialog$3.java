/*
 * Confirm handler for ReportInputDialog: it dismisses the dialog, runs handleDismiss, and then, if
 * a callback is set, passes code 1 and the typed text.
 */
package com.app.user.dialog;

import android.view.View;

import com.app.user.dialog.ReportInputDialog;

public class ReportInputDialog$3 implements View.OnClickListener {

    public final ReportInputDialog dialog;

    public ReportInputDialog$3(ReportInputDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        ReportInputDialog.handleDismiss(this.dialog);
        if (this.dialog.listener != null) {
            // trim drops surrounding whitespace, so an input of "  spam " arrives as "spam".
            this.dialog.listener.onResult(1, this.dialog.inputView.getText().toString().trim());
        }
    }
}
