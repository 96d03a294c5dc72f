package base.live.video.chat.vcall.control.ui;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallPushTalkListDialog;

/**
 * The push-to-talk list dialog closed; the list takes no step of its own (the next show builds it again).
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final HostVCallPushTalkListDialog dialog;

    public DialogDismissListener(HostVCallPushTalkListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
