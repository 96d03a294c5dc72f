/*
 * Receives the recorder's call callbacks after registering itself on the KsyRecordClient in its
 * constructor, and acts on the control, which each handler that reads its fields casts to
 * NineVcallHostControl. Volume reports raise the host's volumeLevel, redraw seats every tenth
 * report and count the own user's silent reports toward a warning dialog. Video begin and end move
 * seats into or out of the call and drive the preview wait. The server is told through HttpManager
 * when the partner stream URL arrives or the last guest leaves. Quality reports go to
 * ChatReportStats, and room disconnects go to the host's hint listener.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Dialog;
import android.view.View;

import app.vcall.SevenVcallData;
import app.vcall.request.SetNullTqavUserRequest;
import app.vcall.request.SetPartnerHlsUrlRequest;
import app.chat.media.ChatReportStats;
import app.util4.ConfigHelper;
import tqav.NullTqavUserCallback;
import hls.PartnerHlsUrlCallback;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.vcall.VcallDialog;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;
import com.torrovex.video.chat.vcall.host.VCallUser;

/**
 * <p>
 *     监听推流SDK的连麦回调事件，转给连麦Control处理。
 * </p>
 */
public class SevenVcallLiveDelegate implements CommonIMLive.Delegate {

    /**
     * <p>
     *     这是Control对SDK回调的监听接口。
     * </p>
     */
    public interface VcallControlListener {
    }

    /**
     * The client this delegate registers on; the constructor calls setDelegate on it, so it must
     * not be null.
     */
    public KsyRecordClient recordClient;
    /**
     * When null, the handlers that check it do nothing; the handlers that read it expect a
     * NineVcallHostControl.
     */
    public VcallControlListener control = null;


    public SevenVcallLiveDelegate(KsyRecordClient recordClient, VcallControlListener control) {
        this.recordClient = recordClient;
        this.control = control;
        // Registration comes last, after both fields are set, so callbacks from this point on find
        // them in place.
        recordClient.setDelegate(this);
    }

    @Override
    public void onLinkRoomSuccess() {

    }

    @Override
    public void onMixStreamSuccess() {
        if (control != null) {
            KewlLiveLogger.log("SevenVcall  vcallMisStreamSuccess");
        }
    }

    @Override
    public void onRemoteStreamRecvd(String id, boolean isAlive) {

    }

    @Override
    public void onRemoteAudioVolume(String id, int volumelev, int vtag) {
        if (control != null) {
            NineVcallHostControl host = (NineVcallHostControl) control;
            // volumeLevel only climbs here: 0 goes to 2 when the report reaches vtag, otherwise to
            // 1 when it is at least 1, and 1 goes to 2 at vtag. For example, with vtag 5, reports
            // of 3 and then 6 take it from 0 to 1 to 2.
            int level = host.volumeLevel;
            if (level == 0 && volumelev >= vtag) {
                KewlLiveLogger.log(BaseVcallControl.TAG, "onRemoteAudioVolume 2");
                host.volumeLevel = 2;
            } else if (level == 0 && volumelev >= 1) {
                KewlLiveLogger.log(BaseVcallControl.TAG, "onRemoteAudioVolume 1");
                host.volumeLevel = 1;
            } else if (level == 1 && volumelev >= vtag) {
                KewlLiveLogger.log(BaseVcallControl.TAG, "onRemoteAudioVolume 2");
                host.volumeLevel = 2;
            }
            int index = host.indexOfUser(id);
            // -1 means the id holds no seat; the report then only feeds the level and silence
            // checks.
            if (index != -1) {
                SevenVcallData seat = host.seats.get(index);
                // refresh the seat every 10 reports, or on the next report when it gets loud
                if (++seat.counter % 10 == 0) {
                    host.seatListener.bindView(index);
                    seat.overflowed = false;
                } else if (volumelev >= 19) {
                    seat.overflowed = true;
                    // A counter of 9 makes the next increment reach 10, for example: counter 3,
                    // then a report of 19 or more sets it to 9, then the next report makes it 10,
                    // redraws the seat and clears overflowed.
                    seat.counter = 9;
                }
            }
            // Only the own user's reports count toward the silence warning.
            if (id.equals(AccountManager2.INSTANCE.getUserId())) {
                // A report below vtag counts as silent only when the streamer setting
                // nine_beam_voice_detection is 1; in every other case, including when the setting
                // is off, the count resets to 0.
                if (volumelev < vtag && ConfigHelper.getInt("streamer", "nine_beam_voice_detection", 0) == 1) {
                    host.silentTicks++;
                } else {
                    host.silentTicks = 0;
                }
                // The equality test fires on one report per silent run. silenceWarned is set only
                // when the warning is shown, so a run that reaches 1800 while a VcallDialog is
                // showing shows nothing.
                if (host.silentTicks == 1800 && !host.silenceWarned) {
                    VcallDialog vcallDialog = host.vcallDialog;
                    if (vcallDialog == null || !vcallDialog.isShowing()) {
                        VcallWarningDialog warningDialog = new VcallWarningDialog(host.context);
                        Dialog dialog = warningDialog.dialog;
                        if (dialog != null && !dialog.isShowing()) {
                            warningDialog.dialog.show();
                        }
                        host.silenceWarned = true;
                    }
                }
            }
        }
    }

    @Override
    public void onRemoteQualityReport(int qulity, String roomid, String uid, long delay,
                                      long loss, long bbitrate) {
        // Delay, loss and bitrate are narrowed to int before reporting.
        ChatReportStats.reportQuality((int)delay, (int)loss, (int)bbitrate,
                roomid, uid, 5, qulity);
    }

    @Override
    public void onPlayerPlayingTick(String url, String from, Double tick) {

    }

    @Override
    public void onRemoteStreamUrl(String roomId, String url) {
        if (control != null) {
            NineVcallHostControl host = (NineVcallHostControl) control;
            KewlLiveLogger.log("SevenVcall  vcallRemoteStreamUrl" + roomId + "   url:  " + url);
            // Sends the live id, the partner's URL and room id, and the recorder's SDK type; the
            // reply goes to a PartnerHlsUrlCallback bound to the host.
            SetPartnerHlsUrlRequest request = new SetPartnerHlsUrlRequest(true, host.getLiveId(), url, roomId,
                    host.recordClient.getSDKtype(), true, new PartnerHlsUrlCallback(host));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    @Override
    public boolean onRemoteVideoBegin(String id) {
        if (control != null) {
            NineVcallHostControl host = (NineVcallHostControl) control;
            KewlLiveLogger.log("SevenVcall  vcallStartvcallStart  XXX\u6765\u4e86uid:  " + id);
            host.remoteVideoStarted = true;
            host.handler.removeCallbacks(host.timeoutRunnable);
            ((ChatFraUplive) host.listener).showVcallUser(id, 0, 0);
            ((ChatFraUplive) host.listener).refreshVcallLayout();
            SevenVcallData seat = null;
            // Takes the first seat whose user matches id case-insensitively, whether or not that
            // seat is already in the call.
            for (int i = 0; i < host.seats.size(); i++) {
                if (host.seats.get(i).vCallUser != null && host.seats.get(i).vCallUser.uid.equalsIgnoreCase(id)) {
                    seat = host.seats.get(i);
                    break;
                }
            }
            if (seat != null) {
                seat.vcallIng = true;
                // In a video call, a seat with link mode other than 1 and an open camera waits for
                // frames through the preview; a voice call, link mode 1 or a closed camera goes
                // straight to finishPreview.
                if (host.nineType != BaseVcallControl.VCALL_NINE_TYPE.VOICE && seat.linkMode != 1 && !seat.cameraClosed) {
                    host.handler.removeCallbacks(host.timeoutRunnable);
                    host.previewLayout.setVisibility(View.VISIBLE);
                    host.startVideoWait();
                    return true;
                }
                host.finishPreview(seat);
            }
            // Every path returns true, including when no seat holds id or when control is null.
            return true;
        }
        return true;
    }

    @Override
    public void onRemoteVideoEnd(String id) {
        if (control != null) {
            NineVcallHostControl host = (NineVcallHostControl) control;
            // The hint listener hears that this user's call has stopped before any seat state
            // changes.
            HostVCallHintManage.VCallListener hintListener = host.hintCallback;
            if (hintListener != null) {
                hintListener.updateCallStatus(false, false, id);
            }
            KewlLiveLogger.log("SevenVcall  vcallStopvcallStop  XXX\u8d70\u4e86uid:  " + id);
            VcallDialog vcallDialog = host.vcallDialog;
            // Only a dialog opened for this uid is dismissed.
            if (vcallDialog != null && vcallDialog.uid.equals(id)) {
                host.vcallDialog.dismiss();
            }
            // A pending applicant whose stream ended is cancelled: message 1 is removed, the
            // preview hidden, the cancel sent, countdownSeconds reset to 10 and pendingItem
            // cleared.
            SevenVcallData waitingSeat = host.pendingItem;
            if (waitingSeat != null) {
                VCallUser user = waitingSeat.vCallUser;
                if (user != null && user.uid.equalsIgnoreCase(id)) {
                    host.handler.removeMessages(1);
                    host.previewLayout.setVisibility(View.GONE);
                    host.sendCancelApply(host.pendingItem.vCallUser.uid);
                    host.countdownSeconds = 10;
                    host.pendingItem = null;
                }
            }
            // A user still on a seat is disconnected without the final flag, after the
            // contribution dialog is closed.
            if (host.indexOfUser(id) != -1) {
                GroupLiveContributionListDialog seatUserDialog = host.contributionDialog;
                if (seatUserDialog != null) {
                    seatUserDialog.dismiss();
                }
                host.disconnectUser(id, host.seats.get(host.indexOfUser(id)), false);
            }
            // Any seat still in a call with a user and not leaving keeps remote video marked as
            // started and ends the handler here.
            for (int i = 0; i < host.seats.size(); i++) {
                if (host.seats.get(i).vcallIng && host.seats.get(i).vCallUser != null && !host.seats.get(i).leaving) {
                    host.remoteVideoStarted = true;
                    return;
                }
            }
            // nobody is on a seat any more
            SetNullTqavUserRequest request = new SetNullTqavUserRequest(true, host.getLiveId(), new NullTqavUserCallback(host));
            HttpManager.getInstance().sendMessage(request);
            // With no guest left, disconnectUser runs with an empty id, no seat and the final
            // flag, after the server request is sent, and remoteVideoStarted becomes false.
            host.disconnectUser("", null, true);
            host.remoteVideoStarted = false;
        }
    }

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        if (control != null) {
            // The error code and message are passed on unchanged; nothing else reacts here.
            HostVCallHintManage.VCallListener hintListener = ((NineVcallHostControl) control).hintCallback;
            if (hintListener != null) {
                hintListener.onRoomDisconnected(errCode, errMsg);
            }
        }
    }
}
