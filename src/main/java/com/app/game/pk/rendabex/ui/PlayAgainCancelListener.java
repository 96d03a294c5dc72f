/*
 * When the play-again dialog item is destroyed, tells the PlayAgainHandler callback if one is set
 * and clears the dialog reference. The callback itself stays set.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl.PlayAgainHandler;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class PlayAgainCancelListener implements LMDialogItem.OnDialogDestroyListener {
    public final RendaBexPlayAgainDialog dialog;

    public PlayAgainCancelListener(RendaBexPlayAgainDialog playAgainDialog) {
        this.dialog = playAgainDialog;
    }

    @Override
    public void onDestroy2(LMDialogItem item) {
        if (this.dialog.callback != null) {
            ((PlayAgainHandler)this.dialog.callback).onPlayAgainDismiss();
        }

        this.dialog.dialog = null;
    }
}
