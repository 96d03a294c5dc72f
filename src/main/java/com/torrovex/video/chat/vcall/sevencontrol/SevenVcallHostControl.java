package com.torrovex.video.chat.vcall.sevencontrol;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.app.common.http.HttpManager;
import com.app.security.util.CustomAlertDialog;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;

import app.api.ResultCallback;
import app.live.group.GroupApplyRequest;

/**
 * The host's side of the seven-seat vcall: the seat dialogs, the applicant preview (matchmaker or
 * vcall layout) the host lets in or turns away, and the call's mode and countdown.
 */
public class SevenVcallHostControl extends SevenVcallControl {
    /** The live's id, as the seat requests send it. */
    public String vid;
    /** Told when the host's call changes (an applicant let in or turned away, the call closed). */
    public HostVCallHintManage.VCallListener hintListener;
    /** The seat / hint dialog open over the room, if any. */
    public CustomAlertDialog actDialog;
    /** Set while a seat request is in flight. */
    public boolean requesting;
    /** The call's mode (2 while the countdown runs). */
    public int state;
    public CountDownTimer countDown;

    /** The applicant's seat shown in the preview, while a preview is open. */
    public PushTalkItem previewItem;
    /** Seconds left in the preview; back to 10 when the preview ends. */
    public int previewCountdown = 10;
    public View matchmakerPreviewLayout;
    public View vcallPreviewLayout;

    /** Message 1 is one tick of the preview countdown. */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Whether the host's call runs (the host sits on a seat). */
    public boolean isActive() {
        return isCalling();
    }

    /** Moves the call to the given mode. */
    public static void changeMode(SevenVcallHostControl control, int mode) {
        control.state = mode;
        control.onModeChanged(mode);
    }

    /** The preview of the applicant ended: the applicant's preview stream is no longer shown. */
    public void onPreviewHandled(String uid) {
        if (hintListener != null) {
            hintListener.setRemotePreview(false, uid);
        }
    }

    /** Turns the applicant away (the apply withdrawn, type "0"); notify tells the hint listener too. */
    public void rejectApply(String uid, PushTalkItem item, boolean notify) {
        sendApplyRequest(uid, "0");
        if (item != null) {
            item.inPreview = false;
        }
        if (notify && hintListener != null) {
            hintListener.updateCallStatus(false, false, uid);
        }
    }

    /** Lets the previewed applicant onto the seat (type "1"). */
    public void acceptApply(PushTalkItem item) {
        if (item == null || item.user == null) {
            return;
        }
        item.inPreview = false;
        item.active = true;
        sendApplyRequest(item.user.uid, "1");
    }

    public final void sendApplyRequest(String uid, String type) {
        GroupApplyRequest request = new GroupApplyRequest("8", vid, uid, type, -1, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    /** The host's click on the preview (29: let in, 30: turned away); no event is named for it, so nothing is sent. */
    public void reportAction(int action) {
    }
}
