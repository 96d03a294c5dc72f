/*
 * Clears the audience controller's top list dialog reference once that dialog reports it was
 * dismissed.
 */
package com.app.game.pk.rendabex.ui;

public class TopListDismissListener implements RendaBexTopListDialog.DismissListener {

    public final PKAudienceController host;

    public TopListDismissListener(PKAudienceController host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        host.topListDialog = null;
    }
}
