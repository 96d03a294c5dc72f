/*
 * Carries out the actions chosen in the per-seat call dialog. Each handler closes
 * host.vcallDialog, then sends a request through HttpManager, calls into the ChatFraWatchLive
 * fragment behind host.liveHost, or both. Mute and camera switch log through
 * NineBeamAudienceControl.logJoinEvent, and a camera toggle logs through SwitchCameraCallback once
 * it succeeds, which makes it the only request whose reply is acted on.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import app.api.ResultCallback;
import app.live.callback.LivePlayerFragmentListener;
import app.vcall.SevenVcallData;
import app.vcall.request.CameraOpenRequest;
import app.vcall.request.MuteRequest;

import com.app.common.http.HttpManager;
import com.ralviria.recordlib.service.core.BeamClient;
import app.vcall2.AudienceVcallPlayer;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.VcallDialog;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

public class VcallDialogListener implements VcallDialog.VcallCallback {

    public final SevenVcallData item;
    public final NineBeamAudienceControl host;

    public VcallDialogListener(NineBeamAudienceControl outerType, SevenVcallData item) {
        host = outerType;
        this.item = item;
    }

    @Override
    public void onMuteClicked(String uid, boolean mute) {
        if (host.vcallDialog != null) {
            host.vcallDialog.dismiss();
        }

        // The mute reply is ignored, and the log below is written right after sending, whatever
        // the server answers.
        MuteRequest muteRequest = new MuteRequest(true,
                mute, host.sessionId, uid, "8", true, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object resultData) {
                    }
                });

        HttpManager.getInstance().sendMessage(muteRequest);
        // 0x13 logs a mute and 0x12 an unmute.
        NineBeamAudienceControl.logJoinEvent(host.sessionId, false,
                mute ? 0x13 : 0x12,
                host.nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3, host.isVoiceMode());
    }

    @Override
    public void onQuitClicked(String uid) {
        // Acts only when the uid holds a seat; otherwise the dialog stays open.
        int seatIndex = host.indexOfUser(uid);
        if (seatIndex != -1) {
            if (host.liveHost != null) {
                ChatFraWatchLive hostLive = (ChatFraWatchLive) host.liveHost;
                if (hostLive.isActivityAlive()) {
                    //退出连麦
                    hostLive.stopVcall();
                    // After stopping, the call state is reset and the call views are redrawn; the
                    // player fragment, when present, is then told the call ended.
                    hostLive.resetVcall();
                    hostLive.refreshVcallViews(true);
                    if(hostLive.sdkListener != null){
                        ((LivePlayerFragmentListener) hostLive.sdkListener).fragment.onVcallExit();
                    }
                }
            }
            if (host.vcallDialog != null) {
                host.vcallDialog.dismiss();
            }
        }
    }

    @Override
    public void onUserClicked(String uid) {
        int index = host.indexOfUser(uid);
        if (index != -1) {
            host.vcallDialog.dismiss();
            SevenVcallData item = host.seats.get(index);
            // The card is built from the user of the seat found by index, not from the uid string
            // alone.
            HeadIcon headIcon = new HeadIcon(item.vCallUser.uid, item.vCallUser.nickname, item.vCallUser.face, null, 2, 0);

            if(host.liveHost != null){
                ChatFraWatchLive hostLive = (ChatFraWatchLive)host.liveHost;
                if(hostLive.isActivityAlive()){
                    hostLive.showUserCard(headIcon);
                }
            }
        }
    }

    @Override
    public void onCameraToggled(boolean targetState) {
        if (host.vcallDialog != null) {
            host.vcallDialog.dismiss();
        }

        CameraOpenRequest openRequest = new CameraOpenRequest(true,host.sessionId,
                targetState, new SwitchCameraCallback(host, item, targetState));
        HttpManager.getInstance().sendMessage(openRequest);
    }

    @Override
    public void switchCamera() {
        if (host.vcallDialog != null) {
            host.vcallDialog.dismiss();
        }

        if (host.liveHost != null) {
            ChatFraWatchLive hostLive = (ChatFraWatchLive) host.liveHost;
            // The local camera is flipped only while a call is live and the player has a beam
            // client; the event 24 log below is written either way.
            if (hostLive.isVcalling) {
                AudienceVcallPlayer player = hostLive.getVcallPlayer();
                BeamClient bClient = player != null ? player.beamClient : null;
                if (bClient != null) {
                    bClient.switchCamera();
                }
            }
        }

        NineBeamAudienceControl.logJoinEvent(host.sessionId, false,
                24,
                host.nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3, host.isVoiceMode());
    }
}
