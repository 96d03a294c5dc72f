/*
 * On the dialog item's onDestroy2 callback, tells the AdminGuideDialog's listener, if set, that
 * the dialog closed, and always clears that dialog's dialog reference.
 */
package com.app.letter.view.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class AdminGuideHideListener implements LMDialogItem.OnDialogDestroyListener {

    public final AdminGuideDialog guideDialog;

    public AdminGuideHideListener(AdminGuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onDestroy2(LMDialogItem dialogItem) {
        if (guideDialog.listener != null) {
            guideDialog.listener.onDialogClosed();
        }
        guideDialog.dialog = null;
    }
}
