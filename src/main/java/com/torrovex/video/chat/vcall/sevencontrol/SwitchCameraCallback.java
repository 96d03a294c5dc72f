/*
 * Handles the reply to a camera open/close request for one seat. The reply is posted to the host's
 * handler, so all UI work runs there. A failure shows a toast; a success updates the seat's camera
 * flag, redraws that seat, passes the state to the live fragment's call control and logs the
 * change.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.vcall.SevenVcallData;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

import app.resources.ResourceProvider;

public class SwitchCameraCallback implements ResultCallback {

    /**
     * True asks to open the camera, so on success cameraClosed is stored as its inverse.
     */
    public final boolean targetState;
    public final SevenVcallData item;
    public final NineBeamAudienceControl host;

    public SwitchCameraCallback(NineBeamAudienceControl host, SevenVcallData item, boolean targetState) {
        this.host = host;
        this.item = item;
        this.targetState = targetState;
    }

    @Override
    public void onResult(int code, Object object) {
        host.handler.post(new Runnable() {
            @Override
            public void run() {
                if (code != 1) {
                    ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.switch_camera_failed), 0);
                } else {
                    if (item != null && host.seatListener != null) {
                        // e.g. targetState true gives cameraClosed false, then the seat at that
                        // item's index in host.seats is redrawn.
                        item.cameraClosed = !targetState;
                        int index = host.seats.indexOf(item);
                        host.seatListener.removeView(index);
                    }

                    if (host.liveHost != null) {
                        boolean enable = !targetState;
                        ChatFraWatchLive hostLive = (ChatFraWatchLive) host.liveHost;
                        // The state reaches the call control only when the fragment has a call or
                        // is in one.
                        if ((hostLive.hasVcall || hostLive.isVcalling) && hostLive.vcallControl != null) {
                            hostLive.vcallControl.setCameraClosed(enable, false);
                        }
                    }

                    // Event 17 for opening and 16 for closing; the mode code is 4 for the VOICE
                    // type and 3 otherwise.
                    NineBeamAudienceControl.logJoinEvent(host.sessionId, false,
                            targetState ? 17 : 16,
                            host.nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3, host.isVoiceMode());
                }
            }
        });
    }
}
