/*
 * Applies a join-mode switch reply on the main thread. Success needs code 1, a non-null result and
 * a result field of 1; then the owner's seatStatus takes the requested mode, every seat's started
 * flag is cleared and the listener is told. Any other result field shows a send-failure toast, and
 * a different code or a null result does nothing.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.widget.Toast;

import app.vcall.SevenVcallData;
import app.vcall.request.SwitchJoinTypeRequest;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.chat.media.ToastUtil;
import app.resources.ResourceProvider;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;

public class SeatModeApplyResultTask implements Runnable {
    public final SeatModeApplyResultCallback callback;
    public final int code;
    public final Object result;

    public SeatModeApplyResultTask(SeatModeApplyResultCallback cb, int code, Object obj) {
        this.callback = cb;
        this.code = code;
        this.result = obj;
    }

    @Override
    public void run() {
        if (code == 1 && result != null) {
            // The cast expects the request's SwitchJoinTypeResult type.
            SwitchJoinTypeRequest.SwitchJoinTypeResult sr = (SwitchJoinTypeRequest.SwitchJoinTypeResult) result;
            if (sr.result == 1) {
                callback.owner.seatStatus = callback.position;
                // Voice mode announces free applying in the chat and in a toast. Outside voice
                // mode, the normal-mode message is skipped in SDK mode.
                if (callback.owner.isVoiceMode() && callback.owner.listener != null) {
                    String msg = ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_msg);
                    ((ChatFraUplive) callback.owner.listener).onMessageReceived(new SystemMsgContent(msg));
                    ToastUtil.showToast(AppState.application, msg, 1000);
                } else if (!callback.owner.isVoiceMode() && callback.owner.listener != null && !CommonsSDK.isSdkMode()) {
                    String msg = ResourceProvider.getInstance().getString(R.string.nine_free_host_switch_normal);
                    ((ChatFraUplive) callback.owner.listener).onMessageReceived(new SystemMsgContent(msg));
                    ToastUtil.showToast(AppState.application, msg, 1000);
                }
                // Seats without a live call are redrawn through quadeLio.removeView after their
                // started flag is cleared.
                for (int i = 0; i < callback.owner.seats.size(); i++) {
                    SevenVcallData sv = callback.owner.seats.get(i);
                    sv.started = false;
                    if (!sv.vcallIng) {
                        callback.owner.quadeLio.removeView(i);
                    }
                }
                // The listener gets the code, which is 1 here, and the new mode.
                callback.listener.onSeatSwapped(code, callback.owner.seatStatus);
            } else if (sr.result == -1000) {
                ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.co_broadcast_apply_send_fail), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.co_broadcast_apply_send_fail), Toast.LENGTH_SHORT);
            }
        }
    }
}
