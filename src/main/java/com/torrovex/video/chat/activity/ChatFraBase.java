package com.torrovex.video.chat.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.MediaController;

import app.chat.media.DialogLock;
import com.app.user.dialog.AnchorBaseDialog;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;
import com.torrovex.video.chat.presenter.host.ILiveHostPresenter;
import app.chat.media.ScreenshotManager;

import app.config3.ChatRequest;
import app.group.request.PushConverseDataRequest;
import app.livegift.LiveRoomState;
import app.vcall.beam.BeamPositionRequest;
import app.video.chat.HeadIconInfo;

import com.aldazo.vision.widget.OverlayView;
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
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.msgcontent.OrderGroupRechargeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.view.RecordDialog;

import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Base fragment of the live-room chat layer: holds the room state shared by the watch, uplive, audio and
 * replay chat fragments and the hooks through which the room's messages reach them.
 */
public abstract class ChatFraBase extends BaseFra {

    public VideoDataInfo videoInfo;
    public String roomId;
    public String roomName;
    public String anchorId;
    public String hostUid;
    public String hostId;
    /** The host's currency count as last reported; it only grows while the live runs. */
    public long hostKCoin;
    public String accountId;
    public boolean isHost;
    public boolean isCoHost;
    public boolean isBlocked;
    /** True on the viewers' side of a room, false for its host. */
    public boolean isViewer;
    public boolean isLandscape2;
    public boolean isSaveState;
    public boolean giftRankShowing;
    /** The highest diamond count of the anchor seen so far. */
    public long anchorDiamonds;
    /** The chat input panel, once the room kind has created it. */
    public MsgInputFragment msgInputFragment;
    /** The room's gift panel, once the room kind has created it. */
    public ChatGiftFragmentV2 giftFragment;
    /** Lock of the room's high-priority dialogs: one of them shows at a time. */
    public DialogLock highPriorityDialogQueue = new DialogLock();
    /** Lock of the room's ordinary popups (game panels, pendant dialogs). */
    public DialogLock chatMessageHelper = new DialogLock();
    /** The room's chat message list. */
    public ChatMessageListController messageListController;
    /** The room's bottom entry bar. */
    public LiveBottomEntryPresenter entryManager;
    /** The profile card open over the room, while one is. */
    public AnchorBaseDialog anchorDialog;
    /** The room's state as its last room event gave it. */
    public LiveRoomState roomState;
    public ILiveHostPresenter hostPresenter;
    /** Watches for screenshots while a game is on; gameCallbackState hears them. */
    public ScreenshotManager gameCallbackHolder;
    public ScreenshotManager.PathListener gameCallbackState;
    /** Whether the room page is the one the user sees. */
    public boolean isVisibleToUser;
    /** State of the room's velsa-ra activity; 0 while it has none. */
    public int velsaRaState;
    public MediaController.MediaPlayerControl mediaPlayer;
    public View anchorView;
    public boolean enabled = true;
    public boolean isDestroyed;
    public boolean isLoading;
    public ChatFraSdk.StateListener stateListener;
    public ChatFraSdk.ControlCallback controlCallback;
    public ChatFraSdk.ActionCallback actionCallback;
    public int chatFraCount;
    public boolean panelsEnabled = true;
    public boolean pageVisible;
    public boolean playing;
    /** Whether the viewer may send chat now (cleared while the room's audit is running). */
    public boolean isSendEnabled = true;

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
        this.videoInfo = info;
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
        if (getActivity() == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager manager =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideInput() {
        hideKeyboard();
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

    // ---- checks the room kinds extend ----

    /** The kind of room; the room kinds that are neither plain watch nor plain host say theirs. */
    public LiveType getLiveType() {
        return isHost ? LiveType.UP_LIVE : LiveType.WATCH_LIVE;
    }

    /** The layout of the room kind's chat layer. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mRootView = inflater.inflate(layoutId, container, false);
        return mRootView;
    }

    public ChatGiftFragmentV2 getGiftFragment() {
        return giftFragment;
    }

    /** Whether the room's video info has arrived. */
    public boolean checkVideoInfo() {
        return videoInfo != null;
    }

    /** Whether the fragment can still act on a result for the given position. */
    public boolean checkPosition(int positionId) {
        return !isDestroyed2();
    }

    /** Whether a low balance for the gift can be handled here (the page is still alive). */
    public boolean handleLowBalance(int giftId) {
        return !isDestroyed2();
    }

    public boolean isIdleState() {
        return checkVideoInfo() && !isLoading;
    }

    public boolean canShowSlideGuide() {
        return isPageVisible();
    }

    /** Returns true when the text is not to be sent (nothing to send or chat not allowed). */
    public boolean sendChatMessage(String msg) {
        return TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim()) || !allowChat();
    }

    /** Returns true when the click was handled here and the send goes no further. */
    public boolean onSendClick(String text) {
        return sendChatMessage(text);
    }

    // ---- panels and dialogs ----

    public void setPanelsEnabled(boolean enabled) {
        this.panelsEnabled = enabled;
    }

    public void setChatFraCount(int count) {
        this.chatFraCount = count;
    }

    public void dismissAllDialogs() {
        hideKeyboard();
    }

    public void dismissOverlay(OverlayView overlay) {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public void postDialogList(RecordDialog dialog) {
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
    }

    public void refreshGiftDialog(boolean show, VCallUser user) {
    }

    public void showWhisper(boolean needCancelShare) {
    }

    public void initChestViews() {
    }

    public void joinRoom() {
    }

    public void onClick(View v) {
    }

    public void onTabSwitched(int tab) {
    }

    public void onVisibilityChanged(boolean isVisible) {
        this.pageVisible = isVisible;
    }

    public void onVideoInfoChanged(VideoDataInfo info) {
        this.videoInfo = info;
    }

    // ---- playback of replays and short videos ----

    public void pausePlayback() {
        playing = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumePlayback() {
        playing = true;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void onUserResume() {
    }

    public void onProgressUpdate(int currentPosition, int duration) {
    }

    public void onLikeClicked() {
    }

    // ---- messages passed on by the room kinds ----

    public void addChatMessage(MessageContent content) {
    }

    /** Shows a system line in the room's chat. */
    public void addSystemMessage(MessageContent content) {
        addChatMessage(content);
    }

    public void onMessage(MessageContent msg) {
    }

    public void onRawMessage(MessageContent msg) {
    }

    public void onMessageReceived(MessageContent messageContent) {
        addChatMessage(messageContent);
    }

    public void onMessageInserted(MessageContent content) {
    }

    public void onJoinChatroom(JoinChatroomMsgContent msg, boolean joinType) {
        handleJoinChatroom(msg, joinType);
    }

    public void onBonusMsg(BonusMsgContent content) {
    }

    public void onBonusMessage(BonusMsgContent msg) {
        onBonusMsg(msg);
    }

    public void onGroupRecharge(OrderGroupRechargeMsgContent msgContent) {
    }
}
