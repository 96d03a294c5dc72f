/*
 * On dismissal of the play-again dialog, notifies the PlayAgainHandler callback when one is set
 * and nulls the dialog field; the callback field is not cleared here.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl.PlayAgainHandler;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class PlayAgainDismissListener implements LMDialogItem.OnDialogDismissListener {
    public final RendaBexPlayAgainDialog dialog;

    public PlayAgainDismissListener(RendaBexPlayAgainDialog playAgainDialog) {
        this.dialog = playAgainDialog;
    }

    @Override
    public void onDismiss(LMDialogItem item) {
        if (this.dialog.callback != null) {
            ((PlayAgainHandler)this.dialog.callback).onPlayAgainDismiss();
        }
        this.dialog.dialog = null;
    }

}
