package base.live.video.chat.vcall.control.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallPushTalkListDialog;

/**
 * The key listener of the host's HostVCallPushTalkListDialog: keys go on to the dialog's own handling (back closes it).
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final HostVCallPushTalkListDialog dialog;

    public DialogKeyListener(HostVCallPushTalkListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return false;
    }
}
