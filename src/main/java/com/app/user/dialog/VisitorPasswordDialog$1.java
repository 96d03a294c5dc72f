/*
 * Close-button handler for VisitorPasswordDialog. It dismisses the dialog only when the dialog
 * exists and is showing, so extra taps do nothing.
 */
package com.app.user.dialog;

import android.app.Dialog;
import android.view.View;

class VisitorPasswordDialog$1 implements View.OnClickListener {
    public final VisitorPasswordDialog passwordDialog;

    public VisitorPasswordDialog$1(VisitorPasswordDialog passwordDialog) {
        super();
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = passwordDialog.dialog;
        if (dialog != null && dialog.isShowing()) {
            passwordDialog.dialog.dismiss();
        }
    }
}
