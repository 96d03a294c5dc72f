package com.app.game.pk.rendabex.ui;

import android.view.View;

import com.app.game.pk.rendabex.PKHostControl;

/**
 * The end button of the PK rank dialog: closes the dialog and ends the host's PK (asking first
 * while one runs, see PKHostControl.handlePkMatch).
 */
public class RendaBexEndClickListener implements View.OnClickListener {
    public final PkRankDialog dialog;

    public RendaBexEndClickListener(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        if (dialog.callback instanceof PKHostControl.PkRankHandler) {
            PKHostControl control = ((PKHostControl.PkRankHandler) dialog.callback).hostControl;
            control.handlePkMatch(true, true, true, true, null);
        }
    }
}
