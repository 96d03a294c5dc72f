/*
 * Click handler that acts only while the host control is active, in state 2 and holding a
 * countDown. It then cancels that countdown before switching the control to mode 7 through
 * changeMode.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;


public class SevenVcallHostControl$3 implements View.OnClickListener {
    public final SevenVcallHostControl hostControl;

    public SevenVcallHostControl$3(SevenVcallHostControl hostVcallControl) {
        this.hostControl = hostVcallControl;
    }

    @Override
    public void onClick(View view) {
        if (this.hostControl.isActive() && this.hostControl.state == 2 && this.hostControl.countDown != null) {
            this.hostControl.countDown.cancel();
            SevenVcallHostControl.changeMode(this.hostControl, 7);
        }
    }
}
