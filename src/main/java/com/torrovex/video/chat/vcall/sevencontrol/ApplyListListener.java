/*
 * Implements the apply-list dialog's listener interface, keeping the NineBeamAudienceControl it
 * was constructed with as host.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

public class ApplyListListener implements SevenGroupLiveApplyListDialog.ApplyListener {

    public final NineBeamAudienceControl host;

    public ApplyListListener(NineBeamAudienceControl outerType) {
        host = outerType;
    }
}
