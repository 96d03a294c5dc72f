/*
 * Runs the viewer's own seat in a multi-seat audio call. The constructor fills the local user from
 * the room's video data, and initView builds the views that initVcall then fills, so initView has
 * to run first. Mute and beam start/stop go to an AudienceVcallPlayer. Seat clicks open either the
 * viewer's own dialog or a gift target plus a call request. The only engine callback acted on is
 * remote audio volume, which drives the speak state.
 */
package com.app.live.audio;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.EventReporter;
import app.context.AppState;
import app.vcall2.AudienceVcallPlayer;
import app.vcall2.VCallListener;
import app.groupaudio.GroupAudioUser;
import app.chat.media.ToastUtil;
import app.resources.ResourceProvider;

import com.app.live.activity.VideoDataInfo;
import com.app.live.audio.view.AudioGridViewAdapter;
import com.app.live.audio.view.AudioVcallGroupView;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.vcall.VCall$StopReason;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

import vcall.audio.AudioVcallControl;
import vcall.audio.LayoutChangeListener;

import java.util.ArrayList;

public class AudienceAudioLiveVcallControl extends LiveRoomAudioLiveVcallControl {

    /**
     * May be null: mute, beam start and beam stop then skip the engine.
     */
    public AudienceVcallPlayer vcallEngine;

    public AudienceAudioLiveVcallControl(String vid, VideoDataInfo videoDataInfo, String roomID,
                                         Activity activity, int maxNum,
                                         AudienceVcallPlayer vcallEngine) {
        super();
        this.roomId = roomID;
        this.activity = activity;
        // maxUserNum and logTag are static on AudioVcallControl, so every control shares them and
        // the last one constructed sets them.
        AudioVcallControl.maxUserNum = maxNum;
        this.vcallEngine = vcallEngine;
        connectionId = 2;
        isStopping = false;
        sessionId = videoDataInfo.vid;

        // The local user takes seat 0 and starts marked as in the call. Its identity comes from
        // videoDataInfo, not from the account.
        selfUser = new GroupAudioUser();
        selfUser.face = videoDataInfo.userFace;
        selfUser.uid = videoDataInfo.userId;
        selfUser.nickname = videoDataInfo.userName;
        selfUser.isVcallIng = true;
        selfUser.position = 0;
        AudioVcallControl.logTag = "AudienceAudioLiveVcallControl";
        KewlLiveLogger.log(BaseVcallControl.TAG, "init -----  mVid: " + vid + " roomID: "
                + roomID + " maxNum: " + maxNum + "  ----- init");
    }


    @Override
    public void setSelfMuted(boolean mute) {
        // isLoading keeps the requested mute state even when no engine is attached.
        isLoading = mute;
        if (vcallEngine != null){
            vcallEngine.setMute(mute);
        }
    }

    @Override
    public void onOccupiedSeatClick(int position, boolean isGiftEnabled) {
        // Empty seats and occupants not currently in the call ignore clicks.
        if (userList.get(position) == null) {
            return;
        }
        if (!userList.get(position).isVcallIng) {
            return;
        }
        // The case-insensitive uid match sends one's own seat to the dialog. Any other occupant
        // becomes the gift target and the subject of the call request.
        if (userList.get(position).uid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
            showGroupBeamDialog(position, isGiftEnabled);
        } else {
            targetUser = userList.get(position);
            selectGiftTarget(targetUser.uid);
            if (vcallListener != null) {
                vcallListener.onVcallRequest(true, userList.get(position), this);
            }
        }
    }

    @Override
    public void onVcallingClick() {
        ToastUtil.showToast(AppState.application,
                ResourceProvider.getInstance().getString(R.string.audio_vcall_vcalling), 1000);
    }

    @Override
    public void startBeam() {
        // The base beam start runs before the event report and before the engine call.
        super.startBeam();
        // Report the beam start event
        EventReporter mm = EventReporter.create("kewl_mliveroom_70002");
        String userId = AccountManager2.INSTANCE.getUserId();
        // Missing user or session ids are sent as empty strings, and types 10, kid 2 and form 1
        // are fixed for this path.
        mm.put("userid2", userId == null ? "" : userId);
        mm.put("liveid2", sessionId != null ? sessionId : "");
        long level = AccountManager2.INSTANCE.getCurrentAccount().level;
        mm.params.put("level", Long.valueOf(level));
        mm.params.put("types", Integer.valueOf(10));
        mm.params.put("kid", Integer.valueOf(2));
        mm.params.put("form", Integer.valueOf(1));
        mm.send();

        if (vcallEngine != null) {
            // Every callback except onRemoteAudioVolume is a no-op.
            vcallEngine.startBeam(new VCallListener() {
                @Override
                public void onVCallStarted() {

                }

                @Override
                public void onHostVideoReady() {

                }

                @Override
                public void onOtherVideoReady(String uid) {

                }

                @Override
                public void onVCallError(int errorCode, Exception e) {

                }

                @Override
                public void onStats(int audioKbps, String upRTAddress, String ROOMID,
                                    long outAudioLOST, long inAudioLost,
                                    long interRTT) {

                }

                @Override
                public void onStop(VCall$StopReason stopReason) {

                }

                @Override
                public void onModeConfig(String mode) {

                }

                @Override
                public void onPlayerPlayingTick(String uid, String url, Double time) {

                }

                @Override
                public void onRoomDisconnect(int reason, String roomAddress) {

                }

                @Override
                public void onRemoteAudioVolume(String uid, int audioTotalVolume, int micLevel) {
                    // Per-user volume and mic level go to updateSpeakState on this control.
                    AudienceAudioLiveVcallControl.this
                            .updateSpeakState(uid, audioTotalVolume, micLevel);
                }
            }, true, false, null);
        }
    }

    @Override
    public void stopBeam() {
        // The base state is stopped before the engine.
        super.stopBeam();
        if (vcallEngine != null) {
            vcallEngine.stopBeam();
        }
    }

    @Override
    public void updateBeamList(ArrayList<GroupAudioUser> userInfos) {
        super.updateBeamList(userInfos);
    }

    @Override
    public void onUserJoin(String uid) {
        // Any join, whatever the uid, makes this control stop its own participation.
        stopMyself();
    }

    @Override
    public void destroyVcall() {
        super.destroyVcall();
    }

    @Override
    public void initVcall() {
        // Relies on groupLayout and gridAdapter assigned in initView; the base init runs first.
        super.initVcall();
        isBeamReady = true;
        // Seat 0 is overwritten with the local user, then the host view and grid are refreshed
        // from the list.
        userList.set(0, selfUser);
        groupLayout.setUserData(selfUser);
        gridAdapter.updateUsers(userList);
        // An earlier selection is kept, otherwise the local user is selected. The target always
        // follows the selection.
        if (selectedUser == null) {
            selectedUser = selfUser;
        }
        targetUser = selectedUser;
        groupLayout.setOnModelClickListener(new AudioVcallGroupView.ModelClickListener() {
            @Override
            public void onUserNameClick(View userView) {
                sendHeadIconMessage(selfUser.uid, selfUser.nickname, null);
            }

            @Override
            public void onUserVcallClick(View userView) {
                AccountManager2.INSTANCE.getUserId();
                // A call click on the host view is treated as an item click on the local user's
                // seat, which is 0.
                onItemClicked(selfUser.position);
            }

            @Override
            public boolean onUserTouch(View userView, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so normal handling continues.
                return false;
            }
        });
    }

    @Override
    public void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        // Inflated without a parent and swapped in after removeAllViews, so the container holds
        // only this layout.
        parentView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.audio_live_vcall_layout, null);
        viewGroup.removeAllViews();
        viewGroup.addView(parentView);
        expandButton = parentView.findViewById(R.id.arrow_up_iv);
        // Both arrows stay hidden for the viewer.
        expandButton.setVisibility(View.GONE);
        collapseButton = parentView.findViewById(R.id.arrow_down_iv);
        collapseButton.setVisibility(View.GONE);
        containerView = parentView.findViewById(R.id.small_area_layout);
        audioGridView = parentView.findViewById(R.id.vcall_audience_gridview);
        // Colour 0 is fully transparent, which removes the grid's press highlight.
        audioGridView.setSelector(new ColorDrawable(0));
        groupLayout = parentView.findViewById(R.id.host_vcall_view);
        gridAdapter = new AudioGridViewAdapter(activity);
        audioGridView.setAdapter(gridAdapter);
        groupLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // hostRect takes left and right from the layout bounds but top from the screen y.
                // For example, left 0, right 1080, bottom 300 and screen y 200 give Rect(0, 200,
                // 1080, 500).
                int[] rawlocation = new int[2];
                groupLayout.getLocationOnScreen(rawlocation);
                hostRect = new Rect(left, rawlocation[1], right, rawlocation[1] + bottom);
                // The listener removes itself, so hostRect reflects only the first layout pass.
                groupLayout.removeOnLayoutChangeListener(this);
            }
        });
        // Grid item clicks call back into this control.
        gridAdapter.listener = this;
        // When at most one user is allowed, the grid is hidden and only the host view remains.
        if (AudioVcallControl.maxUserNum <= 1) {
            audioGridView.setVisibility(View.GONE);
        }
        audioGridView.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }
}
