/*
 * Runs a group audio room with maxUserNum set to 8: seat occupants are shown in a RecyclerView
 * grid, an IM chat room carries control messages and a CommonIMLive session carries sound.
 * joinChatRoom registers a ChatRoomClient whose payloads come back on handler to
 * onAudioOperMessage, and joinTcRoom creates the live processor whose remote volume reaches
 * updateSpeakState. Seat clicks open a GroupNorvoRiaDialog whose BeamDialogCallback calls back
 * here for mute, unmute and removal. stopMyself stops the processor, leaves the chat room when
 * roomId is set and hides the grid; mute, speak and beam calls reach the processor only once
 * joinTcRoom has made it.
 */
package app.groupaudio;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppFileAuthority;

import com.app.chatview.R;
import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.letter.vcall.view.GroupNorvoRiaDialog;
import com.app.letter.vcall.view.GroupVcallAudioAdapter;
import com.app.letter.vcall.view.GroupVcallAudioSmallAdapter;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.live.imutil.IMManager;

import vcall.VcallItemList;

import vcall.audio.AudioVcallControl;

public class GroupAudioVcallControl extends AudioVcallControl implements ChatRoomClient.ChatRoomListener, VcallItemList {
    public BaseRecyclerAdapter seatAdapter;

    public RecyclerView seatRecyclerView;

    public GroupNorvoRiaDialog beamDialog;

    public ChatRoomClient chatRoom;

    public CommonIMLive liveProcessor;

    public GroupAudioVcallControl(Activity activity, String anchorId, int anchorLevel, int roomType) {
        this.activity = activity;
        // The arguments land in differently named fields: anchorId in liveId, anchorLevel in
        // roomType, and roomType in connectionId, which initView compares with 4.
        this.liveId = anchorId;
        this.roomType = anchorLevel;
        this.connectionId = roomType;
        maxUserNum = 8;
        logTag = "GroupAudioVcallControl";
    }

    @Override
    public void destroyVcall() {
        stopMyself();
        listener = null;
    }

    @Override
    public void setSelfMuted(boolean enable) {
        // The flag goes into isLoading, and output is muted when either it or the inherited
        // isAudioEnabled is true; enable false with isAudioEnabled true still mutes.
        isLoading = enable;
        if (liveProcessor != null) {
            liveProcessor.setMuteOutput(enable || isAudioEnabled, true);
        }
    }

    @Override
    public void setSpeakEnabled(boolean enable) {
        if (liveProcessor != null) {
            liveProcessor.setCanSpeake(enable);
        }
    }

    @Override
    public void setAudioMode(int mode) {
    }

    @Override
    public void onOccupiedSeatClick(int position, boolean isHostSelf) {
        // Another user's seat opens the dialog only when roomType is below that user's role, e.g.
        // roomType 1 against role 2; otherwise that user's profile opens instead. The user's own
        // seat always gets the dialog.
        if (position != myPosition) {
            boolean canControl = false;
            if (userList != null && userList.size() != 0 && isValidPosition(position)) {
                GroupAudioUser user = userList.get(position);
                if (roomType < user.role) {
                    canControl = true;
                }
            }
            if (!canControl) {
                BaseAnchorAct.openAnchor(activity, userList.get(position).uid);
                return;
            }
        }

        // Any open dialog is closed first, so only one dialog refers to a seat at a time.
        dismissBeamDialog();

        // 1: the user's own seat, 2: another user's seat
        int mode = position != myPosition ? 2 : 1;
        beamDialog = new GroupNorvoRiaDialog(activity, userList.get(position), mode, false, new BeamDialogCallback(this, position));
        beamDialog.show();
    }

    @Override
    public void stopBeam() {
        super.stopBeam();
        if (liveProcessor != null) {
            liveProcessor.stopBeam();
        }
        // Unmuting after the beam stops clears isLoading and leaves output muted only if
        // isAudioEnabled is set.
        setSelfMuted(false);
    }

    @Override
    public void onUserMuteChanged(String uid, int position, boolean mute) {
        // Only an open dialog for the same uid is updated; the seat position is written into its
        // memberRole.
        if (beamDialog != null && beamDialog.isShowing() && TextUtils.equals(uid, beamDialog.userId)) {
            beamDialog.memberRole = position;
            beamDialog.member.muted = mute;
            beamDialog.updateButtons();
        }
    }

    @Override
    public void startBeam() {
        super.startBeam();
        if (null != liveProcessor) {
            liveProcessor.startBeam(true);
        }
    }

    @Override
    public void stopMyself() {
        super.stopMyself();

        if (liveProcessor != null) {
            liveProcessor.stop();
        }

        if (!TextUtils.isEmpty(roomId)) {
            String str = this.roomId;
            ChatRoomClient chatroomClient = this.chatRoom;
            // The listener is removed even when offline, so no later message reaches this client;
            // the quit request is sent only over a live connection.
            IMManager.getClient().removeMessageListener(chatroomClient.connectionListener);
            if (IMManager.getClient().isConnected()) {
                //退出聊天室
                String quitRoomId = str;
                QuitChatroomCallback quitCallback = new QuitChatroomCallback(chatroomClient);
                IMManager.getClient().quitRoom(quitRoomId, quitCallback);
            }

            // With listener null, messages still in delivery are dropped instead of being posted
            // to this control.
            chatroomClient.listener = null;
        }

        if (null != seatRecyclerView) {
            seatRecyclerView.setVisibility(View.GONE);
        }

    }

    public void dismissBeamDialog() {
        // Both references are nulled, so a second call does nothing.
        if (beamDialog != null) {
            if (beamDialog.dialog != null) {
                beamDialog.dialog.dismiss();
                beamDialog.dialog = null;
            }
            beamDialog = null;
        }
    }

    @Override
    public void onVcallingClick() {

    }

    @Override
    public void onSeatUpdated(int index, GroupAudioUser user) {
        // Unlike onSeatRefreshed there is no guard, so seatAdapter must already exist from
        // initView.
        seatAdapter.setOrAddItem(index, user);
    }

    @Override
    public void onSeatRefreshed(int index, GroupAudioUser user) {
        if (seatAdapter != null && isValidPosition(index)) {
            seatAdapter.setOrAddItem(index, user);
        }
    }

    @Override
    public void onUserOnline() {
    }


    @Override
    public void onUserOutline(String uid) {
        // The dialog closes only if it shows the user who left.
        if (beamDialog != null && beamDialog.isShowing() && TextUtils.equals(uid, beamDialog.userId)) {
            dismissBeamDialog();
        }
    }

    public final void setupLargeSeatGrid() {
        // Four columns with the large-seat adapter, filled from userList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 4);
        this.seatRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        seatAdapter = new GroupVcallAudioAdapter(this.activity, this);
        seatAdapter.replaceAll(userList);
        seatRecyclerView.setAdapter(seatAdapter);
    }

    public final void setupSmallSeatGrid() {
        // Eight columns with the small-seat adapter, filled from userList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 8);
        this.seatRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        seatAdapter = new GroupVcallAudioSmallAdapter(this.activity, this);
        seatAdapter.replaceAll(userList);
        seatRecyclerView.setAdapter(seatAdapter);
    }


    @Override
    public void initView(ViewGroup rootView) {
        super.initView(rootView);
        seatRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        //停止滚动，不能拖动 (对于联播来说是否需要上下滚动)
        seatRecyclerView.setVisibility(View.VISIBLE);
        seatRecyclerView.setNestedScrollingEnabled(false);
        // With no item animator, setOrAddItem changes redraw seats without animation.
        seatRecyclerView.setItemAnimator(null);
        // connectionId 4 builds the four-column grid and hides it at once; any other value shows
        // the eight-column grid.
        if (connectionId == 4) {

            setupLargeSeatGrid();

            if (seatRecyclerView != null) {
                seatRecyclerView.setVisibility(View.GONE);
            }
        } else {
            setupSmallSeatGrid();

        }
    }

    @Override
    public void joinChatRoom(String chatRoomId) {
        // Joins the control's chatRoomId field, the value AudioVcallControl passes in.
        String targetRoomId = this.chatRoomId;
        // 登录聊天室
        this.chatRoom = new ChatRoomClient();
        // listener has to be this control: ChatRoomClient casts it to GroupAudioVcallControl to
        // reach its handler.
        this.chatRoom.listener = this;
        ChatRoomClient chatroomClient = this.chatRoom;
        IMManager.MessageListener messageListener = chatroomClient.connectionListener;
        IMManager.getClient().addMessageListener(messageListener);
        chatroomClient.chatType = IMManager.IMType.CMIM;
        chatroomClient.chatRoomId = targetRoomId;
        String logMessage = "ChatRoomClient::add2Chatroom. chatroomId:" + targetRoomId;
        KewlLiveLogger.log(logMessage);
        // While the IM client is disconnected no join request is sent here, though the listener
        // stays registered.
        if (IMManager.getClient().isConnected()) {
            SystemClock.elapsedRealtime();
            JoinChatroomCallback joinCallback = new JoinChatroomCallback(chatroomClient);
            IMManager.getClient().joinRoom(targetRoomId, joinCallback);
        }

    }

    @Override
    public void joinTcRoom(String roomId, int connectionId) {
        // connectionId here is the parameter, not the field; 4 selects createLive, anything else
        // createExtendedLive.
        if (connectionId == 4) {
            liveProcessor = AppFileAuthority.createLive(AccountManager.INSTANCE.getUid(), roomId, 7, false, false, 0);
        } else {
            liveProcessor = AppFileAuthority.createExtendedLive(AccountManager.INSTANCE.getUid(), roomId, 7, false, false, true, 0);
        }
        liveProcessor.setViewerMode(true);
        liveProcessor.start();
        // Only remote volume is overridden, feeding updateSpeakState; other callbacks keep
        // LiveDelegateAdapter's bodies.
        liveProcessor.setDelegate(new LiveDelegateAdapter() {
            @Override
            public void onRemoteAudioVolume(String sn, int vol, int connId) {
                updateSpeakState(sn, vol, connId);
            }

        });
    }
}
