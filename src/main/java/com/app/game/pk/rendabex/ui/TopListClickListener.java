package com.app.game.pk.rendabex.ui;

import android.content.DialogInterface;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.PKHostControl.NoScreenHandler;

/**
 * Button click handler: hides the competition panel and requests PK status again.
 */
public class TopListClickListener implements DialogInterface.OnClickListener {
    public final PkNoScreenInfoDialog dialog;

    public TopListClickListener(PkNoScreenInfoDialog infoDialog) {
        this.dialog = infoDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.dialog.callback != null) {
            PkNoScreenInfoDialog infoDialog = this.dialog;
            NoScreenHandler noScreenHandler = (NoScreenHandler)infoDialog.callback;
            // Nothing happens if no competition panel exists or no callback is set.
            if (noScreenHandler.hostControl.competitionPanel != null) {
                noScreenHandler.hostControl.competitionPanel.hide();
                PKHostControl.requestPkStatus(noScreenHandler.hostControl, false);
            }
        }

    }
}
