/*
 * Holds the audience controller as the punish selection dialog's callback, and declares no methods
 * of its own.
 */
package com.app.game.pk.rendabex.ui;

public class SelectPunishListener implements RendaBexSelectPunishDialog.PunishCallback {

    public final PKAudienceController host;

    public SelectPunishListener(PKAudienceController host) {
        this.host = host;
    }


}
