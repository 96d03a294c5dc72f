package base.live.video.chat.vcall.control.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallTalkSetTimeDialog;

/**
 * The key listener of the host's HostVCallTalkSetTimeDialog: keys go on to the dialog's own handling (back closes it).
 */
public class SetTimeKeyListener implements DialogInterface.OnKeyListener {
    public final HostVCallTalkSetTimeDialog dialog;

    public SetTimeKeyListener(HostVCallTalkSetTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return false;
    }
}
