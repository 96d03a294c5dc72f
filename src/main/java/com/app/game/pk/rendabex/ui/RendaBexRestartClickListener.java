package com.app.game.pk.rendabex.ui;

import android.view.View;

import com.app.game.pk.rendabex.PKHostControl;

/**
 * The restart button of the PK rank dialog: closes the dialog, re-reads the PK state and opens the
 * host's choose page again.
 */
public class RendaBexRestartClickListener implements View.OnClickListener {
    public final PkRankDialog dialog;

    public RendaBexRestartClickListener(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        if (dialog.callback instanceof PKHostControl.PkRankHandler) {
            PKHostControl control = ((PKHostControl.PkRankHandler) dialog.callback).hostControl;
            control.refresh(true, true);
        }
    }
}
