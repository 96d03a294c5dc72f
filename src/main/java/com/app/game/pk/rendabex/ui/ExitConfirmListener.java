package com.app.game.pk.rendabex.ui;

import android.content.DialogInterface;

import com.app.game.pk.rendabex.PKHostControl;

/**
 * "Yes" of the surrender prompt over the non-screen PK info dialog: closes the info dialog and
 * ends the PK, telling the server.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final PkNoScreenInfoDialog infoDialog;

    public ExitConfirmListener(PkNoScreenInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (infoDialog.callback instanceof PKHostControl.NoScreenHandler) {
            PKHostControl control = ((PKHostControl.NoScreenHandler) infoDialog.callback).hostControl;
            infoDialog.hide();
            control.endGame(true, true, true, true, null);
        }
    }
}
