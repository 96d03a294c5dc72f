/*
 * Applies a camera toggle result on the handler thread, where a code other than 1 only shows a
 * failure toast. On success, the local user's seat gets cameraClosed set to the inverse of the
 * requested flag and is rebound. The chat fragment's video output then follows the same state.
 * Recording video is reopened when the camera is now open, and status 8 is sent.
 */
package app.vcall;

import android.util.Pair;

import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

public class CameraSwitchResultTask implements Runnable {
    public final CameraSwitchCallback callback;
    public final int code;

    public CameraSwitchResultTask(CameraSwitchCallback cameraSwitchCallback, int code) {
        this.callback = cameraSwitchCallback;
        this.code = code;
    }

    public void run() {
        if (this.code != 1) {
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.switch_camera_failed), 0);
            return;
        }
        CameraSwitchCallback callback = this.callback;
        // enabled true means the camera was asked to turn on, so cameraClosed becomes false.
        boolean newState = !callback.enabled;
        // Looks up the current account's seat; if there is no seat, the seat update is skipped but
        // the later steps still run.
        Pair<Integer, SevenVcallData> pair = this.callback.outer.control.findSeatPairByUid(AccountManager2.INSTANCE.getUserId());
        if (pair != null) {
            this.callback.outer.control.seats.get(Integer.valueOf(((Integer) pair.first).intValue())).cameraClosed = newState;
            this.callback.outer.control.seatListener.bindView(((Integer) pair.first).intValue());
        }
        BaseVcallControl.ControlListener controlListener = this.callback.outer.control.listener;
        if (controlListener != null) {
            ((ChatFraUplive) controlListener).setVideoOutputClosed(newState);
        }
        if (this.callback.outer.control.recordHelper != null) {
            KsyRecordClient recordClient = this.callback.outer.control.recordHelper.recordClient;
            // Video is reopened only when the camera is now open; closing does not touch the
            // record client here.
            if (!(recordClient == null || newState)) {
                recordClient.openVideo();
            }
        }
        this.callback.outer.control.sendVcallStatus(8);
    }
}
