/*
 * Runs the host side of a video call with guests. Up to two connected guests sit in a "below" slot
 * and an "above" slot, and one pending applicant waits beside them. The class drives their overlay
 * views, mix-stream layout requests, EventBus interact messages and the hint and list dialogs. The
 * record client reports through the CommonIMLive.Delegate methods, and remote video begin and end
 * become messages 1 and 0 on the main-thread uiHandler, which seat or hang up a guest. Message 2
 * brings in a new applicant. onHintEvent is the central state step for apply, accept, decline,
 * timeout and hang-up, and it shares the previewing, inHintMode and callState flags with
 * hangUpUser. attach must run before events arrive, because it sets recordClient, listener, roomId
 * and the layouts; release drops them again. Received stream counts are shared with a timer thread
 * under statsLock.
 */
package com.torrovex.video.chat.vcall.host;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.MyRippleView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.msgcontent.Interact2MsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndMsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndUserMsgContent;
import com.torrovex.video.chat.msgcontent.InteractPreviewMsgContent;
import com.torrovex.video.chat.msgcontent.InteractSuccessMsgContent;

import app.api.ResultCallback;
import app.chat.media.ChatReportStats;
import app.context.AppState;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import app.vcall.host.AvatarLoadTask;
import app.vcall.host.ClearTqavUserRequest;
import app.vcall.host.SetTqavUserRequest;
import app.vcall.host.SetVoiceMuteRequest;
import app.vcall.request.SetPartnerHlsUrlRequest;
import app.vcall2.VcallReporter;

import callback.ImageLoadError;

import app.params.ParamEncoder;

import app.resources.ResourceProvider;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is the record client's delegate once attach calls setDelegate(this), and it is the
 * click listener for the two guest layouts that attach wires up.
 */
public class HostVCallHintManage implements CommonIMLive.Delegate, View.OnClickListener {

    /**
     * Starts at 2. attach sets it to 3 or 4 from the solution id, and it is passed to every
     * VcallReporter call and the log values; reset does not restore it.
     */
    public int sdkType = 2;
    public Context context;
    /**
     * Mirrors the last value sent to listener.setDialogVisible through updateHintVisibility or the
     * apply hint.
     */
    public boolean dialogShown = false;
    /**
     * True from an apply hint until accept, decline, timeout or hang-up. Message 1 seats the
     * applicant only while this is set; otherwise it hangs the applicant up.
     */
    public boolean previewing = false;
    public boolean hintEnabled = true;
    /**
     * Chooses which dialog updateHintVisibility drives: the hint dialog when true, the list dialog
     * when false.
     */
    public boolean inHintMode = false;
    /**
     * When false, it blocks toasts, and updateHintVisibility returns at once without touching any
     * dialog or dialogShown.
     */
    public boolean toastEnabled = true;
    /**
     * Stored by updateViewVisibility. While true, seating a guest through message 1 leaves its
     * layout hidden.
     */
    public boolean overlayHidden = false;

    /**
     * elapsedRealtime at accept, taken only when no slot was seated at that moment. onHintEvent
     * sets it back to 0 for every type except LINE_HOST_ACCEPT and SQ_HOST_APPLY_AUDIENCE_ACCEPT,
     * and hangUpUser logs the elapsed milliseconds when it is above 0.
     */
    public long vcallStartTime;

    /**
     * The below slot holds the first seated guest; it is given remote index 1 and comes first in
     * the mix layout.
     */
    public VCallUser belowUser = null;
    /**
     * The above slot holds a second guest, seated only while below is taken; it is given remote
     * index 2 and stacked above the below picture.
     */
    public VCallUser aboveUser = null;
    /**
     * The latest applicant from message 2. Message 1 copies this same object into a slot, so
     * status changes made through a slot also show here.
     */
    public VCallUser applicantUser = null;

    /**
     * 0 means no guest, 1 means the below slot only, and 2 means both. When it is 1, belowUser is
     * set; when it is 2, both slots are set, and hangUpUser relies on this when it compares uids.
     */
    public int callState = 0;
    /**
     * 1 by default; attach sets 2 for the listed solution ids. With callState 1, mode 1 answers
     * any new applicant with the already-in-call toast, while mode 2 takes a second applicant
     * whose uid differs from the below guest.
     */
    public int callMode = 1;
    public String roomId;
    public String myUserId;
    public String liveId;
    /**
     * Set to the uid being hung up by hangUpAll and by the manager dialog's quit.
     */
    public String selectedUserId = "";
    /**
     * Uid of the applicant whose video is previewed before seating. It is kept in step with
     * recordClient.setRemotePreviewId and cleared on accept, decline, timeout or hang-up of that
     * uid.
     */
    public String remotePreviewId = null;

    public KsyRecordClient recordClient;
    public VCallListener listener;
    public HostVCallHintDialog hintDialog;
    public Timer hintTimer;
    /**
     * Main-looper handler, so the slot and view changes run on the UI thread. what 0 hangs up the
     * uid in obj, what 1 seats the applicant (obj is a uid, used only for the listener), and what
     * 2 takes a VCallUser applicant.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    String hangUpUid = (String) msg.obj;
                    hangUpUser(hangUpUid);
                    break;
                }
                case 1: {
                    String uid = (String) msg.obj;
                    if (previewing) {
                        // The applicant takes the below slot first, the above slot only when below is busy
                        if (belowUser == null || belowUser.userStatus == VCallUser.UserStatus.IS_CLOSED) {
                            belowUser = applicantUser;
                            callState = 1;
                            if (belowLayout != null && !overlayHidden) {
                                belowLayout.setVisibility(View.VISIBLE);
                                belowMuteIcon.setVisibility(View.GONE);
                                if (isAnchor && belowHeadLayout != null) {
                                    // Avatar loading runs through ThreadUtils off the handler
                                    // thread; the ripple starts at once.
                                    ThreadUtils.execute(new AvatarLoadTask(HostVCallHintManage.this, belowUser.face, belowHeadBlur, belowHeadImage));
                                    belowRipple.startRipple();
                                }
                            }
                            belowUser.userStatus = VCallUser.UserStatus.IS_CONNECTED;
                            // The first argument is the negation of isSpecial and the last says
                            // which slot (false for below, true for above). The code 3 is used on
                            // connect here, and 4 on hang-up in hangUpUser.
                            VcallReporter.reportBroadcasterStatistics(!belowUser.isSpecial, roomId, 3, sdkType, false);
                            notifyListUser(belowUser);
                        } else if ((aboveUser == null || aboveUser.userStatus == VCallUser.UserStatus.IS_CLOSED)) {
                            aboveUser = applicantUser;
                            callState = 2;
                            if (aboveLayout != null && !overlayHidden) {
                                aboveLayout.setVisibility(View.VISIBLE);
                                aboveMuteIcon.setVisibility(View.GONE);
                                if (isAnchor && aboveHeadLayout != null) {
                                    ThreadUtils.execute(new AvatarLoadTask(HostVCallHintManage.this, aboveUser.face, aboveHeadBlur, aboveHeadImage));
                                    aboveRipple.startRipple();
                                }
                            }
                            aboveUser.userStatus = VCallUser.UserStatus.IS_CONNECTED;
                            VcallReporter.reportBroadcasterStatistics(!aboveUser.isSpecial, roomId, 3, sdkType, true);
                            notifyListUser(aboveUser);
                        }
                        onHintEvent(HostVCallHintType.SQ_HOST_APPLY_AUDIENCE_ACCEPT);
                        // Example: the first guest leaves callState at 1, so a single-picture mix
                        // is sent for belowUser at index 0; a second guest gives 2, and both
                        // pictures are sent.
                        switch (callState) {
                            case 1:
                                startMixStream(belowUser, 0);
                                break;
                            case 2:
                                startMixStream(aboveUser, 1);
                                break;
                            default:
                                break;
                        }
                        if (listener != null) {
                            listener.updateCallStatus(false, true, uid);
                        }
                    } else {
                        // Seating without a preview in progress turns into a hang-up of the
                        // applicant through message 0.
                        sendMessage(obtainMessage(0, applicantUser.uid));
                    }
                    break;
                }
                // Example: with callState 0, the user becomes the applicant with IS_ACCEPT and the
                // apply hint opens. With callState 1 and callMode 2, a different uid does the
                // same, while the below guest's own uid gets the toast. With callState 2, every
                // applicant gets the toast.
                case 2: {
                    VCallUser user = (VCallUser) msg.obj;
                    switch (callState) {
                        case 0:
                            applicantUser = user;
                            applicantUser.userStatus = VCallUser.UserStatus.IS_ACCEPT;
                            onHintEvent(HostVCallHintType.SQ_HOST_APPLY);
                            break;
                        case 1:
                            if (callMode != 1) {
                                // belowUser is non-null here because callState 1 means the below
                                // slot is seated.
                                if (user.uid.equals(belowUser.uid)) {
                                    onHintEvent(HostVCallHintType.LINE_HOST_ACCEPT);
                                } else {
                                    applicantUser = user;
                                    applicantUser.userStatus = VCallUser.UserStatus.IS_ACCEPT;
                                    onHintEvent(HostVCallHintType.SQ_HOST_APPLY);
                                }
                            } else {
                                onHintEvent(HostVCallHintType.LINE_HOST_ACCEPT);
                            }
                            break;
                        default:
                            onHintEvent(HostVCallHintType.LINE_HOST_ACCEPT);
                            break;
                    }
                    break;
                }
            }
        }
    };
    /**
     * Holder of the guest list dialog. Its dialog field is cast to HostVCallListDialog in
     * updateHintVisibility, and it answers showList, updateUser and getUserList.
     */
    public ImageLoadError listDialogHolder;

    /**
     * When true, avatar ripples are shown on the slots, postInteractMessage uses tag 11 with the
     * preview flag "0", and the apply hint sets no remote preview.
     */
    public boolean isAnchor;
    /**
     * The two slot layouts and the views below them are found in attach. reset sets the layouts
     * back to null, so view updates are skipped until the next attach.
     */
    public FrameLayout belowLayout;
    public FrameLayout aboveLayout;
    public LowMemImageView aboveMuteIcon;
    public LowMemImageView belowMuteIcon;

    public FrameLayout aboveHeadLayout;
    public LowMemImageView aboveHeadBlur;
    public LMCommonImageView aboveHeadImage;
    public MyRippleView aboveRipple;
    public FrameLayout belowHeadLayout;
    public LowMemImageView belowHeadBlur;
    public LMCommonImageView belowHeadImage;
    public MyRippleView belowRipple;

    /**
     * Fires when an apply request is not answered in time.
     */
    public Runnable applyTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onHintEvent(HostVCallHintType.SQ_HOST_APPLY_TIMEOUT);
        }
    };
    public Toast toast;
    /**
     * JSON array of the last layout sent by buildMixStreamJson, with one object per seated guest;
     * reset empties it.
     */
    public String mixStreamJson = "";
    /**
     * Non-null while the manager dialog is open. A second click dismisses it instead of opening
     * another, and its dismiss callback sets this back to null.
     */
    public VcallNormalManagerDialog managerDialog = null;
    /**
     * Guards the three RemoteStats objects, which are written by the stream callback, the 5 s
     * timer task and resetRemoteStats.
     */
    public final Object statsLock = new Object();
    /**
     * recvStats counts since the last reset, lastStats is the snapshot at the previous timer tick,
     * and deltaStats is the difference over the last period.
     */
    public RemoteStats recvStats = new RemoteStats();
    public RemoteStats lastStats = new RemoteStats();
    public RemoteStats deltaStats = new RemoteStats();

    /**
     * Posts a room-wide interact end and asks the server to clear guests. It then hangs up the
     * below user and, if still set, the above user, while the layouts are still attached so their
     * views get hidden. After that it dismisses the hint dialog, cancels the timer, toast and
     * pending handler work, and restores the flags. callState itself changes only through those
     * hang-ups.
     */
    public void reset() {
        InteractEndMsgContent interactEndMsgContent = new InteractEndMsgContent(0);
        interactEndMsgContent.setIsMine(true);
        EventBus.getDefault().post(interactEndMsgContent);
        ClearTqavUserRequest clearTqavUserRequest = new ClearTqavUserRequest(false, roomId,
                new ResultCallback() {
                    @Override
                    public void onResult(int code, Object req) {
                    }
                });
        HttpManager.getInstance().sendMessage(clearTqavUserRequest);
        if (belowUser != null) {
            // When callState is 2, hanging up the below user moves the above user into the below
            // slot and sets aboveUser to null, so the next check then skips.
            hangUpUser(belowUser.uid);
        }
        if (aboveUser != null) {
            hangUpUser(aboveUser.uid);
        }
        if (listener != null) {
            listener.showUserInfo(false, true, "", "");
        }
        if (hintDialog != null) {
            hintDialog.showOrDismiss(false);
            hintDialog = null;
        }
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (uiHandler != null) {
            // Drops queued messages 0, 1 and 2, the apply timeout and the delayed dialog swaps
            // from toggleHintDialog.
            uiHandler.removeCallbacksAndMessages(null);
        }

        belowLayout = null;
        aboveLayout = null;
        dialogShown = false;
        previewing = false;
        hintEnabled = true;
        inHintMode = false;
        toastEnabled = true;
        overlayHidden = false;
        mixStreamJson = "";
    }

    /**
     * Only isAnchor is stored here. Many paths read recordClient, roomId and the layouts, so
     * attach must be called before delegate events or hint events arrive.
     */
    public HostVCallHintManage(boolean isAnchor) {
        // Stats task instance created but never scheduled
        new TimerTask() {
            @Override
            public void run() {
                synchronized (statsLock) {
                    deltaStats.videoCount = recvStats.videoCount - lastStats.videoCount;
                    deltaStats.audioCount = recvStats.audioCount - lastStats.audioCount;
                    lastStats.videoCount = recvStats.videoCount;
                    lastStats.audioCount = recvStats.audioCount;
                }
            }
        };
        this.isAnchor = isAnchor;
    }

    /**
     * True while at least one slot is seated, that is, callState 1 or 2.
     */
    public boolean isInCall() {
        return callState > 0;
    }

    /**
     * Starts a session: reset clears the previous one first (using the previous listener and
     * client), then the new references are stored and this object is registered as the record
     * client's delegate. liveId is the same string as roomId.
     */
    public void attach(Context context, HostVCallHintDialog hintDialog, ImageLoadError
            listDialogHolder, String roomId, VCallListener listener, KsyRecordClient
                               recordClient, View root, FrameLayout belowLayout,
                       FrameLayout aboveLayout) {
        reset();
        this.context = context;
        this.hintDialog = hintDialog;
        this.listener = listener;
        this.listDialogHolder = listDialogHolder;
        this.recordClient = recordClient;
        recordClient.setDelegate(this);
        this.roomId = roomId;
        int solutionType = this.recordClient.getSolutionId();
        this.liveId = roomId;
        this.myUserId = AccountManager2.INSTANCE.getUserId();

        // Solution ids 4, 8 and 536870912 give sdkType 3, and 65536, 131072 and 2097152 give
        // sdkType 4, all with callMode 2. Any other id leaves both values as they were.
        switch (solutionType) {
            case 4:
            case 8:
            case 536870912:
                this.sdkType = 3;
                this.callMode = 2;
                break;
            case 65536:
            case 131072:
            case 2097152:
                this.sdkType = 4;
                this.callMode = 2;
                break;
        }

        // Views are wired only when root and both layouts are non-null. Otherwise the layouts stay
        // null from reset, while the icon and head fields keep any earlier values.
        if (root != null && belowLayout != null && aboveLayout != null) {
            this.belowLayout = belowLayout;
            this.belowLayout.setOnClickListener(this);
            this.belowLayout.setVisibility(View.GONE);
            this.aboveLayout = aboveLayout;
            this.aboveLayout.setOnClickListener(this);
            this.aboveLayout.setVisibility(View.GONE);

            // Each slot's mute icon, avatar, blur and ripple views are looked up inside that
            // slot's own layout by per-slot ids.
            aboveMuteIcon = this.aboveLayout.findViewById(R.id.normal_above_vcall_mute);
            belowMuteIcon = this.belowLayout.findViewById(R.id.normal_below_vcall_mute);
            aboveHeadLayout = this.aboveLayout.findViewById(R.id.fl_head_above);
            aboveHeadBlur = this.aboveLayout.findViewById(R.id.iv_head_blur_above);
            aboveHeadImage = this.aboveLayout.findViewById(R.id.iv_head_above);
            aboveRipple = this.aboveLayout.findViewById(R.id.view_ripple_above);
            belowHeadLayout = this.belowLayout.findViewById(R.id.fl_head_below);
            belowHeadBlur = this.belowLayout.findViewById(R.id.iv_head_blur_below);
            belowHeadImage = this.belowLayout.findViewById(R.id.iv_head_below);
            belowRipple = this.belowLayout.findViewById(R.id.view_ripple_below);
        }

        // The clear-guest reply is not read, as in reset().
        ClearTqavUserRequest clearTqavUserRequest = new ClearTqavUserRequest(false, this.roomId,
                new ResultCallback() {
                    @Override
                    public void onResult(int code, Object req) {
                    }
                });
        HttpManager.getInstance().sendMessage(clearTqavUserRequest);
    }

    /**
     * Ends the session and hides the list. After this, context, listener and recordClient are
     * null, and attach is needed again before use.
     */
    public void release() {
        reset();
        if (listDialogHolder != null) {
            listDialogHolder.showList(false);
            listDialogHolder = null;
        }
        context = null;
        listener = null;
        recordClient = null;
    }

    /**
     * The above guest goes first. Hanging up below while callState is 2 would move the above guest
     * into the below slot, whereas this order ends at callState 0: above brings it to 1, then
     * below brings it to 0.
     */
    public void hangUpAll() {
        if (aboveUser != null) {
            selectedUserId = aboveUser.uid;
            hangUpUser(aboveUser.uid);
        }
        if (belowUser != null) {
            selectedUserId = belowUser.uid;
            hangUpUser(belowUser.uid);
        }
    }

    /**
     * Reports an empty stream url for uid and tells the listener, then acts on the slot state.
     * With callState 1 and the below guest, the call closes fully. With callState 2, the below
     * guest leaving promotes above, and the above guest leaving closes that slot. A non-seated uid
     * being previewed gets the decline hint. Except for the full-close path, it then posts the
     * user's end, rebuilds the mix for a single remaining guest, and drops the preview.
     */
    public void hangUpUser(String uid) {
        if (ParamEncoder.isEmpty(uid)) {
            return;
        }
        if (recordClient != null) {
            SetPartnerHlsUrlRequest lhlurlreq = new SetPartnerHlsUrlRequest(true, roomId, "", uid,
                    recordClient.getSDKtype(), false, new ResultCallback() {

                @Override
                public void onResult(int code, Object req) {
                }
            });
            HttpManager.getInstance().sendMessage(lhlurlreq);
        }

        if (listener != null) {
            listener.updateCallStatus(false, false, uid);
        }

        // Full close: the last guest leaves.
        if (callState == 1 && uid.equals(belowUser.uid)) {
            belowUser.userStatus = VCallUser.UserStatus.IS_CLOSED;
            VcallReporter.reportBroadcasterStatistics(!belowUser.isSpecial, roomId, 4, sdkType, false);
            if (hintTimer != null) {
                hintTimer.cancel();
                hintTimer = null;
            }

            // The server guest list is cleared only when the last guest leaves; a promotion keeps
            // the server layout, which startMixStream then resends.
            ClearTqavUserRequest clearTqavUserRequest = new ClearTqavUserRequest(false, roomId,
                    new ResultCallback() {
                        @Override
                        public void onResult(int code, Object req) {
                        }
                    });
            HttpManager.getInstance().sendMessage(clearTqavUserRequest);
            if (belowLayout != null) {
                belowLayout.setVisibility(View.GONE);
                if (isAnchor && belowRipple != null) {
                    belowRipple.stopRipple();
                }
                belowMuteIcon.setVisibility(View.GONE);
            }
            if (listener != null) {
                // The listener gets a second updateCallStatus for the same uid, this time with
                // true as the first argument.
                listener.updateCallStatus(true, false, uid);
            }
            // Zeroing the counters makes the next call's 5 s deltas start from nothing.
            resetRemoteStats();
            if (isAnchor) {
                postInteractEnd(uid);
            }
            // Reads applicantUser, which is set whenever a guest was seated. When the leaving
            // guest is that same object, its status was just set to IS_CLOSED, so the hint is
            // hidden and a room-wide end is posted. A different pending applicant with IS_ACCEPT
            // keeps the hint, and only this user's end is posted.
            if (applicantUser.userStatus != VCallUser.UserStatus.IS_ACCEPT) {
                updateHintVisibility(false);
                postInteractEnd(null);
                inHintMode = false;
            } else {
                postInteractEnd(uid);
            }

            // Example: accept at 1,000,000 ms and hang-up at 1,090,000 ms logs 90000.
            if (vcallStartTime > 0) {
                KewlLiveLogger.log("HostVcall", "Vcall_HangUp:VcallTime==" + (SystemClock
                        .elapsedRealtime() - vcallStartTime));
            } else {
                KewlLiveLogger.log("HostVcall", "Vcall_HangUp:VcallTime==NoTime");
            }
            if (recordClient != null) {
                recordClient.shutdownRemoteVideo(belowUser.uid);
            }
            // Back to no guest. The early return below skips the shared tail, so no mix rebuild is
            // sent for an empty layout.
            callState = 0;

            if (recordClient != null && TextUtils.equals(remotePreviewId, uid)) {
                remotePreviewId = null;
                recordClient.setRemotePreviewId(null);
                if (listener != null) {
                    listener.setRemotePreview(false, belowUser.uid);
                }
            }
            return;
        } else if (callState == 2 && uid.equals(belowUser.uid)) {
            VcallReporter.reportBroadcasterStatistics(!belowUser.isSpecial, roomId, 4, sdkType, false);
            if (recordClient != null) {
                recordClient.shutdownRemoteVideo(belowUser.uid);
            }
            // The above guest becomes the below guest: the above layout hides, and the below
            // layout takes its avatar, ripple and mute icon state.
            belowUser = aboveUser;
            aboveUser = null;
            if (aboveLayout != null) {
                aboveLayout.setVisibility(View.GONE);
                if (isAnchor && aboveRipple != null) {
                    aboveRipple.stopRipple();
                }
                if (isAnchor && belowHeadLayout != null) {
                    ThreadUtils.execute(new AvatarLoadTask(HostVCallHintManage.this, belowUser.face, belowHeadBlur, belowHeadImage));
                    belowRipple.startRipple();
                }
                belowMuteIcon.setVisibility(belowUser.muted ? View.VISIBLE : View.GONE);
                aboveMuteIcon.setVisibility(View.GONE);
            }
            callState = 1;
        } else if (callState == 2 && uid.equals(aboveUser.uid)) {
            VcallReporter.reportBroadcasterStatistics(!aboveUser.isSpecial, roomId, 4, sdkType, true);
            if (recordClient != null) {
                recordClient.shutdownRemoteVideo(aboveUser.uid);
            }
            // Only the above slot closes; below stays seated and callState drops to 1.
            aboveUser.userStatus = VCallUser.UserStatus.IS_CLOSED;
            if (aboveLayout != null) {
                aboveLayout.setVisibility(View.GONE);
                if (isAnchor && aboveRipple != null) {
                    aboveRipple.stopRipple();
                }
                aboveMuteIcon.setVisibility(View.GONE);
            }
            callState = 1;
        } else {
            // The uid is in no slot. If it is the applicant being previewed, that counts as the
            // applicant declining.
            if (previewing && TextUtils.equals(uid, remotePreviewId)) {
                onHintEvent(HostVCallHintType.SQ_HOST_APPLY_AUDIENCE_DISACCEPT);
            }
        }

        postInteractEnd(uid);

        // Example: with two guests, the above one leaves and callState becomes 1, so this sends a
        // single-picture layout for the remaining below guest at index 0.
        if (callState == 1 && (remotePreviewId == null || !TextUtils.equals(remotePreviewId, uid))) {
            startMixStream(belowUser, 0);
        }

        // Clears the preview if the hung-up uid was the one being previewed, on the record client
        // and in the listener.
        if (recordClient != null && TextUtils.equals(remotePreviewId, uid)) {
            remotePreviewId = null;
            recordClient.setRemotePreviewId(null);
            if (listener != null) {
                listener.setRemotePreview(false, uid);
            }
        }
    }

    /**
     * Stores the hidden flag and shows the layouts that match callState: below only for 1, both
     * for 2. Hidden, or callState 0, hides both layouts and both mute icons. Nothing happens until
     * both layouts are attached.
     */
    public void updateViewVisibility(boolean hidden) {
        overlayHidden = hidden;
        if (belowLayout != null && aboveLayout != null) {
            if (callState > 0) {
                if (callState == 1 && !hidden) {
                    belowLayout.setVisibility(View.VISIBLE);
                    aboveLayout.setVisibility(View.GONE);
                    aboveMuteIcon.setVisibility(View.GONE);
                } else if (callState == 2 && !hidden) {
                    belowLayout.setVisibility(View.VISIBLE);
                    aboveLayout.setVisibility(View.VISIBLE);
                } else {
                    belowLayout.setVisibility(View.GONE);
                    aboveLayout.setVisibility(View.GONE);
                    aboveMuteIcon.setVisibility(View.GONE);
                    belowMuteIcon.setVisibility(View.GONE);
                }
            } else {
                belowLayout.setVisibility(View.GONE);
                aboveLayout.setVisibility(View.GONE);
                aboveMuteIcon.setVisibility(View.GONE);
                belowMuteIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each type updates the flags, the preview and the dialogs in the switch. A common tail then
     * arms or disarms the 30 s apply timeout, shows a toast if one was chosen, rebinds the hint
     * dialog to the applicant, and clears vcallStartTime for most types.
     */
    public void onHintEvent(HostVCallHintType hostVCallHintType) {
        boolean isShowToast = false;
        String toastTxt = "";
        switch (hostVCallHintType) {
            case LINE_HANGUP:
                break;
            // The only type that leaves isShowToast true, with the already-in-call text from
            // resources.
            case LINE_HOST_ACCEPT: {
                isShowToast = true;
                toastTxt = ResourceProvider.getInstance().getString(R.string.vcall_host_hint_toast_already_vcall);

                break;
            }
            // Enters preview and hint mode and swaps the list dialog for the hint dialog. It needs
            // applicantUser and recordClient set.
            case SQ_HOST_APPLY: {
                isShowToast = false;
                previewing = true;
                inHintMode = true;
                dialogShown = true;
                setDialogShown(true);

                toggleHintDialog(true);

                // Non-anchor hosts preview a special applicant's video before accepting: the
                // client and remotePreviewId both take its uid and the listener is asked for the
                // preview. Anchors and ordinary applicants get no preview.
                if (recordClient != null && applicantUser.isSpecial && !isAnchor) {
                    recordClient.setRemotePreviewId(applicantUser.uid);
                    remotePreviewId = applicantUser.uid;
                    listener.onPreviewRequested();
                } else {
                    recordClient.setRemotePreviewId(null);
                    remotePreviewId = null;
                }

                // Link type -1 announces the apply; timeout and host hang-up send 2.
                postInteractMessage(-1);

                if (!applicantUser.isSpecial) {
                    ContentValues values = new ContentValues();
                    String liveId = (roomId == null ? "" : roomId);
                    liveId = TextUtils.isEmpty(liveId) ? liveId : liveId.replace("&", "_");
                    values.put("liveid2", liveId);
                    String userId = (applicantUser.uid == null ? "" : applicantUser.uid);
                    userId = TextUtils.isEmpty(userId) ? userId : userId.replace("&", "_");
                    values.put("uerid2", userId);
                    String verifyType = (applicantUser.verifyType == null ? "" : applicantUser
                            .verifyType);
                    verifyType = TextUtils.isEmpty(verifyType) ? verifyType : verifyType.replace(
                            "&", "_");
                    values.put("verify_type", verifyType);
                    String contribution = (applicantUser.contribution == null ? "" : applicantUser
                            .contribution);
                    contribution = TextUtils.isEmpty(contribution) ? contribution :
                            contribution.replace("&", "_");
                    values.put("contribute", contribution);
                    values.put("currentexp", applicantUser.currentExp);
                    values.put("sdk_type", Integer.valueOf(sdkType));
                }

                VcallReporter.reportBroadcasterStatistics(false, roomId, 1, sdkType, callState == 1);
                if ("3".equalsIgnoreCase(applicantUser.verifyType) || "6".equalsIgnoreCase
                        (applicantUser.verifyType)) {
                    isShowToast = true;
                } else {
                    isShowToast = false;
                }
                ContentValues values = new ContentValues();
                values.put("verify_type", isShowToast ? 1 : 0);
                // contribution must be empty or a decimal int string, or parseInt throws.
                values.put("contribute", applicantUser.contribution.isEmpty() ? 0 : Integer
                        .parseInt(applicantUser.contribution));
                values.put("currentexp", applicantUser.currentExp);
                values.put("sdk_type", sdkType);
                KewlLiveLogger.log("HostVcall", "Host_APPLY:==VcallUserId:" + applicantUser.uid);
                // Refreshes the applicant's entry in the list dialog and the listener's user info.
                notifyListUser(applicantUser);
                isShowToast = false;
                break;
            }
            // Ends the apply phase: starts the stats timer, hides the dialogs, leaves preview and
            // hint mode, and hands the listener the client's current picture layout and callState.
            case SQ_HOST_APPLY_AUDIENCE_ACCEPT: {
                isShowToast = false;
                KewlLiveLogger.log("HostVcall", "StartVcall:==VcallUserId:" + applicantUser.uid + "");
                // One timer per call. hangUpUser's full close and reset cancel it, so a second
                // guest joining an open call reuses the running timer.
                if (hintTimer == null) {
                    hintTimer = new Timer();
                    // Every 5 s: store the stream counts received since the last tick
                    TimerTask hintStatsTask = new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (statsLock) {
                                deltaStats.videoCount = recvStats.videoCount - lastStats.videoCount;
                                deltaStats.audioCount = recvStats.audioCount - lastStats.audioCount;
                                lastStats.videoCount = recvStats.videoCount;
                                lastStats.audioCount = recvStats.audioCount;
                            }
                        }
                    };
                    // First tick at once, then every 5000 ms. Example: recv video 120 against last
                    // 80 stores delta 40 and moves last to 120.
                    hintTimer.scheduleAtFixedRate(hintStatsTask, 0, 5000);
                }
                updateHintVisibility(false);
                previewing = false;
                inHintMode = false;
                // Seating through message 1 raises callState before this runs, so the time is
                // taken here only when accept comes while no slot is seated, as on the preview
                // path in onRemoteVideoBegin.
                if (!isInCall()) {
                    vcallStartTime = SystemClock.elapsedRealtime();
                }
                if (listener != null) {
                    listener.onVcallStarted(recordClient.getMixturePictureParam(), callState);
                }
                resetRemoteStats();
                break;
            }
            // The applicant declined: the preview is dropped, previewing ends, and the dialog for
            // the current mode is shown again.
            case SQ_HOST_APPLY_AUDIENCE_DISACCEPT: {
                isShowToast = false;
                previewing = false;
                remotePreviewId = null;
                if (recordClient != null) {
                    recordClient.setRemotePreviewId(null);
                }
                updateHintVisibility(true);
                isShowToast = false;
                break;
            }
            // Unanswered apply: the preview is dropped, link type 2 is posted, and inHintMode
            // stays true so updateHintVisibility reopens the hint dialog. An end goes out per user
            // when a call is running and room-wide otherwise, then the listener hears the
            // applicant's uid.
            case SQ_HOST_APPLY_TIMEOUT: {
                isShowToast = false;
                ContentValues values = new ContentValues();
                values.put("sdk_type", Integer.valueOf(sdkType));

                remotePreviewId = null;
                if (recordClient != null) {
                    recordClient.setRemotePreviewId(null);
                }
                postInteractMessage(2);
                inHintMode = true;
                previewing = false;
                updateHintVisibility(true);

                if (isInCall()) {
                    postInteractEnd(applicantUser.uid);
                } else {
                    postInteractEnd(null);
                }

                if (listener != null && applicantUser != null) {
                    listener.onApplyTimeout(applicantUser.uid);
                }
                break;
            }
            // The host drops the apply: link type 2 is posted and the hint dialog is swapped back
            // for the list dialog after 50 ms.
            case SQ_HOST_APPLY_HANGP: {
                isShowToast = false;
                ContentValues values = new ContentValues();
                values.put("kid", 1);
                values.put("sdk_type", Integer.valueOf(sdkType));

                postInteractMessage(2);
                toggleHintDialog(false);
                inHintMode = false;
                previewing = false;

                if (isInCall()) {
                    postInteractEnd(applicantUser.uid);
                } else {
                    postInteractEnd(null);
                }
                ContentValues values2 = new ContentValues();
                String liveId = roomId + "";
                liveId = (liveId == null ? "" : liveId);
                liveId = TextUtils.isEmpty(liveId) ? liveId : liveId.replace("&", "_");
                values2.put("liveid2", liveId);
                String userId = myUserId + "";
                userId = (userId == null ? "" : userId);
                userId = TextUtils.isEmpty(userId) ? userId : userId.replace("&", "_");
                values2.put("userid2", userId);
                values2.put("sdk_type", Integer.valueOf(sdkType));
                break;
            }
            // Hides the current dialog and leaves hint and preview mode, with the same end message
            // choice as a timeout.
            case SQ_HOST_APPLY_OTHER_HANGP: {
                isShowToast = false;
                updateHintVisibility(false);
                inHintMode = false;
                previewing = false;
                if (isInCall()) {
                    postInteractEnd(applicantUser.uid);
                } else {
                    postInteractEnd(null);
                }
                break;
            }
            default:
                break;
        }

        // SQ_HOST_APPLY arms the 30 s timeout. Every other type disarms it and sends
        // updateCallStatus(false, false, "").
        if (uiHandler != null) {
            if (hostVCallHintType == HostVCallHintType.SQ_HOST_APPLY) {
                uiHandler.postDelayed(applyTimeoutTask, 30000);
            } else {
                if (listener != null) {
                    listener.updateCallStatus(false, false, "");
                }
                uiHandler.removeCallbacks(applyTimeoutTask);
            }
        }
        // Cancels any toast still showing so only the latest text appears.
        if (isShowToast && toastEnabled) {
            if (toast != null) {
                toast.cancel();
            }
            toast = ToastUtils.makeToast(AppState.application, toastTxt, Toast.LENGTH_SHORT);
            toast.show();
        }
        // The hint dialog is rebound to the applicant for every type once an applicant exists, so
        // it shows the state that matches the event.
        if (hintDialog != null && applicantUser != null) {
            hintDialog.bindUser(applicantUser, hostVCallHintType);
        }
        if (hostVCallHintType != HostVCallHintType.LINE_HOST_ACCEPT && hostVCallHintType != HostVCallHintType.SQ_HOST_APPLY_AUDIENCE_ACCEPT) {
            vcallStartTime = 0;
        }
    }

    /**
     * Posts a local InteractSuccess message with the guest's card and picture geometry, then sets
     * the remote indexes and sends the mix layout. Index 0 lays out the below guest alone, and any
     * other index lays out both guests.
     */
    public final void startMixStream(VCallUser vCallUser, int index) {
        if (recordClient == null) {
            return;
        }

        CommonIMLive.MixturePictureParam param = recordClient.getMixturePictureParam();
        int verticalDiff = 4;
        int aboveTop = param.smallPictureTop;
        if (index != 0) {
            // Example: smallPictureTop 900 and height 300 put the above picture at 900 - 300 - 4 =
            // 596, stacked 4 px over the below one.
            aboveTop = param.smallPictureTop - param.smallPictureHeight - verticalDiff;
        }

        // level, contribution and verifyType are parsed with Integer.parseInt, so each must be a
        // decimal int string; currentExp is narrowed to int.
        InteractSuccessMsgContent successMsgContent = new InteractSuccessMsgContent(vCallUser
                .uid, vCallUser.nickname, vCallUser.face, Integer.parseInt(vCallUser.level),
                Integer.parseInt(vCallUser.contribution), Integer.parseInt(vCallUser
                .verifyType), (int) vCallUser.currentExp, param.smallPictureLeft,
                aboveTop, param
                .smallPictureWidth, param.smallPictureHeight, param.bigPictureWidth, param
                .bigPictureHeight);
        successMsgContent.setIsMine(true);
        EventBus.getDefault().post(successMsgContent);

        if (index == 0) {
            recordClient.setRemoteIndex(belowUser.uid, 1);
            // The below guest fills buildMixStreamJson's first slot (JSON index "1"). null with
            // zero sizes leaves the second slot out.
            buildMixStreamJson(belowUser.uid,
                    param.smallPictureLeft,
                    param.smallPictureTop,
                    param
                            .smallPictureWidth,
                    param
                            .smallPictureHeight, null, 0, 0, 0, 0, param
                            .bigPictureWidth, param
                            .bigPictureHeight);
        } else {
            // Both indexes are set again because a promotion in hangUpUser can put a different
            // user in the below slot.
            recordClient.setRemoteIndex(aboveUser.uid, 2);
            recordClient.setRemoteIndex(belowUser.uid, 1);
            buildMixStreamJson(belowUser.uid,
                    param.smallPictureLeft,
                    param.smallPictureTop,
                    param.smallPictureWidth,
                    param.smallPictureHeight, aboveUser.uid,
                    param.smallPictureLeft,
                    param.smallPictureTop - param.smallPictureHeight - 4,
                    param.smallPictureWidth,
                    param.smallPictureHeight, param
                            .bigPictureWidth, param.bigPictureHeight);
        }
    }

    /**
     * A non-null uid posts a per-user end message; null posts a room-wide
     * InteractEndMsgContent(0).
     */
    public final void postInteractEnd(String userId) {
        if (userId != null) {
            InteractEndUserMsgContent endUserMsgContent = new InteractEndUserMsgContent(userId);
            endUserMsgContent.setIsMine(true);
            EventBus.getDefault().post(endUserMsgContent);
        } else {
            InteractEndMsgContent interactEndMsgContent = new InteractEndMsgContent(0);
            interactEndMsgContent.setIsMine(true);
            EventBus.getDefault().post(interactEndMsgContent);
        }
    }

    /**
     * Builds the interact message from liveId, a settings tag (11 for anchors, the client's room
     * type otherwise), the solution id, the host's own id, nickname and face, the applicant uid
     * and linktype. It needs recordClient and applicantUser set.
     */
    public final void postInteractMessage(int linktype) {
        int settingsTag;
        if (isAnchor) {
            settingsTag = 11;
        } else {
            settingsTag = recordClient.getRoomType();
        }
        Interact2MsgContent message = new Interact2MsgContent(liveId, settingsTag, recordClient.getSolutionId
                (), myUserId, AccountManager2.INSTANCE.getCurrentAccount()
                .nickname, AccountManager2.INSTANCE.getCurrentAccount().face, applicantUser.uid, linktype);

        // These lines work out to preview = !isAnchor && applicantUser.isSpecial, which matches
        // the preview rule in SQ_HOST_APPLY.
        boolean preview = false;
        if (!isAnchor) {
            preview = preview || applicantUser.isSpecial;
        }
        preview = isAnchor ? false : preview;
        if (preview) {
            message.setisPreviewing("1");
        } else {
            message.setisPreviewing("0");
        }

        message.setIsMine(true);
        EventBus.getDefault().post(message);
    }

    public void setDialogShown(boolean shown) {
        if (listener != null) {
            listener.setDialogVisible(shown);
        }
    }

    /**
     * Sends the layout to the server, then stores the same layout as a JSON string array in
     * mixStreamJson. Every value is written as a string, and the second entry appears only for a
     * non-empty second uid. Example: a single-guest call passes null, so the array holds one
     * object with index "1".
     */
    public final void buildMixStreamJson(String aboveUid, int aboveX, int aboveY, int aboveW, int
            aboveH, String belowUid,
                                    int belowX, int belowY, int belowW, int belowH, int
                                            streamWidth, int streamHeight) {
        SetTqavUserRequest tqavUserRequest = new SetTqavUserRequest(true, roomId, aboveUid,
                aboveX, aboveY, aboveW, aboveH, streamWidth, streamHeight, belowUid, belowX,
                belowY, belowW, belowH, new ResultCallback() {
            @Override
            public void onResult(int code, Object req) {
            }
        });
        HttpManager.getInstance().sendMessage(tqavUserRequest);

        JSONObject aboveInfo = new JSONObject();
        JSONObject belowInfo = new JSONObject();
        JSONArray users = new JSONArray();
        try {
            aboveInfo.put("uid", "" + aboveUid);
            aboveInfo.put("interviewx", "" + aboveX);
            aboveInfo.put("interviewy", "" + aboveY);
            aboveInfo.put("interviewwidth", "" + aboveW);
            aboveInfo.put("interviewheight", "" + aboveH);
            aboveInfo.put("streamwidth", "" + streamWidth);
            aboveInfo.put("streamheight", "" + streamHeight);
            aboveInfo.put("index", "1");
            if (!ParamEncoder.isEmpty(belowUid)) {
                belowInfo.put("uid", "" + belowUid);
                belowInfo.put("interviewx", "" + belowX);
                belowInfo.put("interviewy", "" + belowY);
                belowInfo.put("interviewwidth", "" + belowW);
                belowInfo.put("interviewheight", "" + belowH);
                belowInfo.put("streamwidth", "" + streamWidth);
                belowInfo.put("streamheight", "" + streamHeight);
                belowInfo.put("index", "2");
            } else {
                belowInfo = null;
            }
            users.put(aboveInfo);
            if (belowInfo != null) {
                users.put(belowInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mixStreamJson = users.toString();
    }

    /**
     * Shows or hides the dialog for the current mode, then records and forwards the flag. The list
     * dialog is left alone when its LMDialogItem already reports showing, but dialogShown is still
     * set to show.
     */
    public void updateHintVisibility(boolean show) {
        if (!toastEnabled) {
            return;
        }
        if (inHintMode) {
            if (hintDialog != null) {
                hintDialog.showOrDismiss(show);
            }
        } else {
            if (listDialogHolder != null) {
                // listDialogHolder.dialog must be a HostVCallListDialog or null, or this cast
                // throws.
                HostVCallListDialog listDialog = (HostVCallListDialog) listDialogHolder.dialog;
                boolean listShowing = false;
                if (listDialog != null) {
                    LMDialogItem dialogItem = listDialog.dialog;
                    if (dialogItem != null && dialogItem.isShow()) {
                        listShowing = true;
                    }
                }
                if (!listShowing) {
                    HostVCallListDialog currentListDialog = (HostVCallListDialog) listDialogHolder.dialog;
                    if (currentListDialog != null) {
                        currentListDialog.showOrDismiss(show);
                    }
                }
            }
        }

        dialogShown = show;
        setDialogShown(show);
    }

    /**
     * Swaps the two dialogs in order: the closing one goes first, and the other opens 50 ms later
     * on uiHandler. Nothing happens unless both the hint dialog and the list holder exist.
     */
    public final void toggleHintDialog(final boolean show) {
        if (hintDialog != null && listDialogHolder != null) {
            if (show) {
                listDialogHolder.showList(!show);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintDialog.showOrDismiss(show);
                    }
                }, 50);
            } else {
                hintDialog.showOrDismiss(show);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listDialogHolder.showList(!show);
                    }
                }, 50);
            }
        }
    }

    /**
     * When the list holder accepts the update, the listener is shown the first list user with
     * hasUser true. If the list is empty, it gets the given user with hasUser false.
     */
    public final void notifyListUser(VCallUser user) {
        if (user == null) {
            return;
        }
        if (listDialogHolder != null && listDialogHolder.updateUser(user)) {
            if (listDialogHolder.getUserList() != null && listDialogHolder.getUserList().size() > 0) {
                if (listener != null) {
                    listener.showUserInfo(true, false,
                            listDialogHolder.getUserList().get(0).uid, listDialogHolder.getUserList()
                                    .get(0).face);
                }
            } else {
                if (listener != null) {
                    listener.showUserInfo(false, false, user.uid, user.face);
                }
            }
        }
    }

    /**
     * Toggles the per-guest manager dialog. Quit hangs the guest up, and mute sends a voice mute
     * request.
     */
    public final void showManagerDialog(final VCallUser vcallUser) {
        if (managerDialog != null) {
            managerDialog.dismissDialog();
            return;
        }
        managerDialog = new VcallNormalManagerDialog(context, vcallUser,
                isAnchor, 1,
                new VcallNormalManagerDialog.NormalManagerListener() {
                    @Override
                    public void onClose(boolean isSouthTypeOn) {

                    }

                    @Override
                    public void switchCamera() {

                    }

                    @Override
                    public void onQuit(VCallUser vCallUser) {
                        if (vCallUser != null) {
                            selectedUserId = vCallUser.uid;
                            // The hang-up is queued as message 0 instead of running inside the
                            // dialog callback.
                            uiHandler.sendMessage(uiHandler.obtainMessage(0, selectedUserId));
                            updateViewVisibility(overlayHidden);
                        }
                    }

                    @Override
                    public void onMuteChanged(String userId, final boolean on) {
                        // The request is built for the user the dialog was opened for, with 1 for
                        // on and 0 for off. HintResultCallback receives that user and the flag.
                        SetVoiceMuteRequest req = new SetVoiceMuteRequest(vcallUser
                                .uid, "my", on ? 1 : 0, new HintResultCallback
                                (HostVCallHintManage.this, vcallUser, on));
                        HttpManager.getInstance().sendMessage(req);
                    }

                    @Override
                    public void dismiss() {
                        managerDialog = null;
                    }
                });
        managerDialog.showDialog();
    }

    /**
     * Turns the current preview into a seat. previewing is set so message 1 seats the applicant,
     * and the message and preview event read remotePreviewId before it is cleared. The client then
     * sends its mix stream message.
     */
    public void startRemotePreview() {
        if (recordClient != null) {
            recordClient.setRemotePreviewId(null);
        }
        previewing = true;

        uiHandler.sendMessage(uiHandler.obtainMessage(1, remotePreviewId));
        InteractPreviewMsgContent previewMsg = new InteractPreviewMsgContent(remotePreviewId, 1);
        previewMsg.setIsMine(true);
        EventBus.getDefault().post(previewMsg);

        remotePreviewId = null;

        if (recordClient != null) {
            recordClient.sendMixStreamMessage();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while no guest is seated. Otherwise the slot's own user opens the
        // manager dialog.
        if (callState > 0) {
            if (v == belowLayout && belowUser != null) {
                showManagerDialog(belowUser);
            } else if (v == aboveLayout && aboveUser != null) {
                showManagerDialog(aboveUser);
            }
        }
    }

    @Override
    public void onMixStreamSuccess() {
    }

    @Override
    public void onRoomDisconnect(int code, String desc) {
        if (listener != null) {
            listener.onRoomDisconnected(code, desc);
        }
    }

    @Override
    public void onLinkRoomSuccess() {
    }

    /**
     * Returns false only when no applicant exists. If the applicant is the previewed uid, the
     * preview is set and accept runs without seating. Otherwise the preview is dropped and message
     * 1 seats the applicant.
     */
    @Override
    public boolean onRemoteVideoBegin(String userId) {
        if (applicantUser == null) {
            return false;
        }

        if (listener != null && recordClient != null && TextUtils.equals(applicantUser.uid, remotePreviewId)) {
            listener.setRemotePreview(true, applicantUser.uid);
            recordClient.setRemotePreviewId(remotePreviewId);
            onHintEvent(HostVCallHintType.SQ_HOST_APPLY_AUDIENCE_ACCEPT);
        } else {
            recordClient.setRemotePreviewId(null);
            uiHandler.sendMessage(uiHandler.obtainMessage(1, userId));
        }

        return true;
    }

    @Override
    public void onRemoteVideoEnd(String userId) {
        // Goes through message 0 so the hang-up and its view changes run on the main thread.
        uiHandler.sendMessage(uiHandler.obtainMessage(0, userId));
    }

    @Override
    public void onRemoteAudioVolume(String u, int i, int i1) {
    }

    @Override
    public void onRemoteStreamUrl(String uid, String streamUrl) {
        if (recordClient != null) {
            // Reports the guest's stream url with true as the last flag; hangUpUser sends the same
            // request with an empty url and false.
            SetPartnerHlsUrlRequest lhlurlreq = new SetPartnerHlsUrlRequest(true, roomId,
                    streamUrl, uid, recordClient.getSDKtype(), true, new ResultCallback() {

                @Override
                public void onResult(int code, Object req) {
                }
            });
            HttpManager.getInstance().sendMessage(lhlurlreq);
        }
    }

    @Override
    public void onPlayerPlayingTick(String s, String s1, Double aDouble) {
    }

    @Override
    public void onRemoteQualityReport(int viewId, String userId, String userId2, long renderTime,
                                      long videoFps, long videoBps) {
        // The long values are cast to int, so values above Integer.MAX_VALUE wrap; 1 and viewId
        // are passed along as they are.
        ChatReportStats.reportQuality((int) renderTime, (int) videoFps, (int) videoBps, userId,
                userId2, 1, viewId);
    }

    @Override
    public void onRemoteStreamRecvd(String uid, boolean isVideo) {
        // Takes statsLock, the same lock the 5 s timer task uses, so a tick never reads half an
        // update.
        synchronized (statsLock) {
            if (isVideo) {
                recvStats.videoCount++;
            } else {
                recvStats.audioCount++;
            }
        }
    }

    /**
     * Zeroes all three counter pairs under the lock, so the next tick's delta counts only streams
     * after this point.
     */
    public final void resetRemoteStats() {
        synchronized (statsLock) {
            recvStats.videoCount = 0;
            recvStats.audioCount = 0;
            lastStats.videoCount = 0;
            lastStats.audioCount = 0;
            deltaStats.videoCount = 0;
            deltaStats.audioCount = 0;
        }
    }

    /**
     * Callbacks to the screen that owns this manager. updateCallStatus, setRemotePreview,
     * showUserInfo and setDialogVisible are called from the hang-up, hint and list paths.
     */
    public interface VCallListener {
        void updateCallStatus(boolean isClose, boolean selfClose, String uid);

        void setRemotePreview(boolean set, String userId);

        void onApplyTimeout(String userId);

        void onRoomDisconnected(int code, String desc);

        void switchCamera();

        void onPreviewRequested();

        void onVcallStarted(CommonIMLive.MixturePictureParam param, int vcallState);

        void setDialogVisible(boolean visible);

        void showUserInfo(boolean hasUser, boolean clear, String uid, String face);

        void onVcallClosed();

        void setLayoutMode(int replyType, boolean isMePreview);
    }

    /**
     * Event types passed to onHintEvent. LINE_HANGUP does nothing in the switch but still runs the
     * common tail, which disarms the timeout.
     */
    public enum HostVCallHintType {
        LINE_HOST_ACCEPT, LINE_HANGUP, SQ_HOST_APPLY,
        SQ_HOST_APPLY_AUDIENCE_ACCEPT,
        SQ_HOST_APPLY_AUDIENCE_DISACCEPT,
        SQ_HOST_APPLY_TIMEOUT,
        SQ_HOST_APPLY_HANGP,
        SQ_HOST_APPLY_OTHER_HANGP
    }

    /**
     * Counts of received remote video and audio stream packets.
     */
    public static class RemoteStats {
        /**
         * Plain int counters. The delta subtraction still gives the right count across a single
         * wrap past Integer.MAX_VALUE, because int arithmetic wraps the same way.
         */
        public int videoCount;
        public int audioCount;

        private RemoteStats() {
            videoCount = 0;
            audioCount = 0;
        }
    }
}
