/*
 * Cancel listener bound to one GenderSelectDialog, whose listener field it reads when the dialog
 * is cancelled.
 */
package com.app.user;

import android.content.DialogInterface;

public class GenderSelectCancelListener implements DialogInterface.OnCancelListener {
    public final GenderSelectDialog dialog;

    public GenderSelectCancelListener(GenderSelectDialog genderSelectDialog) {
        this.dialog = genderSelectDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        GenderSelectDialog.GenderSelectListener genderSelectListener = this.dialog.listener;
    }
}
