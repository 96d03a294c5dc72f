package com.app.game.pk.rendabex.ui;

import android.content.DialogInterface;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.PKHostControl.NoScreenHandler;

/**
 * Button click handler: hides the info dialog and requests PK status again.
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
            // Nothing happens if no info dialog is held or no callback is set.
            if (noScreenHandler.hostControl.noScreenInfoDialog != null) {
                noScreenHandler.hostControl.noScreenInfoDialog.hide();
                PKHostControl.requestPkStatus(noScreenHandler.hostControl, false);
            }
        }

    }
}
