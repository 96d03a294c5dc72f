/*
 * When the play-again dialog is cancelled, calls onPlayAgainDismiss on the PlayAgainHandler
 * callback, if set, then drops the reference to the dialog item.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl.PlayAgainHandler;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class PlayAgainDestroyListener implements LMDialogItem.OnDialogCancelListener {
    public final RendaBexPlayAgainDialog dialog;

    public PlayAgainDestroyListener(RendaBexPlayAgainDialog playAgainDialog) {
        this.dialog = playAgainDialog;
    }

    @Override
    public void onCancel(LMDialogItem item) {
        if (this.dialog.callback != null) {
            ((PlayAgainHandler)this.dialog.callback).onPlayAgainDismiss();
        }

        this.dialog.dialog = null;
    }

}
