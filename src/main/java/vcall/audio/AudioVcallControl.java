/*
 * Keeps a fixed row of voice seats for an audio room in userList, indexed by position, and takes,
 * leaves and mutes seats through server requests. onRoomInfoReceived stores the room ids and the
 * heartbeat interval, fills the seats and sets isBeamReady. onItemClick then checks microphone
 * permission and calls sendOnlineMessage, whose status 0 reply starts the heartbeat, fills the
 * user's seat and sends a confirm whose time lands in onlineConfirmTime. Leaving runs through
 * sendOutlineMessage and OutlineCallback, each guarded by an in-flight flag. onAudioOperMessage
 * merges broadcast seat lists into userList and drops the user's own seat once the server omits
 * it.
 */
package vcall.audio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import app.norvoria.ConfirmRequest;
import app.norvoria.HeartbeatRequest;
import app.norvoria.OnlineListRequest;
import app.norvoria.OnlineRequest;
import app.norvoria.OpenVoiceRequest;
import app.norvoria.OutlineRequest;
import app.norvoria.ShutVoiceRequest;
import app.api.ResultCallback;
import app.chat.media.ToastUtil;
import app.context.AppState;
import app.global.StringUtils;
import app.groupaudio.GroupAudioUser;
import app.jsbridge.EventReporter;

import app.support.AdStatistics;
import app.params.ParamEncoder;

import com.app.common.http.HttpManager;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.util.PermissionUtil;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;

import app.resources.ResourceProvider;

import audioroom.AudioRoomResult;

import java.util.ArrayList;

public abstract class AudioVcallControl extends BaseVcallControl {
    public static String logTag = "AudioLiveVcallControl";
    /**
     * Seat count: initView creates this many entries and isValidPosition accepts 0 to maxUserNum -
     * 1, so with 5 seats positions run 0 to 4. Because it is static, a change applies to every
     * instance.
     */
    public static int maxUserNum = 5;


    /**
     * Entry i is seat i, and isSeatOccupied counts a seat as taken only when its entry has a
     * non-empty uid. initView has to fill the list before any seat is read, because the join reply
     * and updateBeamList index straight into it.
     */
    public ArrayList<GroupAudioUser> userList = new ArrayList<GroupAudioUser>();
    public String roomId;
    /**
     * onRoomInfoReceived overwrites it, and zero or less turns the heartbeat off in both startBeam
     * and the runnable. It is multiplied by 1000 for postDelayed, so 10 means one heartbeat every
     * 10000 ms.
     */
    public int heartBeatIntervalSec = 10;// 心跳间隔支持服务下发
    public Handler handler = new Handler(Looper.getMainLooper());
    public String liveId;
    public String chatRoomId;
    public int roomType;
    /**
     * Used for the permission request and the login dialog, and checked by isActivityValid before
     * posted replies change state.
     */
    public Activity activity;
    public boolean isBeamReady = false; // 收到房间信息后才可操作麦位
    /**
     * The user's own seat, or -1. sendOnlineMessage sets it before the server answers, so
     * isVcalling is already true while a join is pending. A failed join and stopBeam put it back
     * to -1.
     */
    public int myPosition = -1;
    public int connectionId = -1;
    public boolean isRequestingJoinRoom = false;
    /**
     * Lets only one leave request run at a time: while set, sendOutlineMessage and stopMyself
     * return at once. OutlineCallback clears it after handling the reply, whether it succeeded or
     * failed.
     */
    public boolean isRequestingQuitRoom = false;
    public boolean hasRoomInfo;
    public VcallListener listener;
    public boolean isLoading;
    public boolean isAudioEnabled;
    /**
     * While true, onAudioOperMessage neither stops the seat for a clear action nor drops it when
     * the server list omits it.
     */
    public boolean isStopping;
    public int joinFlag = 0;

    /**
     * The seat and flag remembered while the microphone permission dialog (request code 4) is
     * open; -1 and false mean nothing is pending.
     */
    public int pendingPosition = -1;
    public boolean pendingFlag = false;
    public long myOperateTime;// 我本人开始上下麦时间
    public long onlineConfirmTime;// 确认上麦消息的时间


    public AudioVcallControl() {
        super();
    }

    public static void logDebug(String log, boolean needLog) {
        if (needLog) {
            KewlLiveLogger.log(logTag, log);
        }
    }

    /**
     * Handles a tap on a seat. A busy listener, an out-of-range position or a room without seat
     * info makes it ignore the tap. A free seat, or any seat when isOwner is set, shows the login
     * dialog if hasValidAccount is true. Otherwise it calls onVcallingClick if the user already
     * sits, or else asks for permission or sends the join. A taken seat tapped by a non-owner goes
     * to onOccupiedSeatClick.
     */
    public void onItemClick(final int position, boolean forceOnline, boolean isOwner) {
        logDebug("onInternalItemClick 1：position：   " + position, false);

        if (listener != null && listener.isBusy()) {
            return;
        }

        if (!isValidPosition(position)) {
            return;
        }
        if (!isBeamReady) {
            return;
        }
        logDebug("onInternalItemClick 2：position：   " + position, false);

        // isSeatOccupied indexes userList directly, so the range check above has to come first.
        boolean occupied = isSeatOccupied(position);
        if (!occupied || isOwner) {
            logDebug("onInternalItemClick 3：position：   " + position, false);

            if (AccountManager2.INSTANCE.hasValidAccount()) {
                LoginGuideDialog.launch(activity, "6");
                return;
            }

            if (!isVcalling()) {// 没上麦才能拿权限
                if (PermissionUtil.anyPermissionDenied(PermissionUtil.microphonePermissions)) {
                    ActivityCompat.requestPermissions(activity, PermissionUtil.microphonePermissions, 4);
                    // The seat is only remembered here; nothing in this method sends the join
                    // after the permission result arrives.
                    pendingPosition = position;
                    pendingFlag = forceOnline;
                } else {
                    pendingPosition = -1;
                    pendingFlag = false;
                    sendOnlineMessage(position);
                    EventReporter.report(liveId, AccountManager2.INSTANCE.getUserId(), roomType, 4, 2, 0, 0);
                }
            } else {
                onVcallingClick();
            }
        } else {
            onOccupiedSeatClick(position, forceOnline);
        }
    }


    /**
     * Appends maxUserNum fresh entries, one per seat. Positions index straight into this list, so
     * it must run before any seat is read or replaced.
     */
    public void initView(ViewGroup root) {
        for (int i = 0; i < maxUserNum; i++) {
            GroupAudioUser user = new GroupAudioUser();
            userList.add(user);
        }
        logDebug("initView ,,,,,,,,,,,,,,,,,,   USER_MAX_NUM:  " + maxUserNum, true);
    }

    /** The audio rooms keep no video seat mode, so a mode change asks nothing of them. */
    @Override
    public void onModeChanged(int mode) {
    }

    public abstract void onOccupiedSeatClick(int position, boolean forceOnline);

    public abstract void onVcallingClick();

    public void outlineUser(String uid, int position) {
        sendOutlineMessage(uid, position, true, null);
        EventReporter.report(liveId, uid, roomType, 7, 2, 0, 0);
    }

    /**
     * Tells the listener and schedules the first heartbeat one interval later, so 10 s gives a
     * delay of 10000 ms; the runnable then reschedules itself.
     */
    public void startBeam() {
        if (listener != null) {
            listener.onBeamStarted();
        }
        if (heartBeatIntervalSec > 0) {
            handler.postDelayed(heartBeatRunnable, heartBeatIntervalSec * 1000);
        }
        logDebug("startBeam  mMyVcallPosition " + myPosition + "  uid:   " + AccountManager2.INSTANCE.getUserId(), true);

    }

    /**
     * Removes the heartbeat and clears myPosition only. The seat entry stays until
     * internalRealStopBeam resets it, so isVcalling can still be true from the user's uid in a
     * seat.
     */
    public void stopBeam() {

        handler.removeCallbacks(heartBeatRunnable);
        myPosition = -1;

        if (listener != null) {
            listener.onBeamStopped();
        }
        logDebug("stopBeam mMyVcallPosition = -1 ", true);

    }


    /**
     * A user speaks when voiceLevel is above showPosition: a level of 30 against 20 sets speaking,
     * and 20 against 20 clears it. onSeatUpdated fires only when the flag flips, so repeated
     * levels cause no redraw, and every seat holding the uid is checked.
     */
    public void updateSpeakState(String uid, int voiceLevel, int showPosition) {
        if (userList == null) {
            return;
        }

        for (int i = 0; i < userList.size(); i++) {
            GroupAudioUser user = userList.get(i);

            if (TextUtils.equals(uid, user.uid)) {
                boolean prevSpeaking = user.speaking;
                if (voiceLevel > showPosition) {
                    user.speaking = true;
                } else {
                    user.speaking = false;
                }
                if (prevSpeaking != user.speaking) {
                    onSeatUpdated(i, user);
                }

            }
        }
    }

    /**
     * Reads myPosition on each run, so a heartbeat sent after the user's seat changes reports the
     * new value. No reply callback is given, so the answers are ignored. The chain keeps running
     * until the handler's callbacks are removed.
     */
    public Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            int position = myPosition;
            logDebug("sendHeartBeatMessage：position：   " + position, true);
            HeartbeatRequest beamHeartbeatMessage = new HeartbeatRequest(roomId, position, connectionId, null);
            HttpManager.getInstance().sendMessage(beamHeartbeatMessage);

            if (heartBeatIntervalSec > 0) {
                handler.postDelayed(heartBeatRunnable, heartBeatIntervalSec * 1000);
            }
        }
    };

    /** The family voice room the control joined (FamilyAudioCallback hands it over). */
    public AudioRoomResult.Data roomData;

    /**
     * The family voice room was joined: the control keeps the room's data and starts its vcall
     * (initVcall), as a joined room's voice seats need it.
     */
    public void onRoomJoined(AudioRoomResult.Data data) {
        this.roomData = data;
        initVcall();
    }

    public void initVcall() {
        logDebug("initVcall ,,,,,,,,,,,,,,,,,,   USER_MAX_NUM:  " + maxUserNum, true);
    }

    /**
     * Clearing the handler first drops queued heartbeats and replies before stopMyself may send a
     * leave request. The join and leave flags are reset afterwards, so a leave request just sent
     * by stopMyself no longer blocks a later one.
     */
    public void destroyVcall() {
        logDebug("destroyVcall ,,,,,,,,,,,,,,,,,, mVcallUserList = " + AdStatistics.buildIndexedList(userList), true);

        handler.removeCallbacksAndMessages(null);
        stopMyself();
        listener = null;
        isRequestingJoinRoom = false;
        isRequestingQuitRoom = false;
    }

    /**
     * Does nothing while a leave is in flight, so no second request goes out for the same seat.
     * Otherwise it empties the handler, which stops the heartbeat, and, if isVcalling is true,
     * asks the server to remove the user's uid from myPosition.
     */
    public void stopMyself() {
        logDebug("..........stopMyself mIsRequestingJoinRoom = " + isRequestingJoinRoom + ", isVcalling() = " + isVcalling() + ", mMyVcallPosition = " + myPosition, true);
        if (isRequestingQuitRoom) {
            return;
        }

        handler.removeCallbacksAndMessages(null);

        boolean isVcalling = isVcalling();
        if (isVcalling) {
            sendOutlineMessage(AccountManager2.INSTANCE.getUserId(), myPosition, true, null);
        }
    }


    /**
     * Sets myPosition and the in-flight flag before sending, then handles the reply on the main
     * thread. Status 0 starts the heartbeat, writes the current account into the seat, sends the
     * confirm and calls onBeamJoined. Status 1 (seat taken) and status 2 (game running) show a
     * toast and reset myPosition, as does a failed result or an unexpected reply type.
     */
    public void sendOnlineMessage(final int position) {
        logDebug("sendOnlineMessage ：position：   " + position + ", mIsRequestingJoinRoom = " + isRequestingJoinRoom, true);
        if (isRequestingJoinRoom) {
            return;
        }
        isRequestingJoinRoom = true;
        myPosition = position;

        OnlineRequest message = new OnlineRequest(roomId, position, connectionId, joinFlag, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityValid()) return;
                        logDebug("sendOnlineMessage ：onResult：   " + result, true);
                        if (result == 1) {
                            if (objParam instanceof OnlineRequest.OnlineResult) {
                                OnlineRequest.OnlineResult onlineResult = (OnlineRequest.OnlineResult) objParam;
                                switch (onlineResult.status) {
                                    case 0:
                                        logDebug("internalRealStartBeam ：position：   " + position + ", mIsRequestingJoinRoom = " + isRequestingJoinRoom, true);
                                        startBeam();

                                        // Needs initView to have filled userList; otherwise
                                        // get(position) throws.
                                        GroupAudioUser myVcallUser = userList.get(position);
                                        myVcallUser.uid = AccountManager2.INSTANCE.getUserId();
                                        myVcallUser.role = roomType;
                                        myVcallUser.face = AccountManager2.INSTANCE.getCurrentAccount().face;
                                        myVcallUser.nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
                                        myVcallUser.anchorLevel = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
                                        myVcallUser.level = AccountManager2.INSTANCE.getCurrentAccount().level + "";
                                        myVcallUser.isVcallIng = true;
                                        myVcallUser.position = position;
                                        onSeatUpdated(position, myVcallUser);

                                        logDebug("sendOnlineConfirmMessage：position：   " + position + ", mIsRequestingJoinRoom = " + isRequestingJoinRoom, true);

                                        // 发确认消息
                                        ConfirmRequest confirmMessage = new ConfirmRequest(roomId, position, connectionId, new OnlineConfirmCallback(AudioVcallControl.this));
                                        HttpManager.getInstance().sendMessage(confirmMessage);

                                        onBeamJoined(true);


                                        // The server time of the join; isEffectiveOperation
                                        // requires the confirm time to be later than this before
                                        // it accepts a broadcast.
                                        myOperateTime = onlineResult.time;
                                        logDebug("GroupNorvoRiaOnlineMessage 加入成功 ++++++++++++++", true);
                                        break;
                                    case 1:
                                        ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_havepeo), 1000);
                                        myPosition = -1;
                                        logDebug("GroupNorvoRiaOnlineMessage 当前位置有人了 mMyVcallPosition = -1 ", true);
                                        break;
                                    case 2:
                                        ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.drawing_game_gameing_join), 1000);
                                        myPosition = -1;
                                        logDebug("GroupNorvoRiaOnlineMessage 已经开始游戏了 无法加入", true);
                                        break;
                                }
                            } else {
                                myPosition = -1;
                                logDebug("GroupNorvoRiaOnlineMessage error mMyVcallPosition = -1 ", true);
                            }
                        } else {
                            myPosition = -1;
                            logDebug("GroupNorvoRiaOnlineMessage error mMyVcallPosition = -1 ", true);
                        }
                        // Cleared once the reply is handled, so the next tap can send another
                        // join.
                        isRequestingJoinRoom = false;
                    }
                });

            }
        });

        HttpManager.getInstance().sendMessage(message);
    }

    public void onBeamJoined(boolean b) {
    }

    /**
     * Asks the server to open the voice of uid at position. Local mute state changes only when uid
     * is the current user; this reply leaves other users' seats untouched.
     */
    public void sendUnMuteMessage(final String uid, final int position) {
        logDebug("sendUnMuteMessage：uid:    " + uid + "   position：   " + position, true);
        OpenVoiceRequest message = new OpenVoiceRequest(roomId, position, uid, connectionId, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 1) {
                            if (!isActivityValid()) return;
                            if (TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId())) {
                                setSelfMuted(false);

                                onUserMuteChanged(uid, 2, false);
                            }
                        }
                    }
                });

            }
        });

        HttpManager.getInstance().sendMessage(message);
    }

    public void sendMuteMessage(final String uid, final int position) {
        logDebug("sendMuteMessage：uid:    " + uid + "   position：   " + position, true);
        ShutVoiceRequest message = new ShutVoiceRequest(roomId, position, uid, connectionId, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 1) {
                            if (!isActivityValid()) return;
                            if (TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId())) {
                                setSelfMuted(true);

                                onUserMuteChanged(uid, 2, true);
                            }
                        }
                    }
                });

            }
        });

        HttpManager.getInstance().sendMessage(message);
    }

    /**
     * Only one leave request runs at a time. OutlineCallback clears the flag set here, resets the
     * seat and, for the user's own uid, stops the heartbeat.
     */
    public void sendOutlineMessage(String uid, int position, boolean isOwner, final ResultListener resultListener) {
        logDebug("----------->> sendOutlineMessage position = " + position + ", mIsRequestingQuitRoom = " + isRequestingQuitRoom, true);
        if (isRequestingQuitRoom) {
            return;
        }

        isRequestingQuitRoom = true;
        OutlineRequest beamOutlineMessage = new OutlineRequest(roomId, position, uid, connectionId, isOwner, new OutlineCallback(this, position, uid, null));

        HttpManager.getInstance().sendMessage(beamOutlineMessage);
    }

    /**
     * Resets the seat entry in place and redraws it; an out-of-range position such as -1 is
     * ignored.
     */
    public void internalRealStopBeam(final int position) {
        if (!isValidPosition(position)) {
            return;
        }

        GroupAudioUser user = userList.get(position);
        user.reset();
        logDebug("internalRealStopBeam ========= " + AdStatistics.buildIndexedList(userList) + ", position = " + position, true);
        onSeatUpdated(position, user);
    }

    public abstract void onSeatUpdated(int position, GroupAudioUser vcallUser);

    /**
     * Replaces seats by each entry's position and redraws them. Entries with out-of-range
     * positions are skipped, and seats missing from the list keep their old entry. A null or empty
     * list changes nothing.
     */
    public void updateBeamList(ArrayList<GroupAudioUser> vcallUsers) {
        if (vcallUsers == null || vcallUsers.size() == 0) {
            return;
        }
        logDebug("updateBeamList ： " + vcallUsers.toString(), true);

        for (GroupAudioUser vcallUser : vcallUsers) {
            int position = vcallUser.position;
            if (isValidPosition(position)) {
                userList.set(position, vcallUser);
                onSeatUpdated(position, vcallUser);
            }
        }
    }

    /**
     * Applies a seat broadcast in three passes. First it runs the action hooks (clear, outline,
     * online), then the changes aimed at this user, and finally it merges the broadcast seat list
     * into userList, resetting the seats the broadcast omits.
     */
    public void onAudioOperMessage(GroupAudioOperMsgContent beamOperMsgContent) {
        logDebug("receive action msg : " + beamOperMsgContent.toString(), true);
        // This local list shadows the field: the code below uses this.userList for the local seats
        // and otherUserList for the broadcast ones.
        ArrayList<GroupAudioUser> userList = beamOperMsgContent.getUserList();
        String operateType = beamOperMsgContent.getAction();
        String operateUid = beamOperMsgContent.getOperUid();
        int reason = beamOperMsgContent.getReason();
        long ts = beamOperMsgContent.getTime();

        if (TextUtils.equals(GroupAudioOperMsgContent.ACTION_CLEAR, operateType)) {
            // 清除
            if (isVcalling() && !isStopping) {
                stopMyself();
            }
        }
        if (TextUtils.equals(GroupAudioOperMsgContent.ACTION_OUTLINE, operateType)) {
            // 有人下麦
            onUserOutline(operateUid);
        }
        if (TextUtils.equals(GroupAudioOperMsgContent.ACTION_ONLINE, operateType)) {
            // 有人上麦
            onUserOnline();
        }

        // For example, with onlineConfirmTime at 1000, a broadcast at 999 is ignored here. An
        // outline not done by the user stops the heartbeat, while an outline the user did falls
        // through both mute checks and changes nothing.
        boolean isMyMessage = TextUtils.equals(operateUid, AccountManager2.INSTANCE.getUserId());
        // 早于确认上麦时间的消息不处理
        if (isMyMessage && isVcalling() && ts >= onlineConfirmTime
                && !TextUtils.equals(GroupAudioOperMsgContent.ACTION_CLEAR, operateType)) {
            if (reason != GroupAudioOperMsgContent.REASON_BY_SELF
                    && TextUtils.equals(GroupAudioOperMsgContent.ACTION_OUTLINE, operateType)) {
                stopBeam();
            } else if (TextUtils.equals(GroupAudioOperMsgContent.ACTION_MUTE, operateType)) {// 闭麦
                setSelfMuted(true);
            } else if (TextUtils.equals(GroupAudioOperMsgContent.ACTION_UNMUTE, operateType)) {
                setSelfMuted(false);
            }
        }


        if (this.userList == null || this.userList.size() == 0) {
            return;
        }

        int position = 0;
        ArrayList<GroupAudioUser> myUserList = this.userList;
        ArrayList<GroupAudioUser> otherUserList = userList;
        if (otherUserList.size() > 1) {
            // 查找本地列表中没有的用户（结果未使用）
            for (int i = 1; i < otherUserList.size(); i++) {
                if (!myUserList.contains(otherUserList.get(i))) {
                    GroupAudioUser vcallUser = otherUserList.get(i);
                    break;
                }
            }
        }

        // Holds every position in the broadcast, valid or not, and is used below to find local
        // seats the server no longer lists.
        ArrayList<Integer> eachPosition = new ArrayList<Integer>();
        if (otherUserList.size() > 0) {
            for (GroupAudioUser user : otherUserList) {
                position = user.position;
                eachPosition.add(position);
                // The user's own mute follows the server only when three things hold: the entry
                // sits at myPosition with the user's uid, it differs from the local entry's uid or
                // mute flag, and isEffectiveOperation accepts it.
                if (isValidPosition(position) && myPosition == position && TextUtils.equals(user.uid, AccountManager2.INSTANCE.getUserId())) {
                    VCallUser originUser = this.userList.get(position);
                    boolean isDiff = !(TextUtils.equals(user.uid, originUser.uid) && user.muted == originUser.muted);
                    if (isDiff && isEffectiveOperation(ts, reason)) {
                        setSelfMuted(user.muted);
                    }
                }

                if (isValidPosition(position)) {
                    GroupAudioUser originUser = this.userList.get(position);

                    // A seat is replaced only when its uid, voice level, mute, role or
                    // showPosition differs. selected is copied from the local entry, so the UI
                    // selection survives the swap.
                    boolean isSeatDiff = !(TextUtils.equals(user.uid, originUser.uid) && user.voiceLevel == originUser.voiceLevel
                            && user.muted == originUser.muted && user.role == originUser.role
                            && user.showPosition == originUser.showPosition);
                    if (isSeatDiff) {
                        user.selected = this.userList.get(position).selected;
                        this.userList.set(position, user);
                        onSeatRefreshed(position, user);
                    }
                }


                if (TextUtils.equals(operateUid, user.uid)) {
                    // 静音状态变化（自己变化或别人变化）
                    onUserMuteChanged(operateUid, user.voiceLevel, user.muted);
                }
            }
        }
        // For example, with myPosition 2 and broadcast positions 0 and 1, seat 2 is reset and the
        // heartbeat stops, but only for an effective broadcast and while not stopping.
        if (isVcalling() && !eachPosition.contains(myPosition) && isEffectiveOperation(ts, reason) && !isStopping) {
            // 服务器列表无自己
            internalRealStopBeam(myPosition);
            stopBeam();
            logDebug("user list don't have my position, ts: " + ts + " mOnlineConfirmTime: " + onlineConfirmTime + " mMyOperateTime: " + myOperateTime, true);

        }
        // For example, with 5 seats, broadcast positions 0 and 3 and myPosition 2, seats 1 and 4
        // are reset. The user's own seat is skipped here, so a broadcast rejected above leaves it
        // in place.
        for (int i = 0; i < this.userList.size(); i++) {
            if (!eachPosition.contains(i) && i != myPosition) {// 本地数据和服务器差异数据处理
                this.userList.get(i).reset();
                onSeatRefreshed(i, this.userList.get(i));
            }
        }

        // 上下麦时刷新麦位列表
        boolean isRefreshList = TextUtils.equals(GroupAudioOperMsgContent.ACTION_OUTLINE, operateType);
        // The full list reaches the listener only for online and outline actions; other actions
        // redraw seats one by one through onSeatRefreshed.
        isRefreshList = isRefreshList || TextUtils.equals(GroupAudioOperMsgContent.ACTION_ONLINE, operateType);
        if (isRefreshList && listener != null) {
            listener.onUserListUpdated(this.userList);
        }
    }

    /**
     * With 5 seats, -1 and 5 are rejected and 0 to 4 are accepted; -1 is the no-seat value used
     * throughout.
     */
    public boolean isValidPosition(int position) {
        return position >= 0 && position < maxUserNum;
    }

    /**
     * All three conditions must hold. With myOperateTime 100 and onlineConfirmTime 150, a
     * broadcast at 200 not done by the user is effective, but one at 150 is not. Before any
     * confirm arrives, onlineConfirmTime is 0, which fails 0 > 100.
     */
    public boolean isEffectiveOperation(long opEndTs, int reason) {// 是否是有效广播
        return opEndTs > onlineConfirmTime && onlineConfirmTime > myOperateTime && reason != GroupAudioOperMsgContent.REASON_BY_SELF;
    }

    /**
     * A missing roomId or chatRoomId reports onRoomInfoFailed and changes no state. Otherwise it
     * stores the ids and interval, joins the audio room, fills the seats, joins the chat room and
     * sets the audio mode, then marks the room ready and pushes the list.
     */
    public void onRoomInfoReceived(OnlineListRequest.OnlineListResult r) {
        if (!isActivityValid()) {
            return;
        }
        if (r == null) {
            return;
        }

        if (TextUtils.isEmpty(r.roomId) || TextUtils.isEmpty(r.chatRoomId)) {
            if (listener != null) {
                listener.onRoomInfoFailed();
            }
            StringUtils.logAppended(new StringBuilder("onlineList return, r.tcLine : ").append(r.tcLine).append(" r.roomId: ").append(r.roomId).append(" r.chatRoomId: "), r.chatRoomId, "jdoe");
            return;
        }

        twitter4j.a_2.k(new StringBuilder("r.tcLine : ").append(r.tcLine).append(" r.roomId: ").append(r.roomId).append(" r.chatRoomId: ").append(r.chatRoomId).append(" r.imType: ").append(r.imType).append(" r.audioMode: "), r.audioModel, "jdoe");
        roomId = r.roomId;
        chatRoomId = r.chatRoomId;
        heartBeatIntervalSec = r.heartInterval;

        joinTcRoom(r.roomId, r.tcLine);
        ArrayList<GroupAudioUser> userList = r.userList;
        updateBeamList(userList);

        joinChatRoom(chatRoomId);
        setAudioMode(r.audioModel);

        hasRoomInfo = true;
        isBeamReady = true;

        if (listener != null) {
            listener.onUserListUpdated(this.userList);
        }
    }

    /**
     * True while myPosition is set, even during a pending join, or when any seat holds the user's
     * uid, compared ignoring case.
     */
    public boolean isVcalling() {
        boolean isFound = false;
        for (int i = 0; i < userList.size(); i++) {
            GroupAudioUser user = userList.get(i);
            if (user == null || !AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(user.uid)) {
                continue;
            }
            isFound = true;
            break;
        }
        return (myPosition >= 0) || isFound;
    }

    /**
     * The posted reply handlers check this before changing state, so a reply that arrives after
     * the activity finishes or is destroyed is dropped.
     */
    public boolean isActivityValid() {
        if (activity == null) {
            return false;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }


    public GroupAudioUser findUserByUid(String uid) {
        if (ParamEncoder.isEmpty(uid)) {
            return null;
        }
        for (int pos = 0; pos < userList.size(); pos++) {
            if (this.userList.get(pos) != null && uid.equalsIgnoreCase(userList.get(pos).uid)) {
                return userList.get(pos);
            }
        }
        return null;
    }

    public boolean isSeatOccupied(int position) {
        return userList != null && userList.size() != 0 && !TextUtils.isEmpty(userList.get(position).uid);
    }


    public abstract void joinTcRoom(String roomId, int tcLine);

    public abstract void joinChatRoom(String chatRoomId);

    public abstract void setAudioMode(int auidoModel);

    public abstract void setSelfMuted(boolean isMute);

    /**
     * Lets this user speak in the room or not. The room's audio processor applies it, so only a
     * control that drives one (the group audio room) acts on it.
     */
    public void setSpeakEnabled(boolean enable) {
    }

    /**
     * Redraw hook for seats changed by a broadcast merge; onSeatUpdated serves local changes and
     * updateBeamList.
     */
    public abstract void onSeatRefreshed(int position, GroupAudioUser vcallUser);

    public abstract void onUserOutline(String operateUid);

    public abstract void onUserMuteChanged(String operateUid, int voiceLevel, boolean isMuted);

    public abstract void onUserOnline();


    public interface ResultListener {
        void onResult(int res);
    }
}
