/*
 * Handles the dialog item's cancel callback: tells the AdminGuideDialog's listener, when one is
 * set, that the dialog closed, then clears that dialog's dialog field.
 */
package com.app.letter.view.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class AdminGuideDismissListener implements LMDialogItem.OnDialogCancelListener {

    public final AdminGuideDialog guideDialog;

    public AdminGuideDismissListener(AdminGuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onCancel(LMDialogItem dialogItem) {
        if (guideDialog.listener != null) {
            guideDialog.listener.onDialogClosed();
        }
        guideDialog.dialog = null;
    }
}
