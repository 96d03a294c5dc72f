/*
 * When the dialog item reports a dismiss, AdminMsgEditDialog's listener hears onDialogClosed if
 * one is set, and the edit dialog's dialog field is cleared whether or not a listener exists.
 */
package com.app.letter.view.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class AdminMsgEditCancelListener implements LMDialogItem.OnDialogDismissListener {

    public final AdminMsgEditDialog msgEditDialog;

    public AdminMsgEditCancelListener(AdminMsgEditDialog msgEditDialog) {
        this.msgEditDialog = msgEditDialog;
    }

    @Override
    public void onDismiss(LMDialogItem dialogItem) {
        if (this.msgEditDialog.listener != null) {
            this.msgEditDialog.listener.onDialogClosed();
        }
        this.msgEditDialog.dialog = null;
    }
}
