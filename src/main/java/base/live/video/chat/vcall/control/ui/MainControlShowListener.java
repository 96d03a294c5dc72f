package base.live.video.chat.vcall.control.ui;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallTalkMainControlDialog;

/**
 * The show listener of the host's HostVCallTalkMainControlDialog; the dialog takes no step of its own when it shows.
 */
public class MainControlShowListener implements DialogInterface.OnShowListener {
    public final HostVCallTalkMainControlDialog dialog;

    public MainControlShowListener(HostVCallTalkMainControlDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }
}
