/*
 * On cancel, tells the PkRankHandler callback that the rank dialog closed and clears the held
 * dialog item, so PkRankDialog.hide() stops dismissing it.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl.PkRankHandler;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class PkRankDismissListener implements LMDialogItem.OnDialogCancelListener {
    public final PkRankDialog dialog;

    public PkRankDismissListener(PkRankDialog rankDialog) {
        this.dialog = rankDialog;
    }

    @Override
    public void onCancel(LMDialogItem item) {
        if (this.dialog.callback != null) {
            ((PkRankHandler)this.dialog.callback).onRankDismiss();
        }

        this.dialog.dialog = null;
    }
}
