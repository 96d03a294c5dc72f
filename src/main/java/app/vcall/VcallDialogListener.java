/*
 * Handles the host's call dialog actions for the host control. Each action closes the dialog. It
 * then opens a user card, shows the finish dialog, asks for a mute, sends a camera on/off request,
 * or switches the camera and sends status 25. The result of the camera request comes back through
 * CameraSwitchCallback and CameraSwitchResultTask.
 */
package app.vcall;

import com.app.common.http.HttpManager;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.VcallDialog;
import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

import app.vcall.request.CameraOpenRequest;

public class VcallDialogListener implements VcallDialog.VcallCallback {
    public final NineVcallHostControl control;

    public VcallDialogListener(NineVcallHostControl control) {
        this.control = control;
    }

    public void onUserClicked(String uid) {
        SevenVcallData data = this.control.findSeatByUid(uid);
        // If there is no seat for the uid or no listener, the card is skipped but the dialog is
        // still dismissed.
        if (!(data == null || this.control.listener == null)) {
            ((ChatFraUplive) this.control.listener).showHeadIcon(new HeadIcon(data.vCallUser.uid, data.vCallUser.nickname, data.vCallUser.face, null, 2, 0));
        }
        // Requires vcallDialog to be non-null here, since it is dismissed without a check.
        this.control.vcallDialog.dismiss();
    }

    public void onQuitClicked(String uid) {
        if (this.control.vcallDialog != null) {
            this.control.vcallDialog.dismiss();
        }
        NineVcallHostControl.showFinishDialog(this.control, uid);
    }

    public void onMuteClicked(String uid, boolean on) {
        if (this.control.vcallDialog != null) {
            this.control.vcallDialog.dismiss();
        }
        NineVcallHostControl.requestMute(this.control, uid, on);
    }

    public void onCameraToggled(boolean on) {
        if (this.control.vcallDialog != null) {
            this.control.vcallDialog.dismiss();
        }
        // The requested state travels with the callback, so the result task can set the seat's
        // camera flag.
        CameraOpenRequest request = new CameraOpenRequest(true, this.control.sessionId, on, new CameraSwitchCallback(this, on));
        HttpManager.getInstance().sendMessage(request);
    }

    public void switchCamera() {
        if (this.control.vcallDialog != null) {
            this.control.vcallDialog.dismiss();
        }
        this.control.hintCallback.switchCamera();
        this.control.sendVcallStatus(25);
    }
}
