/*
 * On the dialog item's onDestroy2 callback, tells AdminMsgEditDialog's listener, if any, that the
 * dialog closed, then sets the edit dialog's dialog field to null in every case.
 */
package com.app.letter.view.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class AdminMsgEditHideListener implements LMDialogItem.OnDialogDestroyListener {

    public final AdminMsgEditDialog msgEditDialog;

    public AdminMsgEditHideListener(AdminMsgEditDialog msgEditDialog) {
        this.msgEditDialog = msgEditDialog;
    }

    @Override
    public void onDestroy2(LMDialogItem dialogItem) {
        if (this.msgEditDialog.listener != null) {
            this.msgEditDialog.listener.onDialogClosed();
        }
        this.msgEditDialog.dialog = null;
    }
}
