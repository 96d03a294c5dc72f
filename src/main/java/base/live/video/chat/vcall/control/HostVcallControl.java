package base.live.video.chat.vcall.control;

import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallTalkSetTimeDialog;

/**
 * The host's talk control of the multi-guest vcall: the seats' talk mode (1 free, 2 in order,
 * 3 push to talk), the speaking time of the in-order mode and the time dialog that sets it.
 */
public class HostVcallControl {
    public int talkMode = 1;
    /** Seconds each guest speaks in the in-order mode (60..300). */
    public long talkTimeSeconds;
    /** Where the in-order round stands; null starts a new round. */
    public Object orderState;
    public HostVCallTalkSetTimeDialog timeDialog;
    /** The control dialog last asked for. */
    public int shownDialog;

    public void setTalkMode(int mode) {
        this.talkMode = mode;
    }

    /** Asks for one of the control's dialogs; no dialog is named for the numbers, so none opens. */
    public void showDialog(int which) {
        this.shownDialog = which;
    }
}
