/*
 * A chat and share layer that sits over a video player and keeps a few running room counts.
 * Clicks, the back key and capture shares all go through clearState, which opens or closes the
 * WatchShareFragment panel. The panel is a child fragment set up in onViewCreated. Room events and
 * user actions update anchorDiamonds, screenHeight, mode and chatMode, then push them to
 * diamondPresenter and to the player fragment's errorCount. The class registers on the default
 * EventBus in onCreate and unregisters in onDestroy. The ScreenshotManager made in onViewCreated
 * is registered in onStart and unregistered in onStop, onDetach, onDestroy and stopTimer.
 */
package com.torrovex.video.chat.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config.ConfigHolder;
import app.context.AppState;
import app.chat.messages.ChatMsgUtils;
import com.app.kewlplayer.KewlPlayerVideoSeekBar;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.activity.fragment.WatchShareFragment;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.GiftSelectedInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.torrovex.video.chat.DanmakuManager;
import com.app.view.ScrollFrameLayout;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.view.CaptureShareDialog;
import com.torrovex.video.chat.view.PraiseView;
import de.greenrobot.event.EventBus;
import app.config3.ChatRequest;
import app.livegift.LiveRoomState;
import app.live.callback.LivePlayerChatListener;
import app.group.request.PushConverseDataRequest;
import app.chat.media.ScreenshotManager;
import app.live.listener.DirectShareHideAnim;
import app.live.listener.DirectShareShowAnim;

import java.util.List;
import java.util.Objects;
import android.view.MotionEvent;

public class ChatFraCommon extends AbsChatFra implements View.OnClickListener, CustomConstraintLayout.OnBackKeyListener, SeekBar.OnSeekBarChangeListener, PraiseView.PraiseCallback, CaptureShareDialog.ShareListener {

    // ---- state the room keeps (fields its code reads and sets) ----
    public int screenHeight;
    /** The room's state as its last room event gave it (counts and paging; the base's roomState is the anchor card's). */
    public LiveRoomState roomState;
    /** The danmaku rows over the video, and the layer they run in. */
    public DanmakuManager danmakuManager;
    /**
     * Shown while setLoading(true) and made invisible otherwise; it stays null unless a subclass
     * sets it.
     */
    public ViewGroup containerView;
    public CustomConstraintLayout contentConstraintLayout;
    /**
     * Set back to true in onDismiss when the capture share dialog closes.
     */
    public boolean isEnabled;
    public BaseImageView playPauseImage;
    /**
     * Gates the play/pause click; setEnabled writes it.
     */
    public boolean enabled;
    public View contentView;
    public FrameLayout shareReplayContainer;
    public WatchShareFragment watchShareFragment;
    /**
     * Whether the share panel is open; clearState flips it, and onBackKeyPressed closes the panel
     * while it is true.
     */
    public boolean shareShowing = false;
    /**
     * Becomes true the first time clearState binds videoInfo to the panel, and is never cleared
     * here.
     */
    public boolean shareInitialized = false;
    /**
     * The value allowChat reports.
     */
    public boolean visibleFlag = true;
    /**
     * Set through setMediaPlayer; while it is null the play/pause click does nothing.
     */
    public MediaController.MediaPlayerControl mediaPlayer;
    public static final int defaultValue = 0;
    public KewlPlayerVideoSeekBar seekBar;
    public TextView timeText;
    /**
     * Hidden while the share panel is open; see setShareImageVisible.
     */
    public BaseImageView shareButton;
    /**
     * Stored by showDialog; clearState casts it to LivePlayerChatListener to reach the scroll
     * layout, so it must be of that type.
     */
    public ChatFraSdk.DialogCallback shareCallback;
    public int stateValue;
    /** The room's flag from its room events; it only grows until a null state resets it. */
    public int mode;
    /** Told when a dialog of the page (the report dialog) shows and hides, when the screen set one. */
    public DialogStateListener dialogListener;

    /** The page's dialogs showing and hiding, for the screen that holds the page. */
    public interface DialogStateListener {
        void onDialogShown();

        void onDialogDismissed();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        // The action depends on the clicked view's id, and ids outside the four groups are
        // ignored.
        int id = v.getId();
        if (id == R.id.img_close) {
            // sdkCallback must be a LiveVideoPlayerFragment, otherwise the cast throws.
            if (sdkCallback != null) {
                ((LiveVideoPlayerFragment) sdkCallback).onCloseRequested(true);
            }
        } else if (id == R.id.chat_share_command || id == R.id.share_btn) {
            // Both share ids toggle the panel, so a second click closes what the first opened.
            clearState();
        } else if (id == R.id.video_playback_image_view) {
            if (!enabled) {
                return;
            }
            if (null == mediaPlayer) {
                return;
            }

            // A playing video is paused only if the player reports canPause, and the icon changes
            // only then. A stopped video is always started.
            if (mediaPlayer.isPlaying()) {
                if (mediaPlayer.canPause()) {
                    mediaPlayer.pause();
                    playPauseImage.setImageResource(R.drawable.replay_pause);
                }
            } else {
                mediaPlayer.start();
                playPauseImage.setImageResource(R.drawable.replay_start);
            }
        } else if (id == R.id.promotion_img) {
            onPromotionClick(v, true);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        // Returning true consumes the back press so the panel closes first; false lets the host
        // handle it.
        if (shareShowing) {
            clearState();
            return true;
        }

        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.mediaPlayer = player;
    }

    @Override
    public void setAnchorView(View anchorView) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the end of onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (gameCallbackHolder != null) {
            gameCallbackHolder.unregister();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the praise view, release the helper, cancel a pending list hide,
        // stop danmaku, drop the screenshot listener, and leave EventBus last.
        if (praiseView != null) {
            praiseView.setActive(false);
        }
        if (selriLioHelper != null) {
            selriLioHelper.release();
        }
        if (messageListController != null) {
            messageListController.cancelPendingHide();
            Objects.requireNonNull(messageListController);
        }

        if (danmakuManager != null) {
            danmakuManager.stop();
        }

        if (gameCallbackHolder != null) {
            gameCallbackHolder.unregister();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public boolean isDestroyed2() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Chat is released on every pause.
        super.releaseChat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An anchor dialog that exists is shown again on return.
        if (anchorDialog != null) {
            anchorDialog.show();
        }
        setPlaybackEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The holder is created in onViewCreated, so this only re-registers after an onStop.
        if (gameCallbackHolder != null) {
            gameCallbackHolder.register(gameCallbackState);
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        if (gameCallbackHolder != null) {
            gameCallbackHolder.unregister();
        }

        setPlaybackEnabled(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view comes from mRootView, which must itself be a CustomConstraintLayout because
        // of the cast below.
        contentView = mRootView.findViewById(R.id.chat_fra_content);
        contentView.setOnTouchListener(new com.torrovex.video.chat.activity.CommonTouchListener(this));
        contentConstraintLayout = (CustomConstraintLayout) mRootView.findViewById(R.id.chat_fragment_layout);
        praiseView = (PraiseView) mRootView.findViewById(R.id.chat_praise_layout);
        praiseView.setPraiseCallBack(this);
        shareReplayContainer = (FrameLayout) mRootView.findViewById(R.id.share_for_replay_container);
        ((CustomConstraintLayout) mRootView).setCustomRelativeLayoutInterface(this);
        watchShareFragment = new WatchShareFragment();
        // commitAllowingStateLoss does not throw if the state has already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.share_for_replay_container, watchShareFragment).commitAllowingStateLoss();
        initPraiseView();
        mRootView.findViewById(R.id.img_close).setOnClickListener(this);
        startLive();
        // The listener is registered right away and again on each onStart.
        gameCallbackHolder = new ScreenshotManager(getActivity());
        gameCallbackState = new com.torrovex.video.chat.activity.CommonCaptureShareListener(this);
        gameCallbackHolder.register(gameCallbackState);
    }

    @Override
    public void onDismiss() {
        // Dropping the reference lets a later capture open a new dialog.
        captureShareDialog = null;
        isEnabled = true;
    }

    /** The capture share dialog's share: the capture goes into the share panel. */
    @Override
    public void onShare(String imagePath) {
        onShareUrlReady(imagePath);
    }

    /** The praise view's total: this layer's share panel (WatchShareFragment) shows no praise count, so nothing takes it. */
    @Override
    public void onPraiseCountChanged(int allPrase, boolean isHost) {
    }

    public void setPlaybackEnabled(boolean enabled) {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void startLive() {
        // Without a hostPresenter there is nothing to refresh.
        if (hostPresenter != null) {
            hostPresenter.refreshHostInfo();
        }
    }

    /**
     * A true argument hides the button. clearState passes shareShowing, so the button is gone
     * while the panel is open.
     */
    public void setShareImageVisible(boolean visible) {
        if (shareButton != null) {
            shareButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void sendGroupMessage(String message) {
        if (!TextUtils.isEmpty(message) && TextUtils.equals(message, "")) {
            super.joinRoom();
        } else {
            super.sendGroupMessage(message);
        }
    }

    @Override
    public int onChargePrize(ChargePrizeMsgContent content) {
        return 2;
    }


    @Override
    public void onCountChanged(long count) {
        // The count is formatted by ChatMsgUtils.formatCount before it reaches the presenter.
        if (diamondPresenter != null) {
            diamondPresenter.setHostName(ChatMsgUtils.formatCount(count));
        }

    }

    @Override
    public void setLoading(boolean loading) {
        if (containerView != null) {
            // INVISIBLE still keeps the view's layout space, unlike GONE.
            containerView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean allowChat() {
        return visibleFlag;
    }

    @Override
    public boolean isPageVisible() {
        return false;
    }

    @Override
    public void joinRoom() {
        super.joinRoom();
    }

    @Override
    public void releaseChat() {
        super.releaseChat();
    }

    @Override
    public void stopTimer() {
        // Dismisses, releases chat and drops the screenshot listener, in that order.
        if (messageListController != null) {
            Objects.requireNonNull(messageListController);
        }
        dismiss();
        super.releaseChat();

        if (gameCallbackHolder != null) {
            gameCallbackHolder.unregister();
        }
    }

    @Override
    public Rect getRect(String word, boolean isFanEnter) {
        return null;
    }

    @Override
    public void onLetterMsg(LetterMsg msg) {

    }

    @Override
    public void onNotification(BaseNotificationMsgContent content) {

    }

    @Override
    public void onCodeMessage(int code, String msg) {

    }

    @Override
    public void onSysMsg(LetterSysMsgContent content) {

    }

    @Override
    public void updateList(List<Object> msgList) {

    }

    @Override
    public void onGroupMsg(GroupMsg msg) {
    }

    @Override
    public void onUserInfo(UserInfo userInfo, PushConverseDataRequest pushData) {

    }
    @Override
    public void onTimedEventUpdate(long time, long timeLeft, long fans, int fansLeft, int timedCount) {

    }

    @Override
    public int onSittingReward(SittingRewardMsgContent msgContent) {
        return 2;
    }
    @Override
    public void hide() {

    }

    @Override
    public void setVideoInfo2(VideoDataInfo info) {
        super.setVideoInfo2(info);
    }

    @Override
    public void clearState() {
        // Throws NullPointerException when ConfigHolder.config is null, before anything is
        // toggled.
        Objects.requireNonNull(ConfigHolder.config);
        // The panel is bound once, in mode 0, only when videoInfo is present. Without it
        // shareInitialized stays false and the toggle below is skipped.
        if (!shareInitialized && watchShareFragment != null && videoInfo != null) {
            watchShareFragment.showShareData(videoInfo, 0);
            watchShareFragment.actionListener = new CommonShareListener(this);
            shareInitialized = true;
        }

        if (watchShareFragment != null && shareInitialized) {
            watchShareFragment.shareText = title;
            watchShareFragment.shareStep = 2;
            // Normally a toggle: closed becomes open and open becomes closed. After
            // onShareUrlReady, isLandscape2 forces it open even if it was already open.
            shareShowing = !shareShowing;
            if (this.isLandscape2) {
                shareShowing = true;
            }

            if (shareShowing) {
                setPlaybackEnabled(true);
                shareReplayContainer.setVisibility(View.VISIBLE);
                if (videoInfo != null) {
                    String kid;
                    // kid is "1" when the signed-in user owns the video, otherwise "2".
                    if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), videoInfo.userId)) {
                        kid = "1";
                    } else {
                        kid = "2";
                    }

                    ContentValues values = new ContentValues();
                    values.put("kid", TextUtils.isEmpty(kid) ? kid : kid.replace("&", "_"));
                    String src = "2";
                    values.put("source", TextUtils.isEmpty(src) ? src : src.replace("&", "_"));
                    String liveId = videoInfo.vid;
                    // A null vid or user id becomes "" so that replace is never called on null.
                    if (liveId == null) {
                        liveId = "";
                    }

                    values.put("liveid2", TextUtils.isEmpty(liveId) ? liveId : liveId.replace("&", "_"));
                    String userId = AccountManager2.INSTANCE.getUserId();
                    if (userId == null) {
                        userId = "";
                    }

                    values.put("userid2", TextUtils.isEmpty(userId) ? userId : userId.replace("&", "_"));
                }
            } else {
                setPlaybackEnabled(true);
                shareReplayContainer.setVisibility(View.GONE);
            }

            // Passes shareShowing, so the share button hides while the panel shows.
            setShareImageVisible(shareShowing);
            Animation animation;
            if (shareShowing) {
                // The root is made visible and focused before the show animation starts; the hide
                // listener takes care of the end of the hide animation.
                watchShareFragment.mRootView.setVisibility(View.VISIBLE);
                watchShareFragment.mRootView.requestFocus();
                animation = AnimationUtils.loadAnimation(AppState.application, R.anim.chat_giftbar_show);
                animation.setAnimationListener(new DirectShareShowAnim(watchShareFragment));
            } else {
                animation = AnimationUtils.loadAnimation(AppState.application, R.anim.chat_giftbar_hide);
                animation.setAnimationListener(new DirectShareHideAnim(watchShareFragment));
            }
            watchShareFragment.mRootView.startAnimation(animation);
            // For a capture, a clone of videoInfo gets the capture path (currentGiftName) and is
            // shown in mode 1. Otherwise the plain videoInfo is shown in mode 0.
            if (isLandscape2) {
                VideoDataInfo copy = videoInfo.clone();
                copy.proxy.access_videocapture(currentGiftName, 2);
                copy.refresh();
                watchShareFragment.showShareData(copy, 1);
            } else {
                watchShareFragment.showShareData(videoInfo, 0);
            }

            // The flag is cleared so that the next call is a plain toggle again.
            isLandscape2 = false;
        }

        // Runs even when the panel is not set up, and tells the scroll layout whether the share
        // fragment is shown.
        if (shareCallback != null) {
            boolean show = shareShowing;
            ScrollFrameLayout layout = ((LivePlayerChatListener) shareCallback).fragment.scrollLayout;
            if (layout != null) {
                layout.setShareFragmentShow(show);
            }

        }
    }

    @Override
    public void onShareUrlReady(String capturePath) {
        // Only acts when the panel fragment exists.
        if (watchShareFragment != null) {
            // Setting isLandscape2 and currentGiftName before clearState forces the panel open
            // with the capture data.
            isLandscape2 = true;
            currentGiftName = capturePath;
            clearState();
            if (anchorDialog != null) {
                anchorDialog.show();
            }

            ContentValues values = new ContentValues();
            values.put("kid", Integer.valueOf(2));
        }
    }

    @Override
    public void hideDialogEntry() {
        super.hideDialogEntry();
    }

    @Override
    public void onUserAction(int event, String value, String path) {
        // Event 7000 changes nothing and pushes nothing.
        if (event == 7000) {
            return;
        }

        try {
            // A value that is not a number throws here before any count changes, yet the current
            // counts are still pushed below.
            int diamond = Integer.parseInt(value);
            if (TextUtils.isEmpty(path)) {
                // With no path, the value scaled by chatMode is added. With a path, the path's
                // number wins if it is larger. Example: chatMode 1, value "5", anchorDiamonds 100,
                // screenHeight 20 gives 105 and 25; path "300" instead gives anchorDiamonds 300
                // and screenHeight still 25.
                anchorDiamonds += (long) (chatMode * diamond);
            } else {
                // If the path is not a number, this throws and screenHeight keeps its old value.
                anchorDiamonds = Math.max(Long.parseLong(path), anchorDiamonds);
            }

            screenHeight += diamond * chatMode;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                e.getMessage();
            }
        }

        if (sdkCallback != null) {
            ((LiveVideoPlayerFragment) sdkCallback).errorCount = screenHeight;
        }

        if (diamondPresenter != null) {
            diamondPresenter.setTopFansCount(anchorDiamonds, canShowEntry());
        }
    }

    @Override
    public void showDialog(ChatFraSdk.DialogCallback callback) {
        // Only stores the callback; clearState uses it to report whether the share fragment is
        // shown.
        shareCallback = callback;
    }

    @Override
    public void sendGift(GiftSelectedInfo giftInfo, ChatRequest extra) {

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share manager sees every result first, before the request code is checked.
        if (watchShareFragment != null && watchShareFragment.shareMgr != null) {
            watchShareFragment.shareMgr.onActivityResult(requestCode, resultCode, data);
        }

        // Only results whose request code carries no child-fragment index are forwarded.
        if (requestCode >> 16 == 0 && watchShareFragment != null) {
            watchShareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startTimer() {

    }

    @Override
    public boolean isChatVisible() {
        return true;
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void onRoomEvent(LiveRoomState state) {
        // A null state keeps the last roomState but resets the counts below.
        if (state != null) {
            roomState = state;
        }

        if (state != null) {
            // Offset, flag and total only ever raise the current values, while chatMode takes
            // pageIndex as given. Example: anchorDiamonds 50 with offset 30 stays 50, and offset
            // 80 makes it 80.
            anchorDiamonds = Math.max(state.offset, anchorDiamonds);
            mode = Math.max(state.flag, mode);
            screenHeight = Math.max(state.total, screenHeight);
            chatMode = state.pageIndex;
        } else {
            // The reset leaves chatMode at 1, so onUserAction still adds values unscaled.
            anchorDiamonds = 0L;
            mode = 0;
            screenHeight = 0;
            chatMode = 1;
        }

        if (sdkCallback != null) {
            ((LiveVideoPlayerFragment) sdkCallback).errorCount = screenHeight;
        }

        if (diamondPresenter != null) {
            diamondPresenter.setTopFansCount(anchorDiamonds, canShowEntry());
        }

    }

    @Override
    public void onSeatSizeChanged(int seatSize, int gameState) {
        // Playback is stopped only when the hosting LiveVideoPlayerActivity is stopped and the
        // player is still playing.
        if (isActivityAlive() && act instanceof LiveVideoPlayerActivity) {
            if (((LiveVideoPlayerActivity) act).isStopped && mediaPlayer != null && mediaPlayer.isPlaying()) {
                setPlaybackEnabled(false);
            }
        }
    }

    // ---- hooks the rooms override; the base does nothing ----

    public boolean isGiftRankShowing() {
        return false;
    }

    public void setDownloadDialogVisible(boolean isVisible) {
    }

    public void hideGiftRank() {
    }

    public void updateLikeState(boolean isLiked) {
    }

    public void setLikeCount(int likeCount) {
    }

    public void clearGiftQueue() {
    }

    public void sendActionStat(int actionId) {
    }

    public void showShareError() {
    }

    public void shareVideo() {
    }

    public void showMoreDialog() {
    }

    public void onChatTouch(MotionEvent event) {
    }

    public void setDownloadProgress(int progress) {
    }

    /** A chat message handed to the room (hook; the short video room takes it). */
    public void addMessage(com.live.immsgmodel.BaseContent content) {
    }
}
