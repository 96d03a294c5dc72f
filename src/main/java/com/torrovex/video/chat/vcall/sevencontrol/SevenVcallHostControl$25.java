/*
 * Click handler that first tells the host control's hintListener the call closed, then dismisses
 * actDialog. Each step is skipped when its field is null, so either one can be absent.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;


public class SevenVcallHostControl$25 implements View.OnClickListener {
    public final SevenVcallHostControl hostControl;

    public SevenVcallHostControl$25(SevenVcallHostControl hostVcallControl) {
        this.hostControl = hostVcallControl;
    }

    @Override
    public void onClick(View view) {
        if (this.hostControl.hintListener != null) {
            this.hostControl.hintListener.onVcallClosed();
        }
        if (this.hostControl.actDialog != null) {
            this.hostControl.actDialog.dismiss();
        }
    }
}
