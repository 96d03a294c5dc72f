package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;

import base.video.chat.live.vcall.nine.HostVcallControl;

/**
 * Confirm button of the host hint dialog: the hint listener runs first, then the dialog is
 * dismissed.
 */
public class SevenVcallHostControl$25 implements View.OnClickListener {
    public final HostVcallControl hostControl;

    public SevenVcallHostControl$25(HostVcallControl hostVcallControl) {
        this.hostControl = hostVcallControl;
    }

    @Override
    public void onClick(View view) {
        if (this.hostControl.hintListener != null) {
            this.hostControl.hintListener.onDialogConfirm();
        }
        if (this.hostControl.actDialog != null) {
            this.hostControl.actDialog.dismiss();
        }
    }
}
