package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.DialogInterface;

public class SevenGroupLiveApplyShowListener implements DialogInterface.OnShowListener {

    public final SevenGroupLiveApplyListDialog dialog;

    public SevenGroupLiveApplyShowListener(SevenGroupLiveApplyListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The listener is assumed to be an ApplyListListener. The host it reads is not used
        // further.
        SevenGroupLiveApplyListDialog.ApplyListener listener = dialog.listener;
        if (listener != null) {
            NineBeamAudienceControl.VcallHost liveHost = ((ApplyListListener) listener).host.liveHost;
        }
    }
}
