package com.app.game.pk.rendabex.ui;

import android.view.View;

import com.app.game.pk.rendabex.PKHostControl;

/**
 * The random battle title of the PK rank dialog: closes the dialog and starts a random match in
 * the host's ready dialog (its loading view, then the join request).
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
                control.readyDialog.startMatch();
            }
        }
    }
}
