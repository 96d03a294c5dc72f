/*
 * When the rank dialog item is destroyed, notifies the callback (cast to PkRankHandler) that the
 * rank dialog is gone, then clears the dialog's held item reference.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DialogCancelListener implements LMDialogItem.OnDialogDestroyListener {

    public final PkRankDialog dialog;

    public DialogCancelListener(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy2(LMDialogItem item) {
        if (dialog.callback != null) {
            ((PKHostControl.PkRankHandler) dialog.callback).onRankDismiss();
        }
        dialog.dialog = null;
    }
}
