/*
 * On the dialog item's cancel callback, tells AdminMsgEditDialog's listener, when present, that
 * the dialog closed, then nulls the edit dialog's dialog field even if no listener was set.
 */
package com.app.letter.view.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class AdminMsgEditDismissListener implements LMDialogItem.OnDialogCancelListener {

    public final AdminMsgEditDialog msgEditDialog;

    public AdminMsgEditDismissListener(AdminMsgEditDialog msgEditDialog) {
        this.msgEditDialog = msgEditDialog;
    }

    @Override
    public void onCancel(LMDialogItem dialogItem) {
        if (this.msgEditDialog.listener != null) {
            this.msgEditDialog.listener.onDialogClosed();
        }
        this.msgEditDialog.dialog = null;
    }
}
