/*
 * Handles the dialog item's dismiss callback: if the owning AdminGuideDialog has a listener, it
 * gets onDialogClosed, and the dialog's stored dialog reference is then set to null in every case.
 */
package com.app.letter.view.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class AdminGuideCancelListener implements LMDialogItem.OnDialogDismissListener {

    public final AdminGuideDialog guideDialog;

    public AdminGuideCancelListener(AdminGuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onDismiss(LMDialogItem dialogItem) {
        if (guideDialog.listener != null) {
            guideDialog.listener.onDialogClosed();
        }
        guideDialog.dialog = null;
    }
}
