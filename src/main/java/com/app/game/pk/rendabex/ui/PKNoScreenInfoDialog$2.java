/*
 * Close handler for the no-screen info dialog. It goes through the dialog's callback to the host
 * control, hides the info dialog that control holds, tells PKHostControl.onNoScreenInfoClosed with
 * true, and reports the click.
 */
package com.app.game.pk.rendabex.ui;

import android.view.View;

import com.app.game.pk.rendabex.PKHostControl;

import app.chat.media.ChatReportStats;

class PKNoScreenInfoDialog$2 implements View.OnClickListener {
    public final PkNoScreenInfoDialog infoDialog;

    public PKNoScreenInfoDialog$2(final PkNoScreenInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }
    
    @Override
    public void onClick(final View view) {
        PkNoScreenInfoDialog.NoScreenCallback callback = this.infoDialog.callback;
        if (callback != null) {
            // Callback must be a PKHostControl.NoScreenHandler; any other implementation
            // throws ClassCastException here.
            PKHostControl.NoScreenHandler hostCallback = (PKHostControl.NoScreenHandler) callback;
            // The dialog hidden is the one the host control holds, not this.infoDialog. Hiding and
            // the close notice are skipped when that field is null, but the click is still
            // reported whenever a callback exists.
            PkNoScreenInfoDialog noScreenInfoDialog = hostCallback.hostControl.noScreenInfoDialog;
            if (noScreenInfoDialog != null) {
                noScreenInfoDialog.hide();
                PKHostControl.onNoScreenInfoClosed(hostCallback.hostControl, true);
            }
            ChatReportStats.reportSingleClick(38, 1, hostCallback.hostControl.getReportSource(), 0);
        }
    }
}
