package com.torrovex.video.chat.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.MediaController;

import app.config3.ChatRequest;
import app.group.request.PushConverseDataRequest;
import app.livegift.LiveRoomState;
import app.vcall.beam.BeamPositionRequest;
import app.video.chat.HeadIconInfo;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.GiftSelectedInfo;
import com.app.user.account.AccountInfo;
import com.app.user.fra.BaseFra;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;

import java.util.List;

/**
 * Base fragment of the live-room chat layer: holds the room state shared by the watch, uplive, audio and
 * replay chat fragments and the hooks through which the room's messages reach them.
 */
public abstract class ChatFraBase extends BaseFra {

    public VideoDataInfo mVideoInfo;
    public MediaController.MediaPlayerControl mediaPlayer;
    public View anchorView;
    public boolean enabled = true;
    public boolean isDestroyed;
    public boolean isLoading;
    public ChatFraSdk.StateListener stateListener;
    public ChatFraSdk.ControlCallback controlCallback;
    public ChatFraSdk.ActionCallback actionCallback;

    // ---- state set by the screen ----

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.mediaPlayer = player;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setVideoInfo2(VideoDataInfo info) {
        this.mVideoInfo = info;
    }

    public void setStateListener(ChatFraSdk.StateListener listener) {
        this.stateListener = listener;
    }

    public void setControlCallback(ChatFraSdk.ControlCallback handler) {
        this.controlCallback = handler;
    }

    public void setActionCallback(ChatFraSdk.ActionCallback listener) {
        this.actionCallback = listener;
    }

    public ChatFraSdk.StateListener getSdk() {
        return stateListener;
    }

    public AccountInfo getCurrentAccount() {
        return null;
    }

    public boolean isDestroyed2() {
        return isDestroyed || getActivity() == null || getActivity().isFinishing();
    }

    public boolean isPageVisible() {
        return isAdded() && isVisible();
    }

    public boolean isChatVisible() {
        return isPageVisible();
    }

    public boolean isAudioRoom() {
        return false;
    }

    public boolean isChatLocked() {
        return false;
    }

    public boolean allowChat() {
        return enabled;
    }

    public boolean canSendGift() {
        return true;
    }

    public boolean shouldShowBanner() {
        return true;
    }

    public boolean onBackKeyPressed() {
        return false;
    }

    public Rect getRect(String word, boolean isFanEnter) {
        return null;
    }

    // ---- lifecycle of the chat layer, overridden by the room kinds ----

    public void setupViews() {
    }

    public void startLive() {
    }

    public void onResume2() {
    }

    public void onPauseLive() {
    }

    public void resetPlayer() {
    }

    public void startTimer() {
    }

    public void stopTimer() {
    }

    public void hide() {
    }

    public void hideKeyboard() {
    }

    public void hideDialogEntry() {
    }

    public void clearState() {
    }

    public void clearQuadeLio() {
    }

    public void releaseResources() {
    }

    public void releaseChat() {
        stopTimer();
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    // ---- dialogs and actions ----

    public void showDialog(ChatFraSdk.DialogCallback callback) {
    }

    public void showAnchorDialog(HeadIconInfo headIconInfo) {
    }

    public void sendGift(GiftSelectedInfo giftInfo, ChatRequest extra) {
    }

    public void sendGroupMessage(String message) {
    }

    public void onShareUrlReady(String capturePath) {
    }

    public void onUserAction(int event, String value, String path) {
    }

    public void bindSeatView(int position, BeamPositionRequest.BeamPositionResult beam) {
    }

    // ---- room messages ----

    public void handleJoinChatroom(JoinChatroomMsgContent msg, boolean fromMsgReceived) {
    }

    public void handleGroupAudioOper(GroupAudioOperMsgContent msg) {
    }

    public void onAudioInteract(AudioInteractMsgContent msg) {
    }

    public void onFaceReset(LMUserFaceResetMsgContent msg) {
    }

    public int onChargePrize(ChargePrizeMsgContent content) {
        return 0;
    }

    public int onSittingReward(SittingRewardMsgContent msgContent) {
        return 0;
    }

    public void onCodeMessage(int code, String msg) {
    }

    public void onCountChanged(long count) {
    }

    public void onGroupMsg(GroupMsg msg) {
    }

    public void onLetterMsg(LetterMsg msg) {
    }

    public void onNotification(BaseNotificationMsgContent content) {
    }

    public void onSysMsg(LetterSysMsgContent content) {
    }

    public void onUserInfo(UserInfo userInfo, PushConverseDataRequest pushData) {
    }

    public void onRoomEvent(LiveRoomState state) {
    }

    public void onSeatSizeChanged(int seatSize, int gameState) {
    }

    public void onTimedEventUpdate(long time, long timeLeft, long fans, int fansLeft, int timedCount) {
    }

    public void updateList(List<Object> msgList) {
    }
}
