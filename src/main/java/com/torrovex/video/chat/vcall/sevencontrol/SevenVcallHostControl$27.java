/*
 * Click handler that dismisses the host control's actDialog when it exists and otherwise does
 * nothing.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;


public class SevenVcallHostControl$27 implements View.OnClickListener {
    public final SevenVcallHostControl hostControl;

    public SevenVcallHostControl$27(SevenVcallHostControl hostVcallControl) {
        this.hostControl = hostVcallControl;
    }

    @Override
    public void onClick(View view) {
        if (this.hostControl.actDialog != null) {
            this.hostControl.actDialog.dismiss();
        }
    }
}
