/*
 * When the rank dialog item is dismissed, notifies the callback (cast to PkRankHandler) that the
 * rank dialog closed, then clears the dialog's held item reference.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DialogDismissListener implements LMDialogItem.OnDialogDismissListener {

    public final PkRankDialog dialog;

    public DialogDismissListener(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(LMDialogItem item) {
        if (dialog.callback != null) {
            ((PKHostControl.PkRankHandler) dialog.callback).onRankDismiss();
        }

        dialog.dialog = null;
    }
}
