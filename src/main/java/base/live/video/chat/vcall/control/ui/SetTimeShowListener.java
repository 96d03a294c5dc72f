package base.live.video.chat.vcall.control.ui;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallTalkSetTimeDialog;

/**
 * The show listener of the host's HostVCallTalkSetTimeDialog; the dialog takes no step of its own when it shows.
 */
public class SetTimeShowListener implements DialogInterface.OnShowListener {
    public final HostVCallTalkSetTimeDialog dialog;

    public SetTimeShowListener(HostVCallTalkSetTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }
}
