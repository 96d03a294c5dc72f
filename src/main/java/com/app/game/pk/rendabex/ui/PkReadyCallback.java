/*
 * Adapts a RendaBexHostReadyDialog to BattleClickListener; it only keeps the dialog it is built
 * with.
 */
package com.app.game.pk.rendabex.ui;

import app.rendabex.dialog.BattleClickListener;

public class PkReadyCallback implements BattleClickListener {
    public final RendaBexHostReadyDialog dialog;

    public PkReadyCallback(RendaBexHostReadyDialog readyDialog) {
        this.dialog = readyDialog;
    }

}
