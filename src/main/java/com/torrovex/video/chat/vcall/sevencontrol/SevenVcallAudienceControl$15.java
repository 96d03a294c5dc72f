/*
 * Click handler that forwards to AudienceVcallControl.handleControlClick only when the control
 * reports isActive and its state field equals 2. In any other state the click does nothing.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;

import base.video.chat.live.vcall.nine.AudienceVcallControl;

public class SevenVcallAudienceControl$15 implements View.OnClickListener {
    public final AudienceVcallControl audienceControl;

    public SevenVcallAudienceControl$15(AudienceVcallControl audienceVcallControl) {
        this.audienceControl = audienceVcallControl;
    }

    @Override
    public void onClick(View view) {
        if (this.audienceControl.isActive() && this.audienceControl.state == 2) {
            AudienceVcallControl.handleControlClick(this.audienceControl);
        }
    }
}
