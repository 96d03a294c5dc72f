package com.app.game.pk.rendabex.ui;

import android.view.View;

import com.app.game.pk.rendabex.PKHostControl;

/**
 * The random battle title of the PK rank dialog: closes the dialog and puts the host's ready
 * dialog into random matching.
 */
public class RendaBexRandomBattleClickListener implements View.OnClickListener {
    public final PkRankDialog dialog;

    public RendaBexRandomBattleClickListener(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        if (dialog.callback instanceof PKHostControl.PkRankHandler) {
            PKHostControl control = ((PKHostControl.PkRankHandler) dialog.callback).hostControl;
            if (control.readyDialog != null) {
                control.readyDialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.RANDOM_LOADING, true, false);
            }
        }
    }
}
