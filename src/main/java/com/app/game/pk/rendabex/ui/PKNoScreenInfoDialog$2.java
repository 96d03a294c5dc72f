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
        PkNoScreenInfoDialog.Callback callback = this.infoDialog.callback;
        if (callback != null) {
            // Callback must be a PKHostControl.NoScreenInfoCallback; any other implementation
            // throws ClassCastException here.
            PKHostControl.NoScreenInfoCallback hostCallback = (PKHostControl.NoScreenInfoCallback) callback;
            PkNoScreenInfoDialog noScreenInfoDialog = hostCallback.this$0.noScreenInfoDialog;
            // Dismissal and the closed notification happen only while the host still holds the
            // dialog; the click is reported either way.
            if (noScreenInfoDialog != null) {
                noScreenInfoDialog.dismiss();
                PKHostControl.onNoScreenInfoClosed(hostCallback.this$0, true);
            }
            ChatReportStats.reportSingleClick(38, 1, hostCallback.this$0.getReportSource(), 0);
        }
    }
}
