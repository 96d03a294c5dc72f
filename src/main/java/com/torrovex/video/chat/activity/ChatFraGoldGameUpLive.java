/*
 * Host side of a gold game live room: it builds the chat list, header bar, bottom entries, input
 * bar and guest-call (vcall) layers on its views, and answers the callbacks of its base class and
 * listeners (capture share, screen recording, keyboard, vcall hints and the call list).
 * onViewCreated is the main setup path: it wires the content layout's touch handling, builds the
 * bottom entries once, starts the countdown animation, runs startLive, asks for the game URL when
 * game data exists and places the vcall layers. setVideoInfo2 and onStateChanged post an
 * InitVcallRunnable that rebuilds the vcall dialogs and bindings. Back presses go through a fixed
 * order of open layers, each closed before the next is looked at. isBlocked is raised on state
 * save and cleared on start, resume and activity results, and onCodeMessage and onRecordFinished
 * show nothing while it is set.
 */
package com.torrovex.video.chat.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.dialog.UploadCoverTask;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.live.utils.CommonsSDK;
import com.app.live.livemusic.LiveMusicListFragment;
import com.app.livesdk.GiftSelectedInfo;
import com.app.livesdk.R;
import com.app.shortvideo.presenter.PublishVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.anchor.level.AnchorLevelUpData;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.money.view.RechargeDialogFragment;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.grouplive.view.UnionOrNormalLiveApplyView;
import com.torrovex.video.chat.manager.dialog.IDialogManager;
import com.torrovex.video.chat.manager.entry.EntryCallbacks;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryLayout;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.InteractEndMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.presenter.animation.HeaderAnimationFactory;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.host.HostVCallHintDialog;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;
import com.torrovex.video.chat.view.CaptureShareDialog;
import com.torrovex.video.chat.view.ChatMsgRelativeLayout;
import com.torrovex.video.chat.view.RecordDialog;
import com.torrovex.video.chat.view.RecordShareFragment;
import com.torrovex.video.chat.wordcheck.WordChecker;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.LiveTipsMsgContent;

import io.rong.imlib.model.MessageContent;

import java.util.Objects;

import welvilio3.FansSlot;
import app.ui.toast.LivePushConfig;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import beam.BeamSession;
import app.vcall.request.UpdateTypeRequest;
import callback.ImageLoadError;
import app.config3.ChatRequest;
import app.context.AppState;
import crop.CropHelper;
import app.callback.DensityUtil;
import chat.emoji.MsgInputLayoutListener;
import de.greenrobot.event.EventBus;
import gamedata.GoldGameData;
import app.group.request.PushConverseDataRequest;
import app.jsbridge.LocaleState;
import app.jsbridge.StatReporter;
import app.keyboard.SoftKeyboardListener;
import chat.ChatStateUtil;
import app.letter.chat.LetterCallback;
import app.letter.chat.StatsReporter;
import letter.ChatReporter;
import app.letter.chat.TaskHolder;
import app.chat.media.AnnouncementProvider;
import app.chat.media.ScreenRecorder;
import app.chat.media.ScreenshotManager;
import app.chat.media.ToastUtil;
import app.live.moderation.ShowConfigLoader;
import app.channel.request.GeturlRequest;
import stats.LiveStatReporter;
import app.dialog.bind.LevelUpDialogController;

public class ChatFraGoldGameUpLive extends ChatFraUpliveBase implements View.OnClickListener, CustomConstraintLayout.OnBackKeyListener, CaptureShareDialog.ShareListener, ScreenRecorder.RecordCallback, RecordDialog.RecordCallback, SoftKeyboardListener, HostVCallHintManage.VCallListener, HostVCallListDialog.HostVCallListCallback {

    // ---- state the room keeps (fields its code reads and sets) ----
    public boolean hasPendingState;
    /** The host's guest-call (beam) access: 1 lets the host open the call list. */
    public int beamAccessType;
    /** Why the call is closed to the host otherwise: 1 the host test is pending, 3 the device cannot hold it. */
    public int beamStatus;
    /** Set while a share of the capture waits for the record to finish, and while the capture is shared. */
    public boolean pendingShare;
    /**
     * Set by onShare and read once in clearState, which clears it after taking the capture share
     * path (share-from 8 with a cloned video info).
     */
    public boolean isCaptureShare;
    /** Whether the bottom panel is open over the stream. */
    public boolean isPanelShowing;
    /** The live music list over the room while the panel is up; the back key goes to it first (as ChatFraAudioUplive's musicListFragment). */
    public LiveMusicListFragment bottomPanel;

    /** Closes the music panel: its list leaves the room and the room takes touches and the back key again. */
    public void closePanel() {
        // Read once into a local so the removal check and the removal act on the same instance.
        LiveMusicListFragment fragment = bottomPanel;
        // The removal is committed only while both the list and this fragment are attached; the
        // fields below are reset either way.
        if (fragment != null && fragment.isAdded() && isAdded()) {
            // commitAllowingStateLoss lets the removal go through even after onSaveInstanceState,
            // where a plain commit throws.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        bottomPanel = null;
        // With the flag cleared, the root touch listener handles touches again and the back-key
        // paths stop routing to the panel.
        isPanelShowing = false;
    }
    /** The floating game window's container over the stream. */
    public View floatingView;
    /** The announcements loaded in initData, replayed as chat messages once the list exists. */
    public String[] cachedTags;
    /** The contribution list of the room, while open. */
    public GroupLiveContributionListDialog contributionListDialog;
    /** The room's content layout (the chat fragment's root), which resizes with the keyboard. */
    public CustomConstraintLayout contentConstraintLayout;
    /** Set while a capture is waiting to be taken. */
    public boolean capturePending;
    /**
     * The gold game's data; onViewCreated asks for the game URL with its appId and merchantId only
     * when hasGameData is true.
     */
    public GoldGameData brareVexController;
    /**
     * Log tag, also used as the fragment tag of the recharge dialog in onCodeMessage.
     */
    public static final String TAG = ChatFraGoldGameUpLive.class.getCanonicalName();
    /**
     * Dismissed and cleared by setDialogVisible(true) and hideDialogEntry; onRecordError stops it
     * with 3 and clears it.
     */
    public RecordDialog recordDialog;
    /**
     * Made on demand in onRecordFinished and cleared by its dismiss callback; while showing, it
     * receives activity results before the crop handler.
     */
    public RecordShareFragment recordShareFragment;
    /**
     * Built once in onViewCreated as a LiveBottomEntryPresenter2; a non-null value is what keeps a
     * recreated view from building the entries again.
     */
    public EntryCallbacks entryCallbacks;
    /**
     * Target of the countdown scale animator started in onViewCreated.
     */
    public BaseImageView countDownView;
    /**
     * Containers the vcall hint manager draws into, above and below the stream; onViewCreated
     * sizes and offsets them from ChatStateUtil's vcall rects.
     */
    public FrameLayout vcallAboveLayout;
    public FrameLayout vcallBelowLayout;
    /**
     * Made by InitVcallRunnable; vcallListAction wraps the list dialog and is passed to the hint
     * manager's attach with the hint dialog.
     */
    public HostVCallHintDialog hostVCallHintDialog;
    public HostVCallListDialog hostVCallListDialog;
    public ImageLoadError vcallListAction;
    /** The host's seats (vcall) control of the multi-guest live, as ChatFraUplive's: seats move and applies are checked on it. */
    public SevenVcallControl vcallControl;
    /** The popup dialog over the room while one is up; the back key and the root touch close it. */
    public Dialog popupDialog;

    /** The host bar of the header (avatar, name, heat), made once on the room's views. */
    public void initHeaderViews() {
        // Made only once; later calls keep the existing presenter, so it is never registered twice
        // as a lifecycle observer.
        if (hostPresenter == null) {
            LiveHostPresenter presenter = new LiveHostPresenter();
            hostPresenter = presenter;
            presenter.initialize(mRootView, this);
            // As a lifecycle observer the presenter follows this fragment's lifecycle events.
            getLifecycle().addObserver(presenter);
        }
    }

    public boolean isPopupDialogShowing() {
        // False both when no dialog was set and when the set one is no longer showing.
        return popupDialog != null && popupDialog.isShowing();
    }
    /**
     * Mode handed to InitVcallRunnable (0 from setVideoInfo2, the state from onStateChanged),
     * which stores it here and passes it to the call list dialog.
     */
    public int vcallMode;
    /**
     * The vid of the host's own failed apply in showUserInfo; a later failure for the same vid,
     * ignoring case, resets the apply view.
     */
    public String applyingVid;
    /**
     * Time of the last input close done by setDialogVisible or the root touch listener; both skip
     * another close within 1500 ms of it.
     */
    public long lastInputCloseTime;
    public ShareVideoFragment shareVideoFragment;
    public View closeView;
    /**
     * Stamped when hideKeyboard switches to input mode; the root touch listener ignores touches
     * for 1000 ms after it.
     */
    public long keyboardShownTime = 0L;
    /**
     * Set while the recharge dialog from onCodeMessage exists; its dismiss listener clears it.
     */
    public RechargeBaseDialogFragment rechargeDialog = null;
    /** The chat message list's layout (the message list controller binds to it). */
    public ChatMsgRelativeLayout chatMsgLayout;
    /** Shows the host's VIP level-up dialog; the layer's closing takes it down. */
    public LevelUpDialogController levelUpDialogController;
    /**
     * Copied from the recorder by InitVcallRunnable.
     */
    public CommonIMLive liveSolution = null;
    /**
     * While set, both back-key paths close it.
     */
    public WebViewFragment webViewFragment = null;
    public boolean initialized = false;
    /**
     * Main-thread handler: record callbacks post their UI work here, getHandler returns it, and
     * onDestroy drops all its pending work.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The apply view found inside bottom entry 31 by InitVcallRunnable; null when that entry or
     * its view is missing.
     */
    public UnionOrNormalLiveApplyView applyView = null;
    /**
     * Handed to the UploadCoverTask made in onViewCreated.
     */
    public UploadCoverTask.UploadCoverCallback uploadCoverCallback = new CoverUploadCallback();

    /**
     * Gets the cover task's results: a chosen path becomes the video's capture, and the upload
     * result moves the host activity on.
     */
    class CoverUploadCallback implements UploadCoverTask.UploadCoverCallback {
        CoverUploadCallback() {
        }

        @Override
        public void onPathSelected(String path) {
            // An empty or null path leaves the previous capture in place.
            if (!TextUtils.isEmpty(path)) {
                ChatFraGoldGameUpLive.this.videoInfo.videoCapture = path;
            }
        }

        @Override
        public void onUploadResult(boolean isSuccess) {
            // The casts assume the hosting activity is an UpLiveActivity; success switches it to
            // its prepare fragment, failure calls prepareLive(true, false).
            if (isSuccess) {
                ((UpLiveActivity) ChatFraGoldGameUpLive.this.act).switchToPrepareFragment();
            } else {
                ((UpLiveActivity) ChatFraGoldGameUpLive.this.act).prepareLive(true, false);
            }
            // The cover report is sent for both outcomes with the same fixed values.
            LiveStatReporter.reportCover(ChatFraGoldGameUpLive.this.anchorId, 3, 0, 2, 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_fra_gold_game_uplive_revision;
    }

    @Override
    public void initView() {
        this.fairwayFirst = this.mRootView.findViewById(R.id.fairwayFirst);
        this.closeView = this.mRootView.findViewById(R.id.img_close);
        this.closeView.setOnClickListener(this);
        // The message list controller binds to this layout a few lines below, so it has to be
        // found first.
        this.chatMsgLayout = (ChatMsgRelativeLayout) this.mRootView.findViewById(R.id.chat_fra_scroll);
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so the chat list mirrors for
        // right-to-left locales.
        if (LocaleState.isRtlLayout()) {
            this.chatMsgLayout.setLayoutDirection(1);
        }
        // The controller must exist before liveType is set and bindView runs.
        initChatMessageList();
        this.messageListController.liveType = 10;
        this.messageListController.bindView(this.chatMsgLayout);
        initHeaderViews();
        this.countDownView = (BaseImageView) this.mRootView.findViewById(R.id.count_down);
        // Announcements cached by initData are replayed as chat messages only once the list is
        // bound; empty entries are skipped, so {"a", "", "b"} gives two messages.
        if (this.cachedTags != null) {
            int i = 0;
            while (true) {
                String[] strArr = this.cachedTags;
                if (i >= strArr.length) {
                    break;
                }
                if (!TextUtils.isEmpty(strArr[i])) {
                    onMessageReceived(new AnnounceMsgContent(this.cachedTags[i], "0"));
                }
                i++;
            }
        }
        // The root view is registered while attached and unregistered on detach; the listener
        // removes itself on the first detach, so a later reattach does not register again through
        // it.
        this.mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                ChatFraGoldGameUpLive live = ChatFraGoldGameUpLive.this;
                live.registerRootView(live.mRootView);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                ChatFraGoldGameUpLive live = ChatFraGoldGameUpLive.this;
                live.unregisterRootView(live.mRootView);
                ChatFraGoldGameUpLive.this.mRootView.removeOnAttachStateChangeListener(this);
            }
        });
    }

    @Override
    public boolean checkPosition(int checkType) {
        // Only a passing base check hands the code to onCodeMessage, which may open a recharge
        // dialog; a failing one returns false with no dialog.
        if (!super.checkPosition(checkType)) {
            return false;
        }
        onCodeMessage(checkType, null);
        return true;
    }

    @Override
    public void releaseResources() {
        // Closes a keyboard that reports shown (state 0) and puts the layout back in normal mode;
        // nothing happens when it is already closed.
        if (this.msgInputFragment != null) {
            if (this.msgInputFragment.isKeyboardShown()) {
                this.msgInputFragment.changeKeyboardState(0);
                setBottomLayoutVisible(false);
            }
        }
    }

    @Override
    public void showInputView() {
        if (this.msgInputFragment != null) {
            this.msgInputFragment.setInputVisibility(0);
        }
    }

    /**
     * visible=true is input mode: the floating game container is shown (0 VISIBLE, else 8 GONE),
     * the bottom entries are hidden and, unless the game float is enabled, the background turns
     * INVISIBLE (4); false reverses all three.
     */
    public final void setBottomLayoutVisible(boolean visible) {
        View view = this.floatingView;
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
        this.entryManager.setVisible(!visible);
        if (this.backgroundImageView != null && !isGameFloatEnabled) {
            this.backgroundImageView.setVisibility(visible ? 4 : 0);
        }
    }

    @Override
    public void setDialogVisible(boolean visible) {
        // Before a dialog shows, the share and record layers, the input, the popup and the
        // treasure box dialog are closed; either way the bottom entries follow through
        // updateBottomEntries.
        if (visible) {
            if (this.shareVideoFragment != null && this.shareVideoFragment.isShow()) {
                this.shareVideoFragment.dismiss();
            }
            if (this.recordDialog != null && this.recordDialog.isDialogShowing()) {
                this.recordDialog.dismissDialog();
                this.recordDialog = null;
            }
            if (isInputShowing()) {
                // Debounce: a close at t=10000 ms blocks another until after t=11500 ms, the same
                // window the root touch listener uses.
                if (System.currentTimeMillis() - this.lastInputCloseTime > 1500) {
                    this.lastInputCloseTime = System.currentTimeMillis();
                    handleGoldGameEntry();
                }
            }
            if (isPopupDialogShowing()) {
                this.popupDialog.dismiss();
            }
            if (this.commonTreasureBoxPresenter != null) {
                this.commonTreasureBoxPresenter.dismissDialog();
            }
        }
        updateBottomEntries(visible);
    }

    /** Whether the room's game (app and merchant) is known, so its game URL can be asked for. */
    public boolean hasGameData() {
        // A null controller and an empty appId both count as no game data.
        return brareVexController != null && !TextUtils.isEmpty(brareVexController.appId);
    }

    /**
     * Entries show only when the caller does not hide them and the music panel is closed: (false,
     * panel closed) shows, any other pair hides.
     */
    public void updateBottomEntries(boolean isInvisible) {
        boolean show = false;
        if (!(isInvisible || this.isPanelShowing)) {
            show = true;
        }
        this.entryManager.setVisible(show);
    }

    /**
     * Acts only for a co-host: logged in, it refreshes the auth token, pauses the message list
     * with true, then calls hideInput while the music panel is up or hideKeyboard otherwise;
     * logged out, it opens the login screen instead.
     */
    public final void handleGoldGameEntry() {
        if (this.isCoHost) {
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                SessionManager.instance.requestAuthToken(null);
                if (isInputShowing()) {
                    setMessageListPaused(Boolean.valueOf(true));
                } else {
                    setMessageListPaused(Boolean.valueOf(true));
                }
                if (this.isPanelShowing) {
                    hideInput();
                } else {
                    hideKeyboard();
                }
                // The return keeps a logged-in co-host from reaching the login screen below.
                return;
            }
            Application application = AppState.application;
            LoginMainAct.launchLoginMain(application, 2, 5);
        }
    }

    /**
     * Passes the flag to the controller's showNoticeDelayed; before initChatMessageList makes the
     * controller, this does nothing.
     */
    public final void setMessageListPaused(Boolean reset) {
        if (this.messageListController != null) {
            this.messageListController.showNoticeDelayed(reset);
            if (reset.booleanValue()) {
                this.messageListController.showNoticeDelayed(reset);
            } else {
                this.messageListController.showNoticeDelayed(reset);
            }
        }
    }

    /**
     * Called by the content layout's back-key hook; true means the room took the key. The web view
     * closes first, then a co-host's open input, then the music panel, which gets the key itself
     * and is closed only if it does not consume it.
     */
    @Override
    public boolean onBackKeyPressed() {
        if (this.webViewFragment != null) {
            closeWebView();
            return true;
        } else if (this.isCoHost && isInputShowing()) {
            handleGoldGameEntry();
            return true;
        } else if (!this.isPanelShowing) {
            return false;
        } else {
            if (!this.bottomPanel.onBackKeyPressed()) {
                closePanel();
            }
            return true;
        }
    }

    /**
     * Removed through the activity's fragment manager, not the child one, and the field is cleared
     * so the back-key checks stop seeing it.
     */
    public final void closeWebView() {
        if (this.webViewFragment != null) {
            ((FragmentActivity) this.act).getSupportFragmentManager().beginTransaction().remove(this.webViewFragment).commitAllowingStateLoss();
            this.webViewFragment = null;
        }
    }

    @Override
    public boolean checkVideoInfo() {
        // Adds only a debug log of the base class result.
        boolean check = super.checkVideoInfo();
        LogHelper.d(TAG, "checkVideoInfo = " + check);
        return check;
    }

    @Override
    public void hideKeyboard() {
        // Runs only when the keyboard does not report shown: it shows the danmaku switch,
        // refreshes the gift dialog, sets keyboard state 1, switches to input mode and stamps
        // keyboardShownTime.
        if (this.msgInputFragment != null) {
            if (!this.msgInputFragment.isKeyboardShown()) {
                this.msgInputFragment.setDanmakuSwitchVisible(true);
                refreshGiftDialog(true, null);
                this.msgInputFragment.changeKeyboardState(1);
                setBottomLayoutVisible(true);
                this.keyboardShownTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void updateCount(int count) {
    }

    @Override
    public void onSysMsg(LetterSysMsgContent content) {
        if (content != null && content.type == 3 && content.status == 2) {
            content.status = 1;
            updateLetterSysMsg(content);
        }
    }

    // ---- the gold game host room's own steps, as its callers use them ----

    /**
     * The host's account as the gold game room starts it (name, avatar, uid, level, extra), and the values the room
     * keeps from it: a holder that nothing fills yet, so startLive keeps the room's own values while it is null.
     */
    public HostAccount currentAccount;
    /**
     * Filled from currentAccount by startLive; they keep their earlier values while it is null.
     */
    public String accountName;
    public String accountAvatar;
    public int accountLevel;
    public String accountExtra;

    /** The multi-beam's audio mix holder (the mixed audio path of the connected call); nothing makes one yet. */
    public SelriLioHolder selriLioHolder;

    /**
     * Keeps the mixed audio path onVcallConnected hands over while in a multi-beam.
     */
    public static class SelriLioHolder {
        public String mixPath;

        public void updateMixPath(String path) {
            mixPath = path;
        }
    }

    /**
     * Plain holder whose fields startLive copies into the room; getExtra returns extra as it is.
     */
    public static class HostAccount {
        public String name;
        public String avatar;
        public String uid;
        public int level;
        public String extra;

        public String getExtra() {
            return extra;
        }
    }

    /** Whether the input hides with the room's dialog entries; nothing sets it in this room. */
    public boolean autoHideInput;

    /** VCallListener: the call's layout mode; the room answers it from the recorder (getLayoutMode), nothing to keep. */
    @Override
    public void setLayoutMode(int replyType, boolean isMePreview) {
    }

    // VCallListener: a call's status settled or it closed - the call list stops showing "connecting"; the preview
    // id is set by the hint manager itself before it tells the room.
    @Override
    public void updateCallStatus(boolean isClose, boolean selfClose, String uid) {
        // A list dialog not yet made by InitVcallRunnable is skipped.
        if (this.hostVCallListDialog != null) {
            this.hostVCallListDialog.setConnecting(false);
        }
    }

    @Override
    public void setRemotePreview(boolean set, String userId) {
    }

    @Override
    public void onPreviewRequested() {
    }

    @Override
    public void onVcallClosed() {
        if (this.hostVCallListDialog != null) {
            this.hostVCallListDialog.setConnecting(false);
        }
    }

    /** HostVCallListCallback: the call list dialog opened and asks the room for its list - the room's group list. */
    @Override
    public void loadLiveList(int userType, UpdateTypeRequest.UpdateTypeResult result, boolean needLoading) {
        requestGroupList();
    }

    // The call, message-layout, mute, beam and top-view updates and the start steps (mp3, presenter data, input,
    // group list) of this room: their views or requests are named nowhere, so they do nothing.
    public void setVcallState(boolean connected) {
    }

    public void updateMsgLayout() {
    }

    public void updateMuteState() {
    }

    public void updateBeamState(int state) {
    }

    public void setTopViewsVisible(boolean visible) {
    }

    public void startUpliveMp3() {
    }

    public void initPresenterData() {
    }

    public void setupInput() {
    }

    public void getList() {
    }

    @Override
    public int getLayoutMode() {
        // The recorder's solution id is given only when the hint manager exists with its hint
        // enabled and the recorder exists; any other case gives 0.
        if (this.vcallHintManage != null && this.vcallHintManage.hintEnabled && this.recordClient != null) {
            return this.recordClient.getSolutionId();
        }
        return 0;
    }

    @Override
    public void startTimer() {
    }

    @Override
    public void onListClosed() {
        // Closing the call list runs the same cleanup as other dialog closes.
        hideDialogEntry();
    }

    /**
     * Looks up the push config for a solution id and applies it: the mix bitrate and size whenever
     * the recorder and config exist, and the record size, bitrates and frame rate only while the
     * UpLiveActivity has a client config and is not finishing.
     */
    public final void applyEncodeResolution(int solutionId, boolean isBandReaded, Beam9DimensUtils.NineBeamMode mode) {
        Log.getStackTraceString(new Throwable());
        LivePushConfig.LivePushConfigData config = LivePushConfig.getInstance().getLiveConfig(solutionId, true, isBandReaded);
        if (this.recordClient != null && config != null) {
            this.recordClient.setMixBitrate(config.mix_bitrate, config.getMixWidth(), config.getMixHeight());
            if (this.act != null && ((UpLiveActivity) this.act).clientConfig != null && !this.act.isFinishing()) {
                boolean isTwoMode = false;
                // Only solution ids 8 and 9 in NineBeamMode.TWO_MODE take the nine-beam two-mode
                // size and bitrate; solutionId 8 in another mode, or 0 in TWO_MODE, takes
                // rec_Width, rec_Height and rec_vbr.
                if (solutionId == 8 || solutionId == 9) {
                    isTwoMode = mode == Beam9DimensUtils.NineBeamMode.TWO_MODE;
                }
                int recWidth = isTwoMode ? config.nineBeamTwoWidth : config.rec_Width;
                int recHeight = isTwoMode ? config.nineBeamTwoHeight : config.rec_Height;
                int recBitRate = isTwoMode ? config.nineBeamTwoBitRate : config.rec_vbr;
                int minBitrate;
                // SDK type 3 takes its floor bitrate from rec_vbr_slow. Other SDKs use rec_vbr_min.
                if (this.recordClient.getLiveSolution().getSDKtype() == 3) {
                    minBitrate = config.rec_vbr_slow;
                } else {
                    minBitrate = config.rec_vbr_min;
                }
                ((UpLiveActivity) this.act).clientConfig.setmVideoWidth(recWidth);
                ((UpLiveActivity) this.act).clientConfig.setmVideoHeight(recHeight);
                // The client config is given the size first so it matches what the recorder
                // encodes; the same width and height fill both size pairs.
                this.recordClient.setEncodeParams(recWidth, recHeight, recWidth, recHeight, recBitRate, config.getPushFrameRate(), minBitrate);
                this.recordClient.changeOutputResolution(recWidth, recHeight);
            }
        }
    }

    @Override
    public void onVcallConnected(boolean isSuc, boolean isHost, String audioMixPath) {
        // The list stops showing connecting whatever the outcome; only a success updates the call
        // state and message layout, and the mix path is kept only in a multi-beam with a holder
        // present.
        if (this.hostVCallListDialog != null) {
            this.hostVCallListDialog.setConnecting(false);
        }
        if (isSuc) {
            setVcallState(true);
            updateMsgLayout();
        }
        if (isInMultiBeam() && this.selriLioHolder != null) {
            this.selriLioHolder.updateMixPath(audioMixPath);
        }
    }

    @Override
    public void onCodeMessage(int code, String message) {
        // Shown only while the activity is alive and not finishing and isBlocked is clear. Loading
        // is turned off while the dialog is up and back on when it goes; if createWithOptions
        // returns null, openRechargePage(code) is used instead.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !this.isBlocked && isActivityAlive()) {
            setLoadingState(false);
            RechargeDialogFragment fragment = RechargeDialogFragment.createWithOptions(code, null, false, false);
            this.rechargeDialog = fragment;
            if (fragment != null) {
                fragment.orderId = this.accountId;
                fragment.productId = this.anchorId;
                // The dismiss listener restores loading and clears rechargeDialog, so
                // onBackPressed and onActivityResult stop forwarding to it.
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ChatFraGoldGameUpLive.this.setLoadingState(true);
                        ChatFraGoldGameUpLive.this.rechargeDialog = null;
                    }
                });
                this.rechargeDialog.setPayCallback(this.payCallback);
                // Shown on the child fragment manager under TAG.
                this.rechargeDialog.show(getChildFragmentManager(), TAG);
                return;
            }
            openRechargePage(code);
        }
    }

    @Override
    public void onMuteOutputChanged(int index, boolean enabled) {
        // In a multi-beam the recorder's output mute is set directly and updateMuteState is
        // skipped; otherwise only updateMuteState runs.
        if (isInMultiBeam() && this.recordClient != null) {
            this.recordClient.setMuteOutput(enabled, true);
            return;
        }
        updateMuteState();
    }

    @Override
    public void startSeven(int position, SevenVcallControl.SeatPositionListener listener) {
        // Seat moves pass on only in a multi-beam with a seat control present; otherwise the
        // listener is not called.
        if (isInMultiBeam()) {
            if (this.vcallControl != null) {
                this.vcallControl.moveSeat(position, listener, false);
            }
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo, PushConverseDataRequest pushConverseDataRequest) {
    }

    @Override
    public void sendGift(GiftSelectedInfo info, ChatRequest request) {
    }

    @Override
    public void showHeadIcon(HeadIcon headIcon, boolean self) {
        showUserCard(headIcon);
    }

    @Override
    public void showUserInfo(boolean self, boolean isSuc, String reqVid, String resVid) {
        // Success resets the apply view. A failure of the host's own request remembers reqVid and
        // shows resVid's icon; another user's failure resets the view only when its reqVid matches
        // the remembered one ignoring case, so "Ab1" kept and "ab1" received resets.
        if (isSuc) {
            if (this.applyView != null) {
                this.applyView.resetDefault();
            }
        } else if (self) {
            this.applyingVid = reqVid;
            this.applyView.showUserIcon(resVid);
        } else if (reqVid.equalsIgnoreCase(this.applyingVid)) {
            this.applyView.resetDefault();
        }
    }

    @Override
    public Rect getRect(String userId, boolean hasSliding) {
        return getUserRect(userId, hasSliding);
    }

    @Override
    public void onRecordError() {
        // Posted to uiHandler so the dialog stop (code 3) and the input restore run on the main
        // thread.
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatFraGoldGameUpLive.this.recordDialog.stopRecord(3);
                ChatFraGoldGameUpLive.this.recordDialog = null;
                if (ChatFraGoldGameUpLive.this.msgInputFragment != null) {
                    ChatFraGoldGameUpLive.this.msgInputFragment.setInputVisibility(0);
                }
            }
        });
    }

    @Override
    public void onRecordFinished(String videoPath, String screenshotPath) {
        // Skipped entirely once the state is saved; the VidInfo is filled here and the post shows
        // the share fragment only if the activity is still alive, the file is usable and videoInfo
        // exists, or a record_error toast otherwise.
        if (!this.isBlocked) {
            final VidInfo info = new PublishVidInfo();
            info.videoPath = videoPath;
            info.coverPath = screenshotPath;
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ChatFraGoldGameUpLive.this.act;
                    // Both isFinishing and isDestroyed are checked, as the post may run after the
                    // activity has gone.
                    if (activity != null && !activity.isFinishing() && !ChatFraGoldGameUpLive.this.act.isDestroyed()) {
                        if (!ScreenRecorder.isUsableFile(videoPath) || ChatFraGoldGameUpLive.this.videoInfo == null) {
                            ToastUtils.showText(ChatFraGoldGameUpLive.this.act, ChatFraGoldGameUpLive.this.act.getString(R.string.record_error), 0);
                            return;
                        }
                        // An existing share fragment is reused; its dismiss callback clears the
                        // field, so the next recording makes a new one.
                        if (ChatFraGoldGameUpLive.this.recordShareFragment == null) {
                            ChatFraGoldGameUpLive.this.recordShareFragment = new RecordShareFragment();
                        }
                        ChatFraGoldGameUpLive.this.recordShareFragment.dismissCallback = new RecordShareFragment.DismissCallback() {
                            @Override
                            public void onDismissed(DialogInterface dlg) {
                                ChatFraGoldGameUpLive.this.recordShareFragment = null;
                            }
                        };
                        ChatFraGoldGameUpLive.this.recordShareFragment.bindVideo(ChatFraGoldGameUpLive.this.videoInfo, info);
                        // Shown through getFragmentManager, the parent's manager, not the child
                        // one.
                        ChatFraGoldGameUpLive.this.recordShareFragment.show(ChatFraGoldGameUpLive.this.getFragmentManager(), "RecordShareDialog");
                    }
                }
            });
        }
    }

    @Override
    public void startLive() {
        // Account values are copied only when a holder is set, so accountId too keeps its earlier
        // value otherwise; the host bar and guard list refresh in both cases when their presenters
        // exist.
        if (this.currentAccount != null) {
            this.accountName = this.currentAccount.name;
            this.accountAvatar = this.currentAccount.avatar;
            this.accountId = this.currentAccount.uid;
            this.accountLevel = this.currentAccount.level;
            this.accountExtra = this.currentAccount.getExtra();
        }
        if (this.hostPresenter != null) {
            this.hostPresenter.refreshHostInfo();
        }
        if (this.guardPresenter != null) {
            this.guardPresenter.loadGuardList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Clears isBlocked, then forwards the result: to the share fragment, to the recharge
        // dialog if present, then to the record share fragment if shown, or else to the crop
        // handler for a successful (-1, RESULT_OK) crop request while the cover dialog exists.
        super.onActivityResult(requestCode, resultCode, intent);
        this.isBlocked = false;
        // requestCode >> 16 == 0 keeps only codes below 65536: 100 passes, 65636 (0x10064) does
        // not.
        if (requestCode >> 16 == 0 && this.shareVideoFragment != null) {
            this.shareVideoFragment.onActivityResult(requestCode, resultCode, intent);
        }
        if (this.rechargeDialog != null) {
            this.rechargeDialog.onActivityResult(requestCode, resultCode, intent);
        }
        if (this.recordShareFragment != null && this.recordShareFragment.isShow()) {
            this.recordShareFragment.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == -1 && CropHelper.isCropRequest(requestCode) && this.uploadCoverTask != null && this.uploadCoverTask.dialog != null) {
            CropHelper.handleResult(requestCode, resultCode, intent, this.uploadCoverTask.dialog, 8);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The input closes whenever the fragment pauses.
        hideInput();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screenshot listener made in onViewCreated is registered only between onStart and
        // onStop.
        if (this.gameCallbackHolder != null) {
            this.gameCallbackHolder.register(gameCallbackState);
        }
        this.isBlocked = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.gameCallbackHolder != null) {
            this.gameCallbackHolder.unregister();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While set, onCodeMessage and onRecordFinished show nothing, until onStart, onResume or
        // onActivityResult clears it.
        this.isBlocked = true;
    }

    @Override
    public void onDestroy() {
        // Teardown: pending hides are cancelled, all uiHandler work is dropped (posted record
        // callbacks too), listeners are removed, the config loader is released and cleared, cover
        // work is cancelled, entries are cleared and the web game released.
        super.onDestroy();
        this.messageListController.cancelPendingHide();
        this.uiHandler.removeCallbacksAndMessages(null);
        ((LetterCallback) TaskHolder.getInstance().payload).onDataChanged(this.letterListener);
        if (this.keyboardWatcher != null) {
            this.keyboardWatcher.removeListener(this);
        }
        if (this.musicCallback != null) {
            this.musicCallback.release();
            this.musicCallback = null;
        }
        if (this.uploadCoverTask != null) {
            this.uploadCoverTask.cancelPending();
        }
        if (this.entryManager != null) {
            this.entryManager.clearEntries();
        }
        if (this.webGameControl != null) {
            releaseWebGame();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root view is also unregistered here, as the attach listener does so only on detach.
        unregisterRootView(this.mRootView);
    }

    @Override
    public void onDismiss() {
        // The capture share dialog closed: its reference is dropped, captureDismissed is set and
        // the dialog-entry cleanup runs.
        this.captureShareDialog = null;
        this.captureDismissed = true;
        hideDialogEntry();
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onAnchorLevelUp(AnchorLevelUpData data) {
        // The stored level only rises: 5 with data.level 7 becomes 7, while data.level 4 leaves 5;
        // nothing happens when the activity is gone or the anchor level feature is off.
        if (isActivityAlive() && LiveMeCommonFlavor.isAnchorLevelEnabled()) {
            int originLevel = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
            int upLevel = data.level;
            if (originLevel < upLevel) {
                AccountManager2.INSTANCE.setAccountStatus(upLevel);
            }
        }
    }

    @Override
    public void onRecordEnd(boolean commit) {
    }

    /** The record dialog went back to its first state: the input bar stays hidden, as when the dialog closes. */
    @Override
    public void onRecordReset() {
        if (this.msgInputFragment != null) {
            // 4 is View.INVISIBLE, so the input bar keeps its space.
            this.msgInputFragment.setInputVisibility(4);
        }
    }

    @Override
    public void onFreeModeSet(int freeTime) {
        // Setting a free mode returns the apply view to its default.
        if (this.applyView != null) {
            this.applyView.resetDefault();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entries are refreshed once, 5000 ms after the activity is created, on the base
        // handler.
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatFraGoldGameUpLive.this.entryManager.refreshEntries();
            }
        }, 5000L);
    }

    @Override
    public void onLetterMsg(LetterMsg letterMsg) {
    }

    @Override
    public void onGroupMsg(GroupMsg groupMsg) {
    }

    @Override
    public void showShareGroupRecharge() {
    }

    @Override
    public void requestGroupList() {
    }

    @Override
    public String getTitleText() {
        // The title is the current user's id.
        return AccountManager2.INSTANCE.getUserId();
    }

    @Override
    public void clearState() {
        // Opens the share: it notifies entry 1 and closes the input, then a lite app shares
        // through the system, while others set up and show the share fragment when it and
        // videoInfo exist.
        if (isActivityAlive()) {
            this.entryManager.notifyEntry(1);
            hideInput();
            if (CommonsSDK.isLiteApp()) {
                shareToSystem(this.videoInfo);
            } else if (this.shareVideoFragment != null && this.videoInfo != null) {
                this.shareVideoFragment.setShareText(this.title);
                this.shareVideoFragment.setPeakCount(0);
                this.shareVideoFragment.setShareMode(16);
                this.shareVideoFragment.setShareFrom(1);
                // Report values must not contain '&'
                ContentValues cv = new ContentValues();
                cv.put("kid", !TextUtils.isEmpty("1") ? "1".replace("&", "_") : "1");
                cv.put("source", !TextUtils.isEmpty("1") ? "1".replace("&", "_") : "1");
                String vid = this.videoInfo.vid;
                if (vid == null) {
                    vid = "";
                }
                // A null vid or user id becomes an empty string and each '&' becomes '_', so the
                // vid "a&b" is put as "a_b".
                cv.put("liveid2", !TextUtils.isEmpty(vid) ? vid.replace("&", "_") : vid);
                String userId = AccountManager2.INSTANCE.getUserId();
                if (userId == null) {
                    userId = "";
                }
                cv.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
                this.shareVideoFragment.setShareType(231);
                // A pending share is used up once and sets share-from 6; a capture share then
                // overrides it with 8.
                if (this.pendingShare) {
                    this.pendingShare = false;
                    this.shareVideoFragment.setShareFrom(6);
                }
                if (this.isCaptureShare) {
                    // The capture share works on videoInfo.clone(), so the gift name is set into
                    // the clone's capture and this.videoInfo is passed only on the plain path.
                    VideoDataInfo newInfo = this.videoInfo.clone();
                    newInfo.proxy.access_videocapture(this.currentGiftName, 2);
                    newInfo.refresh();
                    this.shareVideoFragment.setShareFrom(8);
                    this.shareVideoFragment.setVideoData(false, newInfo, 1);
                } else {
                    this.shareVideoFragment.setVideoData(false, this.videoInfo, 0);
                }
                // Reset so the next share is a plain one unless onShare sets it again.
                this.isCaptureShare = false;
                this.shareVideoFragment.show(getChildFragmentManager(), "ShareVideoFragment");
            }
        }
    }

    @Override
    public void onApplyTimeout(String userJid) {
    }

    @Override
    public void onVcallStarted(CommonIMLive.MixturePictureParam param, int sdkNumber) {
        int topMargin;
        // The call list stops showing connecting as soon as the call starts.
        setVcallState(false);
        this.hostVCallListDialog.setConnecting(false);
        if (!(param == null || this.mRootView == null)) {
            // The bulletin's top margin scales the small picture width to the root width, with
            // integer math and the multiply first: 720 * (180 + 4) / 720 = 184.
            topMargin = this.mRootView.getWidth() * (param.smallPictureWidth + 4);
            topMargin = topMargin / param.bigPictureWidth;
            adjustBulletinLayout(topMargin);
        }
        // An open gift panel is closed when a call starts.
        if (this.giftFragment != null && this.giftFragment.isShow()) {
            this.giftFragment.dismiss();
        }
    }

    @Override
    public void onBeamFinished(int beamIndex, BeamSession.Result result, boolean isFinished) {
        // Only a finished beam does work: the hint hides, encoding goes back to solution 0 and SDK
        // type 0, the hint manager is reattached, an InteractEndMsgContent marked as mine is
        // posted on EventBus, the apply view and call list are reset, and the diamond, top views,
        // official host views and entries 16 and 30 come back.
        if (isFinished) {
            if (this.vcallHintManage != null) {
                this.vcallHintManage.updateHintVisibility(false);
            }
            applyEncodeResolution(0, false, ((UpLiveActivity) this.act).nineBeamMode);
            this.recordClient.setSDKTpye(0);
            this.vcallHintManage.attach(this.act, this.hostVCallHintDialog, this.vcallListAction, this.anchorId, this, this.recordClient, this.mRootView, this.vcallBelowLayout, this.vcallAboveLayout);
            if (this.hostVCallListDialog != null) {
                this.hostVCallListDialog.setConnecting(false);
            }
            BaseContent content = new InteractEndMsgContent(0);
            content.setIsMine(true);
            EventBus.getDefault().post(content);
            if (this.applyView != null) {
                this.applyView.resetDefault();
            }
            this.hostVCallListDialog.showOrDismiss(false);
            applyEncodeResolution(0, false, ((UpLiveActivity) this.act).nineBeamMode);
            this.vcallHintManage.attach(this.act, this.hostVCallHintDialog, this.vcallListAction, this.anchorId, this, this.recordClient, this.mRootView, this.vcallBelowLayout, this.vcallAboveLayout);
            updateBeamState(1);
            this.recordClient.setBeamType(0);
            if (this.diamondPresenter != null) {
                this.diamondPresenter.setVisible(true);
            }
            setTopViewsVisible(true);
            if (this.officialHostPresenter != null) {
                this.officialHostPresenter.setVisible(true);
            }
            if (this.entryManager != null) {
                this.entryManager.updateVisibility(16);
                this.entryManager.updateVisibility(30);
            }
            // The recorder's delegate goes back to the hint manager and sound monitoring stops as
            // the last steps.
            this.recordClient.setDelegate(this.vcallHintManage);
            this.recordClient.stopSoundMonitor();
        }
    }

    @Override
    public void checkConnecting(@NonNull Consumer<Boolean> callback) {
    }

    @Override
    public void onFollowStateChanged(boolean enabled, String value) {
    }

    @Override
    public void onBonusMessage(BonusMsgContent msg) {
        super.onBonusMessage(msg);
        // After the base handling, the input is closed.
        hideInput();
    }

    @Override
    public void onTabSwitched(int tab) {
        super.onTabSwitched(tab);
    }

    @Override
    public boolean canShowEntry() {
        // Entries are offered only outside a multi-beam and while no vcall runs.
        return !isInMultiBeam() && !isVcallRunning();
    }

    @Override
    public void onClick(View view) {
        // Clicks inside the fast-double-click window after mLastClickTsMs are dropped; others
        // stamp the time before acting.
        if (!CommonsSDK.isFastDoubleClick(this.mLastClickTsMs)) {
            this.mLastClickTsMs = System.currentTimeMillis();
            int vId = view.getId();
            // The close button calls the live callback's close handling when one is set and
            // reports stat 1605 either way; the send button sends the input text; the promotion
            // image closes the input and opens the promotion when logged in, or the login screen
            // otherwise.
            if (vId != R.id.img_close) {
                if (vId == R.id.send_button) {
                    if (this.msgInputFragment != null) {
                        sendChatMessage(this.msgInputFragment.getInputText());
                    }
                } else if (vId == R.id.promotion_img) {
                    hideInput();
                    if (AccountManager2.INSTANCE.isLoggedIn()) {
                        onPromotionClick(view, false);
                        return;
                    }
                    Application appContext = AppState.application;
                    LoginMainAct.launchLoginMain(appContext, 2, 5);
                }
            } else if (this.liveCallback != null) {
                this.liveCallback.onCloseClick();
                StatReporter.report(1605);
            } else {
                StatReporter.report(1605);
            }
        }
    }

    @Override
    public boolean isIdleState() {
        return false;
    }

    @Override
    public boolean isPageVisible() {
        return false;
    }

    @Override
    public void setVideoInfo2(VideoDataInfo info) {
        super.setVideoInfo2(info);
        // The base stores the info first; the vcall dialogs are then rebuilt with mode 0 on the
        // base handler, after this call returns.
        this.mBaseHandler.post(new InitVcallRunnable(this, 0));
        this.entryManager.updateVisibility(17);
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void onNotification(BaseNotificationMsgContent content) {
    }

    @Override
    public void setVisible(boolean isVisible) {
    }

    @Override
    public void onShareRequested() {
        // A share request runs the same share flow as clearState.
        clearState();
    }

    @Override
    public void onGroupAudioOper(GroupAudioOperMsgContent content) {
        if (this.vcallControl2 != null) {
            this.vcallControl2.onAudioOperMessage(content);
        }
    }

    @Override
    public int onChargePrize(ChargePrizeMsgContent content) {
        // Both reward messages answer 1 and show nothing.
        return 1;
    }

    @Override
    public int onSittingReward(SittingRewardMsgContent content) {
        return 1;
    }

    @Override
    public void hideDialogEntry() {
        // After the base cleanup the record dialog is handed to postDialogList before it is
        // dismissed and cleared below, so that call still sees the current dialog.
        super.hideDialogEntry();
        super.hideDialogEntry();
        super.postDialogList(this.recordDialog);
        if (this.luckyTreasureBoxPresenter != null) {
            this.luckyTreasureBoxPresenter.dismissDialog();
        }
        // The input closes here only when autoHideInput is set.
        if (this.autoHideInput) {
            hideInput();
        }
        if (this.anchorDialog != null) {
            this.anchorDialog.refresh();
        }
        if (this.levelUpDialogController != null) {
            this.levelUpDialogController.dismissDialogs();
        }
        if (this.contributionListDialog != null) {
            this.contributionListDialog.dismiss();
            this.contributionListDialog = null;
        }
        if (this.recordDialog != null) {
            this.recordDialog.dismissDialog();
            this.recordDialog = null;
        }
    }

    @Override
    public void onRawMessage(MessageContent msg) {
        super.onRawMessage(msg);
    }

    @Override
    public void onLiveTips(LiveTipsMsgContent msg) {
        Objects.toString(msg);
    }

    @Override
    public void onKeyboardShown() {
        // The header animation for the visible views is built with true for shown and started,
        // tied to this fragment's lifecycle.
        HeaderAnimationFactory factory = new HeaderAnimationFactory();
        factory.playAnimation(new HeaderAnimationFactory.AnimationParams(getVisibleViews(), true), getLifecycle()).start();
    }

    @Override
    public void onKeyboardHidden() {
        // Back to normal mode and the reverse header animation, focus to the content layout, then
        // releaseResources closes the keyboard state if it still reports shown.
        setBottomLayoutVisible(false);
        HeaderAnimationFactory factory = new HeaderAnimationFactory();
        factory.playAnimation(new HeaderAnimationFactory.AnimationParams(getVisibleViews(), false), getLifecycle()).start();
        if (this.contentConstraintLayout != null) {
            this.contentConstraintLayout.requestFocus();
        }
        releaseResources();
    }

    @Override
    public void onShare(String activityUri) {
        // Only with a share fragment present: the URI is kept as currentGiftName, the share is
        // marked as a capture share, and clearState reads and then clears that mark.
        if (this.shareVideoFragment != null) {
            this.isCaptureShare = true;
            this.currentGiftName = activityUri;
            dismiss();
            clearState();
            new ContentValues().put("kid", Integer.valueOf(1));
        }
    }

    @Override
    public boolean isApplying(GroupLiveApplyOrCancelData.ApplyUserInfo user) {
        // Without a seat control no user counts as applying.
        if (this.vcallControl != null) {
            return this.vcallControl.checkApplyUser(user);
        }
        return false;
    }

    /**
     * With isHandle false this only asks; with true it also closes the layer found. The order is
     * share fragment, music panel, input, gift panel, the veldeRex layer, recharge dialog, popup
     * dialog and web view; false means a layer was found, and true is returned only when none is
     * open.
     */
    @Override
    public boolean onBackPressed(boolean isHandle) {
        if (this.shareVideoFragment == null || !this.shareVideoFragment.isShow()) {
            if (this.isPanelShowing) {
                if (isHandle) {
                    closePanel();
                }
                return false;
            } else if (isInputShowing()) {
                if (isHandle) {
                    handleGoldGameEntry();
                }
                return false;
            } else if (this.giftFragment != null && this.giftFragment.isShow()) {
                if (isHandle) {
                    refreshGiftDialog(true, null);
                }
                return false;
            } else if (this.veldeRex != null && this.veldeRex.hasLayer(isHandle)) {
                return false;
            } else {
                if (this.rechargeDialog != null && this.rechargeDialog.isShow()) {
                    if (isHandle) {
                        this.rechargeDialog.dismiss();
                    }
                    return false;
                } else if (isPopupDialogShowing()) {
                    if (isHandle) {
                        this.popupDialog.dismiss();
                    }
                    return false;
                } else if (this.webViewFragment == null) {
                    return true;
                } else {
                    if (isHandle) {
                        closeWebView();
                    }
                    return false;
                }
            }
        }
        if (isHandle) {
            this.shareVideoFragment.dismiss();
        }
        return false;
    }

    @Override
    public void onRoomDisconnected(int reason, String roomLink) {
        // Forwarded only when a live callback is set.
        if (this.liveCallback != null) {
            this.liveCallback.onDisconnect(reason, roomLink);
        }
    }

    @Override
    public void initInputFragment() {
        // The content layout must already be found by onViewCreated, as its resize listener is set
        // without a check; empty text is allowed only for the host and the input bar shows for a
        // co-host.
        MsgInputFragment fragment = new MsgInputFragment();
        this.msgInputFragment = fragment;
        fragment.pageTag = this.anchorId;
        fragment.showFansTag = false;
        fragment.emptyTextAllowed = this.isHost;
        fragment.chatSdk = this;
        fragment.inputBarVisible = this.isCoHost;
        this.contentConstraintLayout.setOnResizeListener(new MsgInputLayoutListener(fragment));
        this.msgInputFragment.sendClickListener = this;
        this.msgInputFragment.danmakuSendListener = this.danmakuSendListener;
        this.msgInputFragment.worldMsgListener = this;
        this.msgInputFragment.setDanmakuSwitchVisible(true);
        // replace, not add, so a rebuild after onCheckTimeout leaves one input in the container;
        // the share fragment is made here too.
        getChildFragmentManager().beginTransaction().replace(R.id.input_view_container, this.msgInputFragment).commitAllowingStateLoss();
        this.shareVideoFragment = ShareVideoFragment.newInstance(this.anchorId, this.videoInfo, 0, true, ShareVideoFragment.PageTab.SHARE, true);
    }

    @Override
    public void initData() {
        // The announcements are cached for initView to replay; the dialog manager's dismissal
        // shows the entries again (unless the panel is up), and the keyboard subscription is
        // removed in onDestroy.
        this.cachedTags = AnnouncementProvider.loadNewsMessages();
        if (this.dialogManager != null) {
            this.dialogManager.dismissCallback = new IDialogManager.DismissCallback() {
                @Override
                public void onDismiss() {
                    ChatFraGoldGameUpLive.this.updateBottomEntries(false);
                }
            };
        }
        if (this.keyboardWatcher != null) {
            this.keyboardWatcher.addListener(this);
        }
    }

    @Override
    public void onDialogDismiss() {
        if (this.msgInputFragment != null) {
            // 4 is View.INVISIBLE, as in onRecordReset.
            this.msgInputFragment.setInputVisibility(4);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Each state change rebuilds the vcall dialogs with that state as the mode, on the base
        // handler.
        this.mBaseHandler.post(new InitVcallRunnable(this, state));
    }

    @Override
    public boolean sendChatMessage(final String text) {
        // If the base handles the text, it returns true at once; otherwise the word check, the
        // send event and the quota use run on a CPU thread, the sent-chat report is made here, and
        // true is returned as well.
        if (super.sendChatMessage(text)) {
            return true;
        }
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                // The event carries the original text together with the word checker's result for
                // it.
                EventBus.getDefault().post(new IMStateMachine.SendTextEvent(text, WordChecker.getInstance().checkWords(text, ChatFraGoldGameUpLive.this.accountId)));
                ChatFraGoldGameUpLive.this.consumeSpeakQuota();
            }
        });
        ChatReporter.reportChatSent(this.anchorId, getStatusCode());
        return true;
    }

    @Override
    public void onCheckTimeout() {
        // A check timeout rebuilds the input fragment.
        initInputFragment();
    }

    /**
     * EventBus calls onEventMainThread on the main thread. Action 1 uses the admin-set texts:
     * result 1 toasts success (super-admin or admin), 7 shows the full-admin dialog with the
     * count, anything else fails. Action 2 uses the removal texts: result 1 succeeds, anything
     * else fails; other actions are ignored.
     */
    public void onEventMainThread(FansSlot e) {
        if (e != null) {
            int eventType = e.action;
            if (eventType == 1) {
                if (e.result == 1) {
                    if (e.isSuperAdmin) {
                        ToastUtil.showToast(this.act, getString(R.string.super_admin_manage_dialog_set_success), 1000);
                    } else {
                        ToastUtil.showToast(this.act, getString(R.string.admin_set_success_toast), 1000);
                    }
                } else if (e.result == 7) {
                    DialogSdkUtil.showFullAdminDialog(this.act, e.isSuperAdmin, e.fullCount).show();
                } else {
                    ToastUtil.showToast(this.act, getString(R.string.admin_set_failed_toast), 1000);
                }
            } else if (eventType == 2) {
                if (e.result == 1) {
                    if (e.isSuperAdmin) {
                        ToastUtil.showToast(this.act, getString(R.string.super_admin_manage_dialog_set_removed), 1000);
                    } else {
                        ToastUtil.showToast(this.act, getString(R.string.admin_cancel_success_toast), 1000);
                    }
                } else {
                    ToastUtil.showToast(this.act, getString(R.string.admin_cancel_failed_toast), 1000);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.anchorDialog != null) {
            this.anchorDialog.refresh();
        }
        // Cleared on resume too, so recharge and share dialogs can show again after a state save.
        this.isBlocked = false;
    }

    @Override
    public Handler getHandler() {
        return this.uiHandler;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenters(view);
        this.contentConstraintLayout = (CustomConstraintLayout) this.mRootView.findViewById(R.id.chat_fragment_layout);
        this.contentConstraintLayout.setCustomRelativeLayoutInterface(this);
        // Returning true consumes the touch. Within 1000 ms of input mode starting, or while the
        // music panel is up, it returns false and does nothing, so a tap 600 ms after the keyboard
        // opened is ignored. Otherwise the entries are hidden and the bar shown; an up or cancel
        // (1 or 3) while the input shows closes it at most once per 1500 ms and lets the touch
        // through, and every other touch is consumed.
        this.contentConstraintLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ChatFraGoldGameUpLive live = ChatFraGoldGameUpLive.this;
                long elapsed = System.currentTimeMillis() - live.keyboardShownTime;
                boolean allowTouchEvent = false;
                // Ignore touches right after the keyboard was opened or while a panel is showing
                if (elapsed >= 1000L && !live.isPanelShowing) {
                    live.entryManager.hideAllEntries();
                    live.entryManager.setVisible(true);
                    if (live.isInputShowing() && (event.getAction() == 1 || event.getAction() == 3)
                            && System.currentTimeMillis() - live.lastInputCloseTime > 1500L) {
                        live.lastInputCloseTime = System.currentTimeMillis();
                        live.handleGoldGameEntry();
                    } else {
                        allowTouchEvent = true;
                    }
                }
                return allowTouchEvent;
            }
        });
        this.contentConstraintLayout.setBackgroundResource(R.drawable.goldgame_prepare_bg);
        this.vcallAboveLayout = (FrameLayout) this.mRootView.findViewById(R.id.normal_vcall_above_layout);
        this.vcallBelowLayout = (FrameLayout) this.mRootView.findViewById(R.id.normal_vcall_below_layout);
        this.floatingView = this.mRootView.findViewById(R.id.fragment_container);
        this.levelUpDialogController = new LevelUpDialogController(getActivity());
        // Entries are built only once, even if the view is recreated. Entry 21 is inflated before the
        // layout presenter is bound.
        if (this.entryCallbacks == null) {
            this.entryCallbacks = new LiveBottomEntryPresenter2(this.act, (LiveBottomEntryLayout) this.mRootView.findViewById(R.id.layout_bottom_entry));
            this.entryManager.listener = new GoldGameEntryListener(this);
            this.entryManager.inflateEntries(21, isGameFloatEnabled, false, 0, null);
            ((LiveBottomEntryPresenter2) this.entryCallbacks).bind(this.entryManager);
        }
        // Runs from 0 to 1 three times (one run plus two repeats) of 800 ms each, 2400 ms in all,
        // slowing at the end; the two listeners drive the countdown view.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        scaleAnimator.setTarget(this.countDownView);
        scaleAnimator.setRepeatCount(2);
        scaleAnimator.setDuration(800);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.addListener(new GoldGameCountdownListener(this));
        scaleAnimator.addUpdateListener(new GoldGameScaleListener(this));
        scaleAnimator.start();
        ((UpLiveActivity) this.act).upLiveCallback = new GoldGameUpLiveCallback(this);
        startUpliveMp3();
        setBottomLayoutVisible(false);
        startLive();
        // Made here but registered only in onStart and unregistered in onStop.
        this.gameCallbackHolder = new ScreenshotManager(getActivity());
        gameCallbackState = new GoldGameCaptureListener(this);
        initPresenterData();
        // The game URL request is sent only with game data; its result goes to
        // ChatBaseResultListener.
        if (hasGameData()) {
            GoldGameData data = brareVexController;
            if (data != null) {
                GeturlRequest request = new GeturlRequest(data.appId, data.merchantId, new ChatBaseResultListener(this));
                HttpManager.getInstance().sendMessage(request);
            }
        }
        ((LetterCallback) TaskHolder.getInstance().payload).onBlockStateChanged(this.letterListener, false);
        setupInput();
        getList();
        // A null videoInfo falls back to live mode 1.
        this.uploadCoverTask = new UploadCoverTask(this.act, this.uiHandler, videoInfo == null ? 1 : videoInfo.liveMode, this.anchorId);
        this.uploadCoverTask.callback = this.uploadCoverCallback;
        GoldGameH5Listener h5WebViewListener = new GoldGameH5Listener(this);
        // The loader is released in onDestroy; reload(false, 0) starts it now.
        this.musicCallback = new ShowConfigLoader(this.anchorId, true, AccountManager2.INSTANCE.getUserId(), h5WebViewListener);
        this.musicCallback.reload(false, 0);
        // The upper layer takes the vcall rect's size, 10 dp higher and 50 dp further left: a rect
        // with left 300 and top 200 on a density-2 screen gives top 180 and left 200.
        if (this.vcallAboveLayout != null) {
            ViewGroup.MarginLayoutParams params1 = (ConstraintLayout.LayoutParams) this.vcallAboveLayout.getLayoutParams();
            params1.topMargin = ChatStateUtil.getVcallRect(true).top - DensityUtil.dp2px(10.0f);
            params1.width = ChatStateUtil.getVcallRect(true).width();
            params1.height = ChatStateUtil.getVcallRect(true).height();
            params1.leftMargin = ChatStateUtil.getVcallRect(true).left - DensityUtil.dp2px(50.0f);
        }
        // The lower layer is moved 20 dp up and the same 50 dp left of its rect.
        if (this.vcallBelowLayout != null) {
            ViewGroup.MarginLayoutParams params2 = (ConstraintLayout.LayoutParams) this.vcallBelowLayout.getLayoutParams();
            params2.topMargin = ChatStateUtil.getVcallRect(false).top - DensityUtil.dp2px(20.0f);
            params2.width = ChatStateUtil.getVcallRect(false).width();
            params2.height = ChatStateUtil.getVcallRect(false).height();
            params2.leftMargin = ChatStateUtil.getVcallRect(false).left - DensityUtil.dp2px(50.0f);
        }
    }

    @Override
    public String getAnchorId() {
        return this.anchorId;
    }
}
