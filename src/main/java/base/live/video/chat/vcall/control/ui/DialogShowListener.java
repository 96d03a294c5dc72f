package base.live.video.chat.vcall.control.ui;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallPushTalkListDialog;

/**
 * The show listener of the host's HostVCallPushTalkListDialog; the dialog takes no step of its own when it shows.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {
    public final HostVCallPushTalkListDialog dialog;

    public DialogShowListener(HostVCallPushTalkListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }
}
