/*
 * Clears the dialog's applyDialog reference each time the apply dialog is dismissed. If the
 * dialog's listener is set, it must be an ApplyListListener, because it is cast to one.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.DialogInterface;

public class SevenGroupLiveApplyDismissListener implements DialogInterface.OnDismissListener{

    public final SevenGroupLiveApplyListDialog dialog;

    public SevenGroupLiveApplyDismissListener(SevenGroupLiveApplyListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SevenGroupLiveApplyListDialog applyListDialog = this.dialog;
        SevenGroupLiveApplyListDialog.ApplyListener listener = applyListDialog.listener;
        if (listener != null) {
            NineBeamAudienceControl.VcallHost liveHost = ((ApplyListListener) listener).host.liveHost;
        }
        // This runs on every dismiss, whether or not a listener is set.
        applyListDialog.applyDialog = null;
    }

}
