package base.live.video.chat.vcall.control;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallTalkSetTimeDialog;

/**
 * The talk time dialog's listener: the host's talk control the picked time goes to, and the
 * dialog's back button (HostVCallTalkSetTimeDialog).
 */
public class SetTimeCallback implements HostVCallTalkSetTimeDialog.SetTimeListener {
    public final HostVcallControl control;

    public SetTimeCallback(HostVcallControl control) {
        this.control = control;
    }

    /** Back closes the time dialog. */
    public void onBackClick(int viewId) {
        if (control.timeDialog != null) {
            control.timeDialog.dismiss();
        }
    }
}
