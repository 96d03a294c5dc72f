/*
 * Runs the host's seat in a multi-seat audio call. Unlike the viewer control, it mutes through
 * CommonIMLive output and logs each change. It builds seat 0 from the signed-in account in
 * initVcall and announces it with sendOnlineMessage. It turns user joins into an outline plus a
 * call request, and keeps the expand/collapse arrows active. initView must run before initVcall,
 * which uses the views it creates.
 */
package com.app.live.audio;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.groupaudio.GroupAudioUser;

import com.app.live.audio.view.AudioGridViewAdapter;
import com.app.live.audio.view.AudioVcallGroupView;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import vcall.audio.AudioVcallControl;
import vcall.audio.LayoutChangeListener;

public class HostAudioLiveVcallControl extends LiveRoomAudioLiveVcallControl {

    /**
     * May be null; setSelfMuted then only records and logs the state.
     */
    public CommonIMLive imLive;

    public HostAudioLiveVcallControl(String sessionId, String roomID, Activity activity,
                                     int maxNum, CommonIMLive commonIMLive) {
        super();
        this.roomId = roomID;
        this.activity = activity;
        // Static on AudioVcallControl, shared by every control instance.
        AudioVcallControl.maxUserNum = maxNum;
        connectionId = 2;
        // Starts with isStopping true, where the viewer control starts false.
        isStopping = true;
        this.imLive = commonIMLive;
        isBeamHost = true;
        this.sessionId = sessionId;
        AudioVcallControl.logTag = "HostAudioLiveVcallControl";
    }

    @Override
    public void setSelfMuted(boolean mute) {
        isLoading = mute;
        // Log code 26 for mute, 27 for unmute.
        reportLiveRoomLog(sessionId, true, mute ? 26 : 27);
        if (imLive != null) {
            imLive.setMuteOutput(mute, true);
        }
    }

    @Override
    public void onOccupiedSeatClick(int position, boolean isGiftEnabled) {
        // Acts only on occupied seats and only when a listener is set. The request flag is true
        // here and false from onUserJoin.
        if (isSeatOccupied(position) && vcallListener != null) {
            selectGiftTarget(userList.get(position).uid);
            vcallListener.onVcallRequest(true, userList.get(position), this);
        }
    }

    @Override
    public void onUserJoin(String uid) {
        // The joiner is looked up by uid and outlined at its list index. The join is then logged
        // with code 11 and passed to the listener.
        GroupAudioUser user = findUserByUid(uid);
        outlineUser(uid, userList.indexOf(user));
        reportLiveRoomLog(sessionId, true, 11);
        if (vcallListener != null) {
            vcallListener.onVcallRequest(false, user, this);
        }
    }

    @Override
    public void destroyVcall() {
        super.destroyVcall();
    }

    @Override
    public void initVcall() {
        // Uses groupLayout and gridAdapter, which initView assigns.
        super.initVcall();
        isBeamReady = true;
        selfUser = new GroupAudioUser();
        final int position = 0;
        selfUser.position = position;
        // Seat data comes from the signed-in account: level is turned into a string by
        // concatenation, and voice level starts at 0.
        selfUser.nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
        selfUser.face = AccountManager2.INSTANCE.getCurrentAccount().face;
        selfUser.level = AccountManager2.INSTANCE.getCurrentAccount().level + "";
        selfUser.anchorLevel = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
        selfUser.uid = AccountManager2.INSTANCE.getUserId();
        selfUser.isVcallIng = true;
        selfUser.voiceLevel = 0;

        // Seat 0 gets the host, mirrored to the host view and grid.
        userList.set(position, selfUser);
        groupLayout.setUserData(selfUser);
        gridAdapter.updateUsers(userList);
        myPosition = position;
        groupLayout.setOnModelClickListener(new AudioVcallGroupView.ModelClickListener() {
            @Override
            public void onUserNameClick(View userView) {
                sendHeadIconMessage(selfUser.uid, selfUser.nickname, null);
            }

            @Override
            public void onUserVcallClick(View userView) {
                AccountManager2.INSTANCE.getUserId();
                onItemClicked(selfUser.position);
            }

            @Override
            public boolean onUserTouch(View userView, MotionEvent motionEvent) {
                // false leaves the touch unconsumed.
                return false;
            }
        });
        // Registered here rather than in initView and removed after the first layout. Top is the
        // screen y and bottom is that y plus the layout bottom.
        groupLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] rawlocation = new int[2];
                groupLayout.getLocationOnScreen(rawlocation);
                hostRect = new Rect(left, rawlocation[1], right, rawlocation[1] + bottom);
                groupLayout.removeOnLayoutChangeListener(this);
            }
        });

        // Announces the host at seat 0 once the seat and listeners are in place.
        sendOnlineMessage(position);
        myPosition = position;
    }

    @Override
    public void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        parentView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.audio_live_vcall_layout, null);
        viewGroup.removeAllViews();
        viewGroup.addView(parentView);
        expandButton = parentView.findViewById(R.id.arrow_up_iv);
        // Both arrows stay clickable for the host and are handled by this control.
        expandButton.setOnClickListener(this);
        collapseButton = parentView.findViewById(R.id.arrow_down_iv);
        collapseButton.setOnClickListener(this);
        containerView = parentView.findViewById(R.id.small_area_layout);
        audioGridView = parentView.findViewById(R.id.vcall_audience_gridview);
        audioGridView.setSelector(new ColorDrawable(0));

        groupLayout = parentView.findViewById(R.id.host_vcall_view);
        gridAdapter = new AudioGridViewAdapter(activity);
        audioGridView.setAdapter(gridAdapter);
        gridAdapter.listener = this;
        // The grid is hidden when no more than one user is allowed.
        if (AudioVcallControl.maxUserNum <= 1) {
            audioGridView.setVisibility(View.GONE);
        }
        audioGridView.addOnLayoutChangeListener(new LayoutChangeListener(this));
    }
}
