/*
 * Base for the live room's chat layer, built on the audio base. It keeps the room's follow, ban
 * and praise state, and sends follows of the host, or opens the login page when signed out. It
 * forwards guest joins to the player's danmaku and fills the profile card's state. The SDK hands
 * in its callbacks through the three setters, and the watch player arrives as the action callback,
 * which several methods cast to LiveVideoPlayerFragment. Most remaining methods are empty hooks or
 * defaults that the concrete rooms override; clearState and onCodeMessage route into two of those
 * hooks.
 */
package com.torrovex.video.chat.activity;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import adapter.SelectableItem;
import app.live.ui.AnalyticsReporter;
import app.vcall.beam.BeamPositionRequest;
import app.video.chat.HeadIconInfo;
import app.pay.CommonUtils2;
import app.context.AppState;
import app.util2.PrefsStore;
import danmaku.DanmakuController;
import app.jsbridge.AppHelper2;
import app.jsbridge.StatReporter;
import app.live.moderation.ManagerState;
import app.rendabex.dialog.PkDeferredTask;
import app.resources.ResourceProvider;
import app.dialog.bind.AnchorFriendLoader;
import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.login.view.activity.LoginMainAct;
import com.torrovex.video.chat.DanmakuManager;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;
import com.torrovex.video.chat.presenter.diamond.ILiveDiamondPresenter;
import com.torrovex.video.chat.presenter.host.ILiveHostPresenter;
import com.torrovex.video.chat.view.PraiseView;
import com.torrovex.video.chat.presenter.treasurependant.ITreasurePendantPresenter;
import com.live.immsgmodel.JoinChatroomMsgContent;

import java.util.Objects;
import com.app.livesdk.GiftSelectedInfo;
import java.util.List;
import quadelio.QuadeLioParams;
import msgbean.SystemMessage;
import msgbean.NoticeMessage;
import letter.LetterState;
import netresult.RequestResult;
import com.app.letter.data.UserInfo;

/**
 * Abstract base class for chat-room fragments.
 */
public abstract class AbsChatFra extends ChatFraAudioBase {

    // ---- state the room keeps (fields its code reads and sets) ----
    public ManagerState banState = new ManagerState();
    /** Loads the host's relation to the user (friend or not) for the room's follow entry. */
    public app.dialog.bind.AnchorFriendLoader anchorDialogParam = new app.dialog.bind.AnchorFriendLoader();
    /** The admin list position of the user the profile card opens on; -1 while none is picked. */
    public int selectedAdminIndex = -1;

    public static final int DEFAULT_FLAG = 0;

    // SDK listeners
    public ChatFraSdk.ControlCallback sdkCallback;
    /**
     * Set through setActionCallback. handleJoinChatroom and getDanmakuManager cast it to
     * LiveVideoPlayerFragment, so anything else handed in fails there with a ClassCastException.
     */
    public ChatFraSdk.ActionCallback playerListener;
    public ChatFraSdk.StateListener sdkListener;
    /** The player fragment the watch rooms sit on (the player hands itself in). */
    public ChatFraSdk.PlayerHost playerHost;

    /** The room's like area. */
    public PraiseView praiseView;

    public boolean firstOnlineNotify = true;
    public boolean firstOfflineNotify = true;
    /**
     * One-shot switch read by joinRoom: when true, the next follow skips the official follow
     * report and the flag is reset to false.
     */
    public boolean skipReport = false;

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public boolean canSendGift() {
        return true;
    }

    @Override
    public void showDialog(ChatFraSdk.DialogCallback callback) {
    }

    @Override
    public boolean shouldShowBanner() {
        // The banner shows in every room except the gold-game watch room.
        return !(this instanceof ChatFraGoldGameWatchLive);
    }

    /**
     * The host bar's follow "+" (img_invite, LiveHostPresenter): in a viewer's room it follows the host, and the tap is
     * kept for the live, so its follow guide (NewUserGuideScheduler) does not show.
     */
    @Override
    public void refreshList() {
        // The follow tap is stored for this vid before joinRoom runs, so it is kept even when
        // joinRoom sends a signed-out user to login instead.
        if (videoInfo != null) {
            PrefsStore.getInstance(AppState.application).setUserClickLiveFollowBtn(videoInfo.vid, true);
        }
        joinRoom();
    }

    public void joinRoom() {
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            // Stays "0" when video info hasn't arrived; otherwise it is the programme id turned
            // into a string.
            String programmeId = "0";
            if (this.videoInfo != null) {
                programmeId = CommonUtils2.concat(new StringBuilder(), this.videoInfo.programmeId, "");
                if (isAudioRoom()) {
                    new StatReporter().reportFollowAction(this.videoInfo.subtitleA, this.videoInfo.subtitleB, this.videoInfo.userId);
                } else {
                    new StatReporter().reportFollowAction(this.videoInfo.subtitleA, this.videoInfo.subtitleB, this.videoInfo.userId);
                }
            }
            if (this.skipReport) {
                this.skipReport = false;
            } else {
                AnalyticsReporter.reportFollowWithOfficial(true, 1, this.roomId, programmeId);
            }

            // The follow goes out with the room id and the host id. The second argument is true
            // except in audio rooms, and the result comes back to the FollowHostCallback holding
            // this fragment.
            ResultCallback callback = new AbsChatFra$FollowHostCallback(this);
            FollowManager.sendFollow(this.roomId, !isAudioRoom(), 0, 1, this.anchorId, callback);
        } else {
            AppState.SessionListener listener = AppState.sessionListener;
            Application application = AppState.application;
            // Throws before the login page opens if no session listener is set or it is not an
            // AppHelper2.
            Objects.requireNonNull((AppHelper2) listener);
            LoginMainAct.launchLoginMain(application, 2, 4);
        }
    }

    public void checkAnchorFriends() {
        if (anchorDialogParam != null) {
            // A failure is ignored, so the follow entry keeps whatever visibility it had.
            anchorDialogParam.loadFriend(roomId, new app.dialog.bind.AnchorFriendLoader.LoadCallback() {
                @Override
                public void onSuccess(Object res) {
                    AnchorFriend info = (AnchorFriend) res;
                    // Only a ship value of 1 counts as friend; any other value passes false to the
                    // host presenter.
                    boolean isFriend = (info.ship == 1);
                    if (hostPresenter != null) {
                        hostPresenter.refreshFollowVisibility(isFriend, false);
                    }
                }

                @Override
                public void onFailure() {
                }
            }, 0);
        }
    }

    @Override
    public void handleJoinChatroom(JoinChatroomMsgContent msg, boolean fromMsgReceived) {
        // The base handling runs first. The danmaku only adds to it, and only for joins that
        // arrived as messages, not ones handled with fromMsgReceived false.
        super.handleJoinChatroom(msg, fromMsgReceived);
        if (playerListener != null && fromMsgReceived) {
            LiveVideoPlayerFragment fragment = (LiveVideoPlayerFragment) playerListener;
            if (fragment.danmakuLayout != null) {
                DanmakuController controller = fragment.danmakuController;
                if (controller != null) {
                    VideoDataInfo playerVideoInfo = fragment.videoInfo;
                    // Guest joins fly only when the player's live type is 1, danmaku is enabled
                    // and the video reports status zero, and only if both the danmaku container
                    // and view exist.
                    if (playerVideoInfo != null && playerVideoInfo.liveType == 1 && controller.isEnabled()
                        && fragment.videoInfo.isStatusZero()) {
                        DanmakuController danmakuController = fragment.danmakuController;
                        if (msg != null && danmakuController.danmakuContainer != null
                            && danmakuController.danmakuView != null) {
                            String text = ResourceProvider.getInstance().getString(R.string.guest_join);
                            DanmakuMsgContent danmaku = new DanmakuMsgContent(text, msg.getUid(), msg.getName(),
                                msg.getLogo(), 0, 2, msg.isNft() ? 1 : 0);
                            danmakuController.danmakuView.enqueue(danmaku);
                        }
                    }
                }
            }
        }
    }

    /**
     * The player's danmaku rows over the stream (its danmakuController), where guests' joins fly too: the rooms the
     * player page makes (the video and the audio watch rooms, the replay) all sit on it.
     */
    @Override
    public DanmakuManager getDanmakuManager() {
        // Null when no player is attached or the player has no danmaku controller.
        if (playerListener == null) {
            return null;
        }
        DanmakuController controller = ((LiveVideoPlayerFragment) playerListener).danmakuController;
        return controller != null ? controller.danmakuView : null;
    }

    @Override
    public ChatFraSdk.StateListener getSdk() {
        return sdkListener;
    }

    @Override
    public void showAnchorDialog(HeadIconInfo headIconInfo) {
        super.showAnchorDialog(headIconInfo);
        // Filled after the base has handled the card. The follow and block flags come from
        // banState and the position from selectedAdminIndex (-1 when no admin is picked). Mute is
        // always cleared, and isAnchor is true only when the current account's login type code is
        // 5.
        roomState.remark = roomId;
        ManagerState state = banState;
        roomState.position = selectedAdminIndex;
        roomState.isFollowed = state.followed;
        roomState.isBlocked = state.blocked;
        roomState.isAnchor = AccountManager2.INSTANCE.getCurrentAccount().loginType.code == 5;
        roomState.isMuted = false;
    }

    @Override
    public void resetPlayer() {
        // Resetting the player shows the bulletin again; the base hook does nothing, so only rooms
        // overriding updateBulletinVisibility see it.
        updateBulletinVisibility(true);
    }

    /** Shows or hides the room's bulletin (a hook: the base holds no bulletin; a room with one shows or hides it). */
    public void updateBulletinVisibility(boolean visible) {
    }

    @Override
    public void setControlCallback(ChatFraSdk.ControlCallback handler) {
        this.sdkCallback = handler;
    }

    @Override
    public void setStateListener(ChatFraSdk.StateListener listener) {
        this.sdkListener = listener;
    }

    @Override
    public void setActionCallback(ChatFraSdk.ActionCallback listener) {
        this.playerListener = listener;
    }

    @Override
    public void sendGroupMessage(String message) {
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            // Same follow call as joinRoom, but the message stands where joinRoom passes the room
            // id and the second argument is always true. The result goes to a PendantCallback
            // carrying the message, and no follow reports are sent on this path.
            FollowManager.sendFollow(message, true, 0, 1, this.anchorId, new PendantCallback(this, message));
        } else {
            AppState.SessionListener listener = AppState.sessionListener;
            Application application = AppState.application;
            Objects.requireNonNull((AppHelper2) listener);
            LoginMainAct.launchLoginMain(application, 2, 4);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPauseLive() {
    }

    public void onEventMainThread(SelectableItem follow) {
        if (follow != null) {
            // The host entry is refreshed only for a follow of this room, and a null or empty
            // roomId never matches. Every follow, whatever its key, is passed on to the treasure
            // pendant.
            if (!TextUtils.isEmpty(this.roomId) && TextUtils.equals(this.roomId, follow.key)) {
                if (hostPresenter != null) {
                    hostPresenter.refreshFollowVisibility(follow.checked, false);
                }
            }
            if (treasurePendantPresenter != null) {
                treasurePendantPresenter.setPendantVisible(follow.checked, follow.key, false);
            }
        }
    }

    @Override
    public AccountInfo getCurrentAccount() {
        // Null when the activity is gone, when it is not the player activity, or when that
        // activity has no current fragment; otherwise the player fragment's account.
        if (!isActivityAlive()) {
            return null;
        }
        if ((act instanceof LiveVideoPlayerActivity)
            && ((LiveVideoPlayerActivity) act).currentFragment != null) {
            return ((LiveVideoPlayerActivity) act).currentFragment.accountInfo;
        }
        return null;
    }

    @Override
    public void handleGroupAudioOper(GroupAudioOperMsgContent msg) {
    }

    @Override
    public void bindSeatView(int position, BeamPositionRequest.BeamPositionResult beam) {
    }

    // source code passed to the login guide for the clicked view
    public final String getLoginSource(int id) {
        // Ids 111, send_button and layout_chat map to "3", id 204 maps to "4", and every other id
        // maps to an empty string.
        return id != 111 && id != R.id.send_button && id != R.id.layout_chat ? id == 204 ? "4" : "" : "3";
    }

    /**
     * The result of a follow sent from the room's group message (sendGroupMessage): the treasure
     * pendant is shown or hidden for that follow on the main thread (PkDeferredTask kind 3).
     */
    public static class PendantCallback implements ResultCallback {
        public final AbsChatFra outer;
        public final String message;

        public PendantCallback(AbsChatFra fragment, String message) {
            this.outer = fragment;
            this.message = message;
        }

        @Override
        public void onLoaded(Object obj, boolean ret) {
            // The result is posted to the fragment's handler, so the pendant change runs on that
            // handler's thread. The loaded object is dropped; only the flag and the message travel
            // on.
            outer.mBaseHandler.post(new PkDeferredTask(this, ret, message, 3));
        }

        /**
         * Fallback results are ignored.
         */
        @Override
        public void onFallback(Object obj, boolean ret) {
        }
    }

    /** Hands the room's ids to the praise view: the praises it counts are this room's, and a host's own taps count none. */
    public void initPraiseView() {
        // Values are copied at call time, so this must run again if the room's ids or host flag
        // change later; with no praise view it does nothing.
        if (praiseView != null) {
            praiseView.roomId = roomId;
            praiseView.anchorId = anchorId;
            praiseView.userId = accountId;
            praiseView.isHost = isHost;
        }
    }

    // ---- hooks the rooms override; the base does nothing ----

    public void showOperatorDialog(boolean replaceOperator, boolean isNotLinked) {
    }

    public void showCloseGuide() {
    }

    public void onHostHeadClick() {
    }

    public void onRefreshRoom() {
    }

    public void hideInputPanel() {
    }

    public boolean isSlideEnabled() {
        return false;
    }

    public void onVideoInfoUpdated(VideoDataInfo info) {
    }

    public int getPraiseCount() {
        return 0;
    }

    public void playHeaderShowAnim() {
    }

    public void showTaskList() {
    }

    public boolean isInVcall() {
        return false;
    }

    public void hideInputBar() {
    }

    public void reportWhisperEntry() {
    }

    public void onMessageQueueRefresh() {
    }

    public void onUserClick(String userId) {
    }

    public void openQuadeLio(GiftSelectedInfo giftInfo, QuadeLioParams params) {
    }

    public void onRechargeRequest() {
    }

    public void closeAllLayers() {
    }

    public void openGiftTab(int tabId) {
    }

    public void setKeyboardCallback(ChatFraSdk.KeyboardCallback callback) {
    }

    public void openGiftFromGuide() {
    }

    public void showShare() {
    }

    /** The share entry (207) and a task's share action: the watch rooms open their share. */
    @Override
    public void clearState() {
        // Goes to the showShare hook, which is empty here, so only rooms overriding it react.
        showShare();
    }

    public void openActivityPage() {
    }

    public void setTopBarVisible(boolean visible) {
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public void openGiftTabWithAuction(int tabId, int auctionId) {
    }

    public void showInputPanel() {
    }

    public void onVcallStart() {
    }

    public void refreshHostInfo() {
    }

    public void showRechargeDialog(int tabId, String name) {
    }

    /** A recharge code (the gold card's 2012, a task's 1): the watch rooms open their recharge for it. */
    @Override
    public void onCodeMessage(int code, String msg) {
        // The code and text are passed on as tab id and name; the base showRechargeDialog is
        // empty, so only overriding rooms open anything.
        showRechargeDialog(code, msg);
    }

    public void showInputBar() {
    }

    public void collapseQuadeLio() {
    }

    public void onGiftMessages(List<Object> giftMessages) {
    }

    public void onShareGroupRecharge() {
    }

    public String getHostUid() {
        // Null by default, so callers must cope with a room that doesn't override it.
        return null;
    }

    public boolean isNoLayerShown(boolean isPressBackKey) {
        return false;
    }

    public void setVcallActive(boolean active) {
    }

    public boolean isMultiBeam() {
        return false;
    }

    public void openUrlWithGift(String accessUrl, int openType, QuadeLioParams params) {
    }

    public void onGameEnd() {
    }

    public void onFollowChanged(boolean followed) {
    }

    public void onFinish() {
    }

    public void onGiftCount(String giftId, int count) {
    }

    // ---- the room's message and info hooks; the viewer rooms override them (neutral here) ----

    public void onSystemMessage(SystemMessage message) {
    }

    public void onNoticeMessage(NoticeMessage message) {
    }

    public void onGiftMsg(GiftMsgEvent event) {
    }

    public void handleGiftMsg(GiftMsgEvent event) {
    }

    public void onLetterUserState(UserInfo user, LetterState state) {
    }

    public void onVcallInfoLoaded(int connectType, RequestResult.Response result) {
    }
}
