/*
 * The host side of an audio live room: a fragment on ChatFraUpliveBase that builds its views,
 * presenters, gift panel, bonus queues and bottom entries in onViewCreated. After that it answers
 * room messages and keyboard, record, share and lifecycle callbacks. initKcoin, onUserAction and
 * the recharge event share the host coin state (hostKCoin, unreadCount, coinRate, hostExtraNum),
 * and each of them ends in updateKcoinDisplay. The seat control in vcallControl2 is made later by
 * AudioLiveStarter and destroyed in onDestroy. onBackPressed closes the topmost open layer and
 * reports true only when no layer is open.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import com.torrovex.video.chat.presenter.treasurebox.lucky.ILuckyTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.treasurebox.CommonTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.guard.ILiveGuardPresenter;
import com.torrovex.video.chat.presenter.guard.LiveGuardPresenter;
import app.keyboard.SoftKeyboardWatcher;
import com.app.notification.H5DialogFragment;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.LiveMeCommonFlavor;
import com.app.game.card.dialog.RechagePrizeDialog;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.letter.view.dialog.BlockListDialog;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.dialog.SittingResultDialog;
import com.app.live.activity.dialog.UploadCoverDialog;
import com.app.live.activity.dialog.UploadCoverTask;
import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.app.live.audio.view.AudioHostBottomDialog;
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
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.money.view.RechargeDialogFragment;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.gamecenter.GameCenterController;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import com.torrovex.video.chat.manager.dialog.DialogManager;
import com.torrovex.video.chat.manager.dialog.IDialogManager;
import com.torrovex.video.chat.manager.entry.EntryCallbacks;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryLayout;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;
import com.torrovex.video.chat.msgcontent.OrderGroupRechargeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.animation.HeaderAnimationFactory;
import com.torrovex.video.chat.presenter.brirera.LiveBrireRaPresenter;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;
import com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter;
import com.torrovex.video.chat.presenter.diamond.ILiveDiamondPresenter;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.pelmenia.PelmeNiaManager;
import com.torrovex.video.chat.pelmenia.PelmeNiaMessages;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;
import com.torrovex.video.chat.view.CaptureShareDialog;
import com.torrovex.video.chat.view.ChatMsgRelativeLayout;
import com.torrovex.video.chat.view.PraiseView;
import com.torrovex.video.chat.view.RecordDialog;
import com.torrovex.video.chat.view.RecordShareFragment;
import com.torrovex.video.chat.wordcheck.WordChecker;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeDialog;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.immsgmodel.LiveTipsMsgContent;
import com.live.immsgmodel.StarMsgContent;

import welvilio3.FansSlot;
import settings.FeatureFlags;
import app.jsbridge.AppHelper2;
import app.jsbridge.StatReporter;
import app.context.AppState;
import bonus.BonusStateHolder;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import app.config.ConfigHolder;
import crop.CropHelper;
import app.events.EventDispatcher;
import app.gift2.GiftInfo;
import app.gift2.GiftGroup;
import app.config3.ChatRequest;
import chat.emoji.MsgInputLayoutListener;
import io.rong.imlib.model.MessageContent;
import com.torrovex.video.chat.msgcontent.FirstGiftUserMsgContent;
import kcoin.KCoinInfo;
import app.keyboard.SoftKeyboardListener;
import letter.ChatReporter;
import livecfg.LiveHelper;
import app.group.request.PushConverseDataRequest;
import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.dialog.bind.LevelUpDialogController;
import app.chat.media.AnnouncementProvider;
import app.chat.media.ScreenRecorder;
import app.chat.media.ScreenshotManager;
import app.chat.media.ToastUtil;
import app.player.manager.PlayerConfigManager;
import recharge.RechargeEvent;
import app.common.helper.AppHelper;
import app.resources.ResourceProvider;
import app.live.moderation.ShowConfigLoader;
import app.pay.StringHelper;
import app.chat.messages.ChatMsgUtils;
import vcall.audio.AudioVcallControl;

import java.util.HashMap;
import java.util.Objects;

public class ChatFraAudioUplive extends ChatFraUpliveBase implements View.OnClickListener, CustomConstraintLayout.OnBackKeyListener, PraiseView.PraiseCallback, CaptureShareDialog.ShareListener, ScreenRecorder.RecordCallback, RecordDialog.RecordCallback, SoftKeyboardListener, MsgInputFragment.ChatCallback {

    // ---- state the room keeps (fields its code reads and sets) ----
    public CustomConstraintLayout rootLayout;
    /**
     * The live's coin count that the live callback receives. onUserAction raises it by gold times
     * rate, initKcoin raises it to at least the info's live count, and a null info resets it to 0.
     */
    public int unreadCount;
    /**
     * Made in onViewCreated, registered in onStart and unregistered in onStop, each step only
     * while non-null.
     */
    public ScreenshotManager screenshotManager;
    /**
     * Created and started in onViewCreated; setVideoInfo2 hands it each new video info.
     */
    public PelmeNiaManager pelmeNiaManager;
    /**
     * Bound to the message list in initView and switched to right-to-left when the feature flag
     * asks for it.
     */
    public ChatMsgRelativeLayout chatScrollLayout;
    /**
     * Reloaded once in onViewCreated; onDestroy releases it and drops the reference.
     */
    public ShowConfigLoader showConfigLoader;
    /**
     * Set by onShare together with pendingCapturePath. clearState then shares the capture and
     * clears this flag whichever way it shares.
     */
    public boolean hasPendingCapture;
    /**
     * Made in onViewCreated and dismissed along with the other dialogs in hideDialogEntry.
     */
    public LevelUpDialogController levelUpController;
    /**
     * The bonus queue made and started in onViewCreated and handed out by getBonusQueue.
     */
    public BonusQueueManager velsaRaHelper;
    /**
     * Follows the page lifecycle from onViewCreated; onMessage passes it first-gift messages.
     */
    public LiveBrireRaPresenter brireRaPresenter;
    /**
     * When set, the next clearState share uses source 6 and the flag goes back to false.
     */
    public boolean shareTypePending;
    /**
     * Counts the ChatMsgContent messages that pass through onMessageReceived.
     */
    public int chatMessageCount;
    /**
     * Set to true when the capture share dialog reports its dismissal in onDismiss.
     */
    public boolean isDismissed;
    /**
     * The chest layout, found in onViewCreated.
     */
    public FrameLayout overlayContainer;
    /**
     * The container AudioLiveStarter builds the host seat control into.
     */
    public ViewGroup vcallUnionContainer;

    /**
     * Serves as the debug log tag in isIdleState and as the recharge dialog's fragment tag.
     */
    public static final String TAG = ChatFraAudioUplive.class.getCanonicalName();

    /**
     * Its clicks reach onClick's close branch, which calls the live callback and reports 1605.
     */
    public View closeView;
    /**
     * Gifts received per sender uid, used by onMessageReceived to choose a gift message's count
     * type. initData makes it, and onMessageReceived remakes it if it is null.
     */
    public HashMap<String, Integer> giftCountByUid;
    /**
     * The record dialog. onRecordError stops it and drops it, and hideDialogEntry hands it to the
     * base, then dismisses and drops it.
     */
    public RecordDialog pelmeNiaPanel;
    /**
     * Created by onRecordFinished and cleared by its own dismiss callback; onActivityResult
     * forwards results to it while it shows.
     */
    public RecordShareFragment recordShareFragment;
    public BlockListDialog blockListDialog2;
    /**
     * Found in initView; the countdown animator started in onViewCreated targets it.
     */
    public BaseImageView countDownView;
    /**
     * Registered for screen on, screen off and user-present in onViewCreated, and unregistered in
     * onDestroy.
     */
    public ScreenStateReceiver screenReceiver;
    /**
     * While non-null, onBackPressed counts it as an open layer and dismisses it on a back key.
     */
    public AudioHostBottomDialog audioHostBottomDialog;
    /**
     * Time of the last login prompt raised by a touch; the root touch listener waits more than
     * 1500 ms before raising another.
     */
    public long lastPromptTime;
    /**
     * Made in onCheckTimeout. clearState fills and shows it, and onShare acts only once it exists.
     */
    public ShareVideoFragment shareVideoFragment;
    /**
     * Shown while BonusStateHolder has a current bonus and gone otherwise; see updateBonusLayout.
     */
    public View bonusLayout;
    /**
     * Set when hideKeyboard opens the input; the root touch listener ignores touches for 1000 ms
     * after it.
     */
    public long lastTouchTime = 0L;
    /** The host's currency per gift gold, from the k-coin info (1 until it comes). */
    public int coinRate = 1;
    /** The host's extra currency count from the k-coin info; it only grows within a live. */
    public int hostExtraNum;
    /** The configured announcements the message list opens with. */
    public String[] announcements;
    /** Whether the level game is on; the input takes the flag and the collapsed chat opens it. */
    public boolean levelGameEnabled;
    /** Whether the room shows the live in the background (no fold background image then). */
    public boolean isBackground;
    /** The seats' contribution list, while open (closed with the room's other dialogs, as in the other rooms). */
    public GroupLiveContributionListDialog groupLiveDialog;

    /** The host's login name, from the account info at start (the guest-seat flag is the base's). */
    public String loginType;
    /** The path of the capture taken for the cover, reported when the live ends. */
    public String pendingCapturePath;
    /** Text the share-video dialog opens with. */
    public String pendingShareText;
    /**
     * Visible while the input shows and gone otherwise; see setInputVisible2.
     */
    public View fragmentContainer;
    public View bottomSpacerView;
    public View arrowRedPoint;
    /** Tells the room when the soft keyboard opens and closes (the room listens while shown). */
    public SoftKeyboardWatcher globalLayoutHelper;

    /**
     * The open recharge dialog from onCodeMessage, cleared on dismiss. It receives activity
     * results and refreshes when a chest result shows.
     */
    public RechargeBaseDialogFragment rechargeDialog = null;

    /**
     * Filled by AudioLiveStarter from the record client; null until that task runs.
     */
    public CommonIMLive liveSolution = null;
    /**
     * Main-looper handler for the room's posted UI work. onDestroy removes every callback and
     * message still queued on it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 38) {
                VeldeRex presenter = veldeRex;
            }
        }
    };

    /**
     * Cover upload callback: a non-empty chosen path becomes the video capture. An upload result
     * shows the end-live dialog on success or closes the live otherwise, and the same report is
     * sent in both cases.
     */
    public UploadCoverTask.UploadCoverCallback coverDialogListener = new UploadCoverTask.UploadCoverCallback() {
        @Override
        public void onPathSelected(String path) {
            if (!TextUtils.isEmpty(path)) {
                videoInfo.videoCapture = path;
            }
        }

        @Override
        public void onUploadResult(boolean success) {
            if (success) {
                ((UpLiveActivity) act).showEndLiveDialog();
            } else {
                ((UpLiveActivity) act).closeLive(true, false);
            }

            AppHelper.reportKewlCheck(roomName, 3, 0, 2, 1);
        }
    };

    /**
     * Gift panel actions: tab actions defer to handleDialogAction, platform pages open in the web
     * dialog, and act pages go to veldeRex when it exists.
     */
    public ChatGiftFragmentV2.GiftActionListener giftListener2 = new ChatGiftFragmentV2.GiftActionListener() {

        @Override
        public boolean onTabAction(int direction, String hostId) {

            return handleDialogAction(direction, hostId);

        }

        @Override
        public void onOpenH5(String platform) {
            showWebDialog(platform, null, true, false);
        }

        @Override
        public void onOpenActH5(String tabId) {
            if (veldeRex != null) {
                veldeRex.showStarH5Dialog(tabId);
            }
        }

        @Override
        public void onPanelReady() {

        }

        @Override
        public void onCountryChanged(String countryCode) {

        }
    };

    /**
     * A picked head first hides the dialog entries, then opens that user's card and refreshes the
     * gift panel; a change in gift data resumes veldeRex.
     */
    public ChatGiftFragmentV2.HeadIconListener giftHeaderListener = new ChatGiftFragmentV2.HeadIconListener() {
        @Override
        public void onHeadIconClick(HeadIcon icon, boolean selected) {
            ChatFraAudioUplive.this.hideDialogEntry();
            ChatFraAudioUplive.this.onHeadIconSelected(icon);
            ChatFraAudioUplive.this.refreshGiftDialog(true, null);
        }

        @Override
        public void onGiftDataChanged(GiftGroup tabInfo) {
            VeldeRex presenter = veldeRex;
            if (presenter != null) {
                presenter.onResume();
            }
        }

        @Override
        public void onTabSelected(int tab) {
        }
    };

    /**
     * The highest praise count seen; onCheckTimeout also passes it to the share fragment it
     * creates.
     */
    public int peakCount = 0;

    @Override
    public boolean checkPosition(int positionId) {
        // A position the base rejects returns false; an accepted one opens the recharge flow with
        // the position as its code and returns true.
        if (!super.checkPosition(positionId)) {
            return false;
        }
        onCodeMessage(positionId, null);
        return true;
    }

    @Override
    public void onRecordError() {
        // Runs on uiHandler: stops the record with 3, drops the panel and shows the input bar
        // again.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                pelmeNiaPanel.stopRecord(3);
                pelmeNiaPanel = null;
                if (msgInputFragment != null) {
                    msgInputFragment.setInputVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onAnchorLevelUp(AnchorLevelUpData response) {
        // Nothing changes once the activity is gone.
        if (!isActivityAlive()) {
            return;
        }

        if (LiveMeCommonFlavor.isLocalFlavor()) {
            // update anchor level.
            int hostLevel = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
            int newLevel = response.level;
            // The stored level only rises. For example, host level 3 with a response of 5 stores
            // 5, while a response of 2 changes nothing.
            if (hostLevel < newLevel) {
                AccountManager2.INSTANCE.setAccountStatus(newLevel);
            }
        }
    }

    @Override
    public void onShare(String path) {
        // Acts only after onCheckTimeout has made the share fragment. It keeps the capture path,
        // dismisses, and lets clearState share the video with that capture.
        if (shareVideoFragment != null) {
            hasPendingCapture = true;
            pendingCapturePath = path;
            dismiss();
            clearState();

            ContentValues cv = new ContentValues();
            cv.put("kid", Integer.valueOf(1));
        }
    }

    @Override
    public void releaseResources() {

        // Closes the input when it shows: keyboard state 0, then the input hidden and the entries
        // back. Without an input fragment nothing happens.
        if (msgInputFragment == null) {
            return;
        }
        if (msgInputFragment.isInputShowing()) {
            msgInputFragment.changeKeyboardState(0);
            setInputVisible2(false);
        }
    }

    @Override
    public void refreshGiftDialog(boolean show, VCallUser user) {
        // Whatever user is given, the base receives a null user.
        super.refreshGiftDialog(show, null);
    }

    @Override
    public int onChargePrize(ChargePrizeMsgContent response) {
        response.toString();
        // Shows the prize dialog for the message and returns 1.
        RechagePrizeDialog dialog = new RechagePrizeDialog(getContext());
        dialog.prizeContent = response;
        dialog.show();
        return 1;
    }

    @Override
    public void onSysMsg(LetterSysMsgContent content) {
        // Only type 3 with status 2 is changed: its status becomes 1 and the stored letter message
        // is updated with it.
        if (content != null && content.type == 3 && content.status == 2) {
            content.status = 1;
            updateLetterSysMsg(content);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_fra_audio_uplive_revision;
    }

    @Override
    public void onGroupAudioOper(GroupAudioOperMsgContent content) {
        // Seat operation messages go to the seat control and are dropped until one exists.
        AudioVcallControl control = vcallControl2;
        if (control != null) {
            control.onAudioOperMessage(content);
        }
    }

    /** A message of the room (the base shows it in the chat list): a viewer's first gift goes to the first-gift tip. */
    @Override
    public void onMessage(MessageContent msg) {
        super.onMessage(msg);
        // The base handles every message first; the tip also needs the presenter that
        // onViewCreated makes.
        if (msg instanceof FirstGiftUserMsgContent && brireRaPresenter != null) {
            brireRaPresenter.showFirstGiftTip((FirstGiftUserMsgContent) msg);
        }
    }

    @Override
    public PelmeNiaManager getPelmeNiaManager() {
        return pelmeNiaManager;
    }

    @Override
    public void initData() {
        announcements = AnnouncementProvider.loadNewsMessages();
        giftCountByUid = new HashMap<>();
        DialogManager manager = this.dialogManager;
        if (manager != null) {
            manager.changeListener = new IDialogManager.OnDialogChangeListener() {
                @Override
                public void onDialogChanged() {
                    ChatFraBase base = ChatFraAudioUplive.this;
                    boolean inputShowing = base.isInputShowing();
                    // For example, when a dialog change happens while the input shows, the entries
                    // are hidden.
                    base.entryManager.setVisible(!inputShowing);
                }
            };
        }
        if (globalLayoutHelper != null) {
            globalLayoutHelper.addListener(this);
        }
    }

    @Override
    public int onSittingReward(SittingRewardMsgContent content) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatFraAudioUplive uplive = ChatFraAudioUplive.this;
                if (uplive.isActivityAlive() && content != null) {
                    SittingResultDialog dialog = SittingResultDialog.create(uplive.act);
                    dialog.rewardContent = content;
                    dialog.callback = new SittingResultCallback(uplive);
                    dialog.show();
                }
            }
        });
        return 1;
    }

    @Override
    public void onCheckTimeout() {
        msgInputFragment = new MsgInputFragment();
        msgInputFragment.roomId = roomName;
        msgInputFragment.showGiftEntry = false;
        msgInputFragment.isHost = isHost;
        msgInputFragment.sendClickListener = this;
        msgInputFragment.danmakuSendListener = danmakuSendListener;
        msgInputFragment.levelGameEnabled = levelGameEnabled;
        // Root layout resizes go to the new input fragment, so each call here points them at the
        // latest one.
        rootLayout.setOnResizeListener(new MsgInputLayoutListener(msgInputFragment));
        msgInputFragment.chatCallback = this;
        msgInputFragment.recordListener = this;
        msgInputFragment.setShowEmoji(true);
        // commitAllowingStateLoss lets the replace go through even after the state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.input_view_container, msgInputFragment).commitAllowingStateLoss();
        ShareVideoFragment.PageTab pageTab = ShareVideoFragment.PageTab.SHARE;
        // Throws if the config holder is empty, before the share fragment is made.
        Objects.requireNonNull(ConfigHolder.config);
        shareVideoFragment = ShareVideoFragment.newInstance(roomName, videoInfo, peakCount, true, pageTab, true);
    }

    @Override
    public void onKeyboardShown() {
        // Plays the header animation on the visible views with true; onKeyboardHidden plays it
        // with false.
        new HeaderAnimationFactory().playAnimation(new HeaderAnimationFactory.AnimationParams(getVisibleViews(), true), getLifecycle()).start();
    }

    @Override
    public Rect getRect(String key, boolean isPK2) {
        return getUserRect(key, isPK2);
    }

    @Override
    public void onRecordReset() {
        // INVISIBLE keeps the input bar's space in the layout while hiding it.
        if (msgInputFragment != null) {
            msgInputFragment.setInputVisibility(View.INVISIBLE);
        }
    }

    // RecordDialog.RecordCallback: the start and end of a clip change nothing in this room (as in the gold-game host room).
    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordEnd(boolean commit) {
    }

    /** The record dialog closed: the input bar stays hidden, as when the dialog resets (the gold-game host room does the same). */
    @Override
    public void onDialogDismiss() {
        if (msgInputFragment != null) {
            msgInputFragment.setInputVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBonusMsg(BonusMsgContent content) {
        // Open panels are hidden only after the base has handled the bonus.
        super.onBonusMsg(content);
        hidePanels();
    }

    @Override
    public BonusQueueManager getBonusQueue() {
        return velsaRaHelper;
    }

    @Override
    public void onStreamReady(int state) {
        // The state value is not used. setVideoInfo2 posts the same task, and the starter's own
        // null check keeps the room to one seat control.
        mBaseHandler.post(new AudioLiveStarter(this));
    }

    @Override
    public void onShareSuccess(String shareResult) {
        showShareResult(shareResult);
    }

    @Override
    public boolean sendChatMessage(final String msg) {
        // A true result from the base ends the send here with false. Otherwise the word check and
        // the send event run in the background, the chat is reported, and true is returned at
        // once.
        if (super.sendChatMessage(msg)) {
            return false;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The word check runs off the main thread, and its result travels with the send
                // event.
                boolean isWordClean = WordChecker.getInstance().checkWords(msg, hostId);
                EventDispatcher.getDefault().post(new IMStateMachine.SendTextEvent(msg, isWordClean));
                // When the chat is locked, the input is closed on the main handler, because it
                // touches views.
                if (isChatLocked()) {
                    mBaseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            releaseResources();
                        }
                    });
                }
                // The speak quota is used on every send that reaches this background step,
                // including one the word check flagged.
                ChatFraAudioUplive.this.consumeSpeakQuota();
            }
        });
        ChatReporter.reportChatSent(roomName, getStatusCode());
        return true;
    }

    @Override
    public void updateBonusLayout() {
        // With no bonus layout found, nothing changes.
        if (bonusLayout != null) {
            Objects.requireNonNull(PlayerConfigManager.getInstance());
            if (BonusStateHolder.getInstance().currentBonus != null) {
                bonusLayout.setVisibility(View.VISIBLE);
            } else {
                bonusLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void setChatListVisible(Boolean visible) {
        // The flag is passed straight to the message list's delayed notice; without a message list
        // nothing happens.
        if (messageListController != null) {
            messageListController.showNoticeDelayed(visible);
            if (visible) {
                messageListController.showNoticeDelayed(visible);
            } else {
                messageListController.showNoticeDelayed(visible);
            }
        }
    }

    public final void setInputVisible2(boolean visible) {
        // Switches between input and bottom entries. For example, true makes the container
        // visible, hides the entries and makes the fold background invisible. The background is
        // left alone when the room runs in background mode.
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        entryManager.setVisible(!visible);
        if (backgroundImageView != null && !isBackground) {
            backgroundImageView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onLiveTips(LiveTipsMsgContent msg) {
        Objects.toString(msg);
    }

    @Override
    public void startTimer() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {

                onCodeMessage(801, null);
            }
        });
    }

    public final void handleLoginPrompt() {

        // Does nothing unless the level game is on.
        if (!levelGameEnabled) {
            return;
        }

        // Logged-out users are sent to the login page, and the method stops.
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            AppState.SessionListener provider = AppState.sessionListener;
            Application application = AppState.application;
            // The cast and check throw if the session listener is missing or is not an AppHelper2.
            Objects.requireNonNull((AppHelper2) provider);
            LoginMainAct.launchLoginMain(application, 2, 5);
            return;
        }

        // Logged-in users get a token request and the notice. Then panels are hidden if the input
        // shows; otherwise hideKeyboard opens the input.
        SessionManager.getInstance().requestAuthToken(null);

        if (isInputShowing()) {
            setChatListVisible(Boolean.TRUE);
        } else {
            setChatListVisible(Boolean.TRUE);
        }
        Objects.requireNonNull(messageListController);
        if (isInputShowing()) {
            this.hidePanels();
        } else {
            this.hideKeyboard();
        }
    }

    @Override
    public void onGroupRecharge(OrderGroupRechargeMsgContent msgContent) {
        super.onGroupRecharge(msgContent);
    }

    @Override
    public void updateCount(int audCount) {
        // The count is passed as the width with a height of -1. For example, 12 shows the gift
        // panel at position (12, -1), and only -1 opens it with no position.
        onSizeChanged2(audCount, -1);

    }

    @Override
    public void onMessageReceived(MessageContent messageContent) {
        if (messageContent instanceof GiftMsgContent) {
            GiftMsgContent giftMsgContent = (GiftMsgContent) messageContent;
            String key = giftMsgContent.getUid();
            int count = 0;
            // A gold value that is not a number throws here, before the sender's count changes.
            int price = Integer.parseInt(giftMsgContent.getGold());
            if (giftCountByUid == null) {
                giftCountByUid = new HashMap<>();
            }
            // Each gift from a uid adds one: a first gift counts 1, the seventh counts 7.
            Integer countInt = giftCountByUid.get(key);
            if (countInt == null) {
                giftCountByUid.put(key, 1);
                count = 1;
            } else {
                giftCountByUid.put(key, countInt.intValue() + 1);
                count = countInt + 1;
            }

            // A vote-locked gift to the host gets type 264 whatever the count. Other gifts get 257
            // for counts 1 to 5, 258 for 6 to 8 and 259 from 9 on. For example, a uid's sixth gift
            // gets 258.
            if (TextUtils.equals(giftMsgContent.getrUid(), hostId) && GiftInfo.isVoteLock(giftMsgContent.getLockType())) {
                giftMsgContent.mCountType = 264;
            } else {
                if (count <= 5) {
                    giftMsgContent.mCountType = 257;
                } else if (count <= 8) {
                    giftMsgContent.mCountType = 258;
                } else {
                    giftMsgContent.mCountType = 259;
                }
            }

            // The coin value is gold times the host's rate; for example, 20 gold at rate 3 gives
            // 60.
            giftMsgContent.mGiftKValue = price * coinRate;
            AccountManager2.INSTANCE.getCurrentAccount();

            if (giftMsgContent.isPkOtherGift()) {
                int num = 1;//只有基础礼物才是对方的支持榜贡献值
                if (giftMsgContent.isGradeGift()) {
                    num = giftMsgContent.getGradeCount();//梯度礼物的贡献值
                }
                // This announcement reaches the base, with type "3", before the gift message
                // itself.
                super.onMessageReceived(new AnnounceMsgContent(ResourceProvider.getInstance()
                        .formatString(R.string.pk_support_recieve_gift, giftMsgContent.getName(), giftMsgContent.getParam2(), num),"3"));

            }
        }

        super.onMessageReceived(messageContent);

        // For star gifts the order is reversed: the star message is shown first, then its PK
        // announcement.
        if (messageContent instanceof StarMsgContent) {
            StarMsgContent msgContent = (StarMsgContent) messageContent;
            if (msgContent.isPkOtherGift()) {
                int num = 1;//只有基础礼物才是对方的支持榜贡献值
                if (msgContent.isGradeGift()) {
                    num = msgContent.getGradeCount();//梯度礼物的贡献值
                }
                super.onMessageReceived(new AnnounceMsgContent(ResourceProvider.getInstance()
                        .formatString(R.string.pk_support_recieve_gift, msgContent.getMyName(),msgContent.getParam2() , num),"3"));
            }
        }
        if (messageContent instanceof ChatMsgContent) {
            chatMessageCount++;
        }
    }

    @Override
    public boolean isIdleState() {
        boolean b =  super.isIdleState();
        // Logs the base's result before returning it unchanged.
        LogHelper.d(TAG, "checkVideoInfo = " + b);
        return b;
    }

    @Override
    public void onPraiseCountChanged(int count, boolean showMember) {
        // Only keeps the highest praise count seen. This peak is what the share sheet shows in
        // clearState.
        if (count <= peakCount) {
            return;
        }
        peakCount = count;
    }

    @Override
    public void initKcoin(KCoinInfo info) {
        if (info != null) {
            kCoinInfo = info;
        }
        if (info != null) {
            StringHelper.startBuilder("initKcoin   kCoinInfo.mHostCurrencyNum:")
                    .append(info.hostCurrencyNum).append(" old mHostKCoin:").append(hostKCoin).append(" hostid ").append(info.hostUid)
                    .append(" mBoZhuUid ").append(hostId).toString();
            if (TextUtils.equals(info.hostUid, hostId)) {
                // For example, hostKCoin 500 with an info value of 300 stays 500, and 600 raises
                // it to 600.
                hostKCoin = Math.max(info.hostCurrencyNum, hostKCoin);
                hostExtraNum = Math.max(info.extraNum, hostExtraNum);
                unreadCount = Math.max(info.liveKCoin, unreadCount);
                coinRate = info.coinRate;
            }
        } else {
            hostKCoin = 0L;
            hostExtraNum = 0;
            unreadCount = 0;
            coinRate = 1;
        }
        // In every case the callback gets the current live count and the display is refreshed.
        if (liveCallback != null) {
            liveCallback.onKCoinChanged(unreadCount);
        }
        updateKcoinDisplay();
    }

    @Override
    public void hideDialogEntry() {
        super.hideDialogEntry();
        super.hideDialogEntry();
        // The record panel goes to the base before it is dismissed and cleared further down.
        super.postDialogList(pelmeNiaPanel);
        if (luckyTreasureBoxPresenter != null) {
            luckyTreasureBoxPresenter.dismissDialog();
        }
        if (isLandscape2) {
            hidePanels();
        }
        if (anchorDialog != null) {
            anchorDialog.dismiss();
        }
        if (levelUpController != null) {
            levelUpController.dismiss();
        }
        if (groupLiveDialog != null) {
            groupLiveDialog.dismiss();
            groupLiveDialog = null;
        }
        if (pelmeNiaPanel != null) {
            pelmeNiaPanel.dismissDialog();
            pelmeNiaPanel = null;
        }
    }

    @Override
    public void clearState() {
        if (!isActivityAlive()) {
            return;
        }
        // Returns at once once the activity is gone.
        entryManager.notifyEntry(1);
        hidePanels();
        if (CommonsSDK.isLiteApp()) {
            shareToSystem(videoInfo);
        } else {
            if (shareVideoFragment != null && videoInfo != null) {
                shareVideoFragment.setShareText(pendingShareText);
                shareVideoFragment.setPeakCount(peakCount);
                shareVideoFragment.setShareType(15);
                shareVideoFragment.shareSource = 1;

                ContentValues cv = new ContentValues();
                String kid = "1";
                if (!TextUtils.isEmpty(kid)) {
                    kid = kid.replace("&", "_");
                }
                cv.put("kid", kid);
                String source = "1";
                if (!TextUtils.isEmpty(source)) {
                    source = source.replace("&", "_");
                }
                cv.put("source", source);

                String liveId = videoInfo.vid;
                if (liveId == null) {
                    liveId = "";
                }
                if (!TextUtils.isEmpty(liveId)) {
                    liveId = liveId.replace("&", "_");
                }
                cv.put("liveid2", liveId);
                String userId = AccountManager2.INSTANCE.getUserId();
                if (userId == null) {
                    userId = "";
                }
                if (!TextUtils.isEmpty(userId)) {
                    userId = userId.replace("&", "_");
                }
                cv.put("userid2", userId);
                // Share origin 0 is set on every share.
                shareVideoFragment.setShareFrom(0x0);
                // A pending share type turns source 1 into 6, and a pending capture below turns it
                // into 8, so the capture wins when both are set.
                if (shareTypePending) {
                    shareTypePending = false;
                    shareVideoFragment.shareSource = 6;
                }
                // The capture path goes onto a clone of the video info, which is shared with mode
                // 1. Without a capture the room's own video info is shared with mode 0.
                if (hasPendingCapture) {
                    VideoDataInfo vi = videoInfo.clone();
                    vi.proxy.access_videocapture(pendingCapturePath, 2);
                    vi.resetShareState();
                    shareVideoFragment.shareSource = 8;
                    shareVideoFragment.setVideoData(false, vi, 1);
                } else {
                    shareVideoFragment.setVideoData(false, videoInfo, 0);
                }
                // Cleared whichever branch ran, so a capture is shared at most once.
                hasPendingCapture = false;
                shareVideoFragment.show(getChildFragmentManager(), "ShareVideoFragment");
            }
        }
    }

    @Override
    public Handler getHandler() {
        return uiHandler;
    }

    @Override
    public boolean canShowInput() {
        // Input is allowed only outside a PK and while no vcall runs.
        return !isInPk() && !isVcallRunning();
    }

    @Override
    public void onSizeChanged2(int width, int height) {
            // Needs video info, the gift panel and a live activity; without any of them nothing
            // shows.
            if (videoInfo == null || giftFragment == null || !isActivityAlive()) {
                return;
            }
            // A PK target is set only when the room is the host's own and a PK runs; otherwise it
            // is cleared.
            if (roomState != null && isLiveSelf() && isInLive()) {
                giftFragment.setPkTarget(roomState.pkTarget);
            } else {
                giftFragment.setPkTarget(null);
            }
            // A width of -1 clears the selected gift and tab and shows the panel plainly; any
            // other width shows it at (width, height).
            if (width == -1) {
                giftFragment.selectedGift = null;
                giftFragment.selectedTab = null;
                giftFragment.show(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
            } else {
                giftFragment.showAtPosition(getChildFragmentManager(), width, height);
            }

    }

    @Override
    public void initView() {
        // Finds the fairways, the close view and the chat list, sets up the message list, feeds in
        // the announcements, and ties root view registration to window attach.
        fairwayFirst = mRootView.findViewById(R.id.fairwayFirst);
        fairwaySecond = mRootView.findViewById(R.id.fairwaySecond);
        updateKcoinDisplay();
        initTopViews(mRootView);
        (closeView = mRootView.findViewById(R.id.img_close)).setOnClickListener(this);
        initBottomViews(mRootView);
        initAudienceViews(mRootView);
        chatScrollLayout = (ChatMsgRelativeLayout) mRootView.findViewById(R.id.chat_fra_scroll);
        if (FeatureFlags.isRtl()) {
            chatScrollLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        initChatMessageList();
        // The message list takes the audio layout (live type 10), as the gold game room's. Configured
        // announcements are inserted as type "0" messages once the list is bound.
        messageListController.liveType = 10;
        messageListController.bindView(chatScrollLayout);
        chatScrollLayout.addOnLayoutChangeListener(new ChatListLayoutListener(this));
        initAnnouncementViews();
        countDownView = (BaseImageView) mRootView.findViewById(R.id.count_down);
        if (announcements != null) {
            for (int i = 0; i < announcements.length; i++) {
                if (!TextUtils.isEmpty(announcements[i])) {
                    // Each non-empty announcement goes through onMessageReceived, so the base
                    // shows it like a received message, in the order of the array.
                    onMessageReceived(new AnnounceMsgContent(announcements[i], "0"));
                }
            }
        }
        // On detach the listener removes itself, so a later attach does not register the root view
        // again; onDestroyView unregisters it too.
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                registerRootView(mRootView);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                unregisterRootView(mRootView);
                mRootView.removeOnAttachStateChangeListener(this);
            }
        });
    }

    @Override
    public void onUserAction(int code, String content, String field2) {
        if (code != -1) {
            KewlLiveLogger.log("updateKcoin  GiftMsgContent:" + field2 + " old mHostKCoin:" + hostKCoin);
        }
        if (code == 7000) {
            return;
        }
        try {
            int giftGold = Integer.parseInt(content);
            // Without field2 the total grows by gold times rate; with it, the total becomes the
            // larger of the two. For example, gold 10 at rate 2 on a total of 100 gives 120, and
            // the live count also grows by 20.
            if (TextUtils.isEmpty(field2)) {
                hostKCoin += giftGold * coinRate;
            } else {
                final long tmpKCoin = Long.parseLong(field2);
                hostKCoin = Math.max(tmpKCoin, hostKCoin);
            }
            unreadCount += giftGold * coinRate;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                e.getMessage();
            }
        }
        if (liveCallback != null) {
            liveCallback.onKCoinChanged(unreadCount);
        }
        updateKcoinDisplay();

    }

    @Override
    public void hideKeyboard() {
        if (msgInputFragment == null) {
            return;
        }
        if (!msgInputFragment.isInputShowing()) {
            msgInputFragment.setShowEmoji(true);
            super.refreshGiftDialog(true, null);
            msgInputFragment.changeKeyboardState(1);
            setInputVisible2(true);
            lastTouchTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onJoinChatroom(JoinChatroomMsgContent msg, boolean joinType) {
        // The joiner goes to the task presenter together with the current viewer count, after the
        // base has handled the join.
        super.onJoinChatroom(msg, joinType);
        if (taskUpLivePresenter != null) {
            taskUpLivePresenter.addAudience(viewerCount, msg.getUid());
        }
    }

    @Override
    public void startLive() {
        if (accountInfo != null) {
            pageUrl = accountInfo.pageUrl;
            loginType = accountInfo.loginType;
            hostId = accountInfo.userId;
            entranceType = accountInfo.entranceType;
            String levelName = accountInfo.levelName;
            hasGuestSeat = accountInfo.hasGuestSeat();
        }
        if (hostPresenter != null) {
            hostPresenter.refreshHostInfo();
        }
        if (guardPresenter != null) {
            guardPresenter.loadGuardList();
        }
    }

    @Override
    public void onCodeMessage(int result, String msg) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !isSaveState && isActivityAlive()) {
            setLoadingState(false);
            // Throws if the shared store is missing or is not an AppNavigator.
            Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
            RechargeDialogFragment fragment = RechargeDialogFragment.createWithOptions(result, null, false, false);
            rechargeDialog = fragment;
            if (fragment != null) {
                fragment.hostUid = hostId;
                fragment.vid = roomName;
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setLoadingState(true);

                        rechargeDialog = null;
                    }
                });
                rechargeDialog.setPayCallback(payCallback);
                rechargeDialog.show(getChildFragmentManager(), TAG);
            } else {
                // When no dialog can be made for the code, the recharge page opens instead.
                openRechargePage(result);
            }
        }
    }

    @Override
    public void onRecordCancel() {
        // A cancelled record shows the input bar again.
        if (msgInputFragment != null) {
            msgInputFragment.setInputVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshQuadeLio() {
        // Reloads the gift panel's data when the panel exists.
        if (giftFragment != null) {
            giftFragment.refreshData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Five seconds after creation, the entries are refreshed and message 54 is sent to
        // uiHandler.
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                entryManager.refresh();
                uiHandler.sendEmptyMessage(54);
            }
        }, 5 * 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning result means the state is no longer saved, so onCodeMessage and
        // onRecordFinished act again.
        isSaveState = false;
        // only request codes without a nested fragment index
        if (requestCode >> 16 == 0) {
            // For example, code 100 passes this check, while 65636, which is (1 << 16) + 100, does
            // not.
            if (shareVideoFragment != null) {
                shareVideoFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The recharge dialog receives every result, whatever its code.
        if (rechargeDialog != null) {
            rechargeDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (recordShareFragment != null && recordShareFragment.isShow()) {
            recordShareFragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && CropHelper.isCropRequest(requestCode)) {
            if (uploadCoverTask != null) {
                UploadCoverDialog dialog = uploadCoverTask.dialog;
                if (dialog != null) {
                    CropHelper.handleResult(requestCode, resultCode, data, dialog, 8);
                }
            }
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        if (levelGameEnabled && isInputShowing()) {
            handleLoginPrompt();
            return true;
        }

        GiftAnimator giftAnimator;
        if (selriLioHelper != null && (giftAnimator = selriLioHelper.mGiftAnimator) != null && giftAnimator.teachState >= 1 && giftAnimator.teachState <= 2) {
            giftAnimator.toggleTeach();
            return true;
        }
        if (this.isMusicShown) {
            if (!this.musicListFragment.onBackKeyPressed()) {
                hideMusicPanel();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Clicks that the double-click check rejects are dropped; the click time is recorded only
        // for clicks that go through.
        if (CommonsSDK.isFastDoubleClick(mLastClickTsMs)) {
            return;
        }
        mLastClickTsMs = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.leader_board_flash_view) {
            showLeaderBoard(true);
        } else if (id == R.id.img_close) {
            if (liveCallback  != null) {
                liveCallback.onCloseClick();
            }
            // Reported on every close click, with or without a live callback.
            StatReporter.report(1605);

        } else if (id == R.id.send_button) {
            if (msgInputFragment!= null){
                sendChatMessage(msgInputFragment.getInputText());
            }
        } else if (id == R.id.promotion_img) {
            // Panels close before the promotion opens or the login page starts.
            hidePanels();
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                onPromotionClick(v, false);
            } else {
                AppState.SessionListener provider = AppState.sessionListener;
                Application application = AppState.application;
                Objects.requireNonNull((AppHelper2) provider);
                LoginMainAct.launchLoginMain(application, 2, 5);
            }
        }
    }

    /** The gift animator's views leave the room's containers as the room goes: each is taken out of its parent. */
    public void removeSelriLioViews(List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Views with no parent, or whose parent is not a ViewGroup, are left as they are.
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AudioVcallControl vcallControl = vcallControl2;
        if (vcallControl != null) {
            vcallControl.destroyVcall();
            // Cleared so that a later AudioLiveStarter run would build a new control.
            vcallControl2 = null;
        }

        releaseRoomViews();
        if (selriLioHelper != null) {
            removeSelriLioViews(selriLioHelper.getAnimViews());
            selriLioHelper.release();
        }

        messageListController.release();
        Objects.requireNonNull(messageListController);
        // Drops every pending callback and message on uiHandler, so posted dialogs and record
        // results cannot run after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        liveHelper.release();
        if (screenReceiver != null) {
            getActivity().unregisterReceiver(screenReceiver);
        }
        ((LetterCallback) TaskHolder.getInstance().payload).onDataChanged(letterListener);
        if (globalLayoutHelper != null) {
            globalLayoutHelper.removeListener(this);
        }

        if (showConfigLoader != null) {
            showConfigLoader.release();
            showConfigLoader = null;
        }
        if (uploadCoverTask != null) {
            uploadCoverTask.cancelPending();
        }
        if (entryManager != null) {
            entryManager.clearEntries();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The root view is unregistered here as well as on window detach.
        unregisterRootView(mRootView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss() {
        // Drops the capture share dialog, marks the room dismissed and closes the other dialogs.
        captureShareDialog = null;
        isDismissed = true;

        hideDialogEntry();
    }

    public void onEventMainThread(FansSlot response) {
        // Null events are ignored.
        if (response == null) {
            return;
        }
        int resultCode = response.result;
        int operation = response.action;
        // Action 1 uses the set texts and action 2 the cancel texts, with super-admin texts when
        // flagged. When setting, result 1 is success and 7 opens the full-admin dialog with the
        // count; any other result shows the failure toast. Other actions show nothing.
        if (operation != 1) {
            if (operation == 2) {
                if (resultCode == 1) {
                    if (response.isSuperAdmin) {
                        ToastUtil.showToast(act, ResourceProvider.getInstance().getString(R.string.super_admin_manage_dialog_set_removed), 1000);
                    } else {
                        ToastUtil.showToast(act, ResourceProvider.getInstance().getString(R.string.admin_cancel_success_toast), 1000);
                    }
                } else {
                    ToastUtil.showToast(act, ResourceProvider.getInstance().getString(R.string.admin_cancel_failed_toast), 1000);
                }
            }
        } else if (resultCode == 1) {
            if (response.isSuperAdmin) {
                ToastUtil.showToast(act, ResourceProvider.getInstance().getString(R.string.super_admin_manage_dialog_set_success), 1000);
            } else {
                ToastUtil.showToast(act, ResourceProvider.getInstance().getString(R.string.admin_set_success_toast), 1000);
            }
        } else if (resultCode == 7) {
            DialogSdkUtil.showFullAdminDialog(act, response.isSuperAdmin, response.fullCount).show();
        } else {
            ToastUtil.showToast(act, ResourceProvider.getInstance().getString(R.string.admin_set_failed_toast), 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Panels close whenever the page pauses.
        hidePanels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The anchor dialog closes on every resume, and the saved-state flag is cleared.
        if (anchorDialog != null) {
            anchorDialog.dismiss();
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 700L);
        isSaveState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While set, onCodeMessage and onRecordFinished do nothing.
        isSaveState = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (screenshotManager != null) {
            // Registers with the share listener that onViewCreated stores in gameCallbackState.
            screenshotManager.register(gameCallbackState);
        }
        isSaveState = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (screenshotManager != null) {
            screenshotManager.unregister();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLeaderBoard(view);
        initHeaderViews(view);
        initPraiseView(view);

        rootLayout = this.mRootView
                .findViewById(R.id.chat_fragment_layout);
        // The root layout reports back keys to this room.
        rootLayout.setCustomRelativeLayoutInterface(this);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                long currentTime = System.currentTimeMillis();
                boolean handled = false;
                // Touches count only 1000 ms after the input last opened and while music is
                // hidden. They reset the entries. An up or cancel while the input shows, and more
                // than 1500 ms after the last prompt, runs the login prompt and is left unhandled;
                // any other counted touch is consumed.
                if (currentTime - lastTouchTime >= 1000 && !isMusicShown) {
                    entryManager.hideAllEntries();
                    entryManager.setVisible(true);
                    if (isInputShowing() && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    && System.currentTimeMillis() - lastPromptTime > 1500) {
                        lastPromptTime = System.currentTimeMillis();
                        handleLoginPrompt();

                    } else {
                        event.getPointerCount();
                        event.getAction();
                        handled = true;
                    }
                }

                return handled;
            }
        });
        overlayContainer = (FrameLayout) mRootView.findViewById(R.id.chest_layout);
        // The queue shares the room's high-priority dialog queue and uiHandler and is started
        // before its listener is set.
        velsaRaHelper = new BonusQueueManager(act, highPriorityDialogQueue, uiHandler, roomName, true);
        velsaRaHelper.start();
        BonusQueueManager bonusQueueManager = velsaRaHelper;
        bonusQueueManager.listener = new BonusQueueManager.QueueListener() {
            @Override
            public void onEntryStarted() {
            }

            /** A chest's result is on screen (coins came in): an open recharge dialog shows the new balance. */
            @Override
            public void onResultShown() {
                RechargeBaseDialogFragment fragment = rechargeDialog;
                if (fragment != null) {
                    fragment.refresh();
                }
            }

            @Override
            public void onEntryFinished() {
            }
        };
        Activity activity = act;
        // The chest callback is taken only from an UpLiveActivity.
        if (activity instanceof UpLiveActivity ) {
            bonusQueueManager.chestCallback = ((UpLiveActivity) activity).bonusTaskListener;
        }

        // Shares the same dialog queue and handler as the bonus queue, along with the current
        // video info and gift animator helper.
        pelmeNiaManager = new PelmeNiaManager(activity, highPriorityDialogQueue, uiHandler, true, videoInfo, selriLioHelper);
        pelmeNiaManager.start();

        pelmeNiaManager.listener = new PelmeNiaManager.PelmeNiaListener() {
            @Override
            public void onBonusClicked(PelmeNiaMessages.PelmeNiaBean response) {
                if (leaderBoardRankPresenter != null) {
                    leaderBoardRankPresenter.showRankFromBonus(response.rankType, response.rankUid);
                }
            }

            @Override
            public void onBonusClosed(PelmeNiaMessages.PelmeNiaBean response, boolean isHost) {
            }

            @Override
            public void onBonusShown(PelmeNiaMessages.PelmeNiaBean response) {
            }

            /** The receive dialog closed towards the gift panel (its open-gift button, or a gift it cannot send itself): the panel opens with source 7. */
            @Override
            public void onDismissed() {
                ChatGiftFragmentV2 fragment = giftFragment;
                if (fragment != null) {
                    fragment.source = 7;
                }
                sendGift(null, null);
            }
        };


        bonusLayout = mRootView.findViewById(R.id.layout_bonus);
        updateBonusLayout();

        fragmentContainer = mRootView.findViewById(R.id.fragment_container);

        levelUpController = new LevelUpDialogController(getActivity());
        vcallUnionContainer = (ViewGroup) mRootView.findViewById(R.id.vcall_union_viewstub);
        gameLayout = (FrameLayout) mRootView.findViewById(R.id.audio_h5_game_layout);
        BrilaTiaSelectBean.clearLocalConfig();
        bottomSpacerView = mRootView.findViewById(R.id.gift_combo_new_root);
        // A fresh gift panel for the host, whose room id and vid are both roomName.
        giftFragment = new ChatGiftFragmentV2();
        giftFragment.roomId = this.roomName;
        giftFragment.vid = this.roomName;

        SendGiftTargetInfo targetInfo = new SendGiftTargetInfo(hostId, roomName, pageUrl,loginType, "", hostId, CommonsSDK.GiftType.VCALL);
        // Without video info the target keeps only the host's ids, and the panel keeps its default
        // room type.
        if (videoInfo != null) {
            giftFragment.roomType = videoInfo.roomType;
            targetInfo.name = videoInfo.giftTargetName;
            targetInfo.headUrl = videoInfo.giftTargetFace;
            targetInfo.country = videoInfo.giftTargetCountry;
            targetInfo.area = videoInfo.giftTargetArea;
            targetInfo.level = videoInfo.giftTargetLevel;
            targetInfo.privateRoom = isPrivateRoom() ? 1 : 0;
        }

        // The same target serves as both the current and the default target.
        giftFragment.targetInfo = giftFragment.defaultTargetInfo = targetInfo;
        giftFragment.actionListener = giftListener2;
        giftFragment.giftSendListener = new AudioUpliveGiftListener(this);

        giftFragment.gameCallback = this.gameCallbackHolder;
        giftFragment.headIconListener = giftHeaderListener;
        giftFragment.isHost = true;
        if (giftFragment.unionGiftTopView != null) {
            giftFragment.unionGiftTopView.setHost(true);
        }

        giftFragment.closeListener = new AudioUpliveListener(this);

        giftFragment.setOnDismissListener(new AudioUpliveDismissListener(this));
        giftFragment.setOnCancelListener(new AudioUpliveCancelListener(this));
        // Preloads only while the fragment is added and the activity is neither finishing nor
        // destroyed.
        if (!isFinish2() && !act.isFinishing() && !act.isDestroyed() && isAdded()) {
            giftFragment.preload(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
        }

        // Bottom entries are built once per fragment instance. Entry 204 must already exist after
        // init, because its icon drives the slide animators.
        // The host's wish list, whose state the tools fold reads (DialogShowListener).
        initWishList(mRootView);
        if (bottomEntryManager == null) {
            bottomEntryManager = new LiveBottomEntryPresenter2(
                    act, (LiveBottomEntryLayout) mRootView.findViewById(R.id.layout_bottom_entry));
            entryManager.listener = new AudioUpliveEventListener(
                    this);

            // The entry type is the activity's vtype for an UpLiveActivity, and 0 otherwise.
            int type = 0;
            if (getActivity() instanceof UpLiveActivity) {
                type = ((UpLiveActivity) getActivity()).vtype;
            }

            this.entryManager.inflateEntries(20, isBackground, false, type, null);
            ((LiveBottomEntryPresenter2) bottomEntryManager).bind(entryManager);

            if (gameCenterPresenter == null) {
                gameCenterPresenter = new GameCenterController(getActivity(),
                        entryManager, roomName, hostId, new AudioUpliveGameCallback(this));
            }

            backgroundImageView = (LMCommonImageView) mRootView.findViewById(R.id.layout_flod);
            arrowRedPoint = mRootView.findViewById(R.id.arrow_red_point);
            // In background mode the fold background is never shown.
            if (isBackground) {
                backgroundImageView.setVisibility(View.GONE);
            }

            setupSlideAnimators(entryManager.getEntry(204).view);
        }

        // The countdown runs from 0 to 1 over 800 ms and repeats twice, so it plays three times,
        // 2.4 s in all.
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
        anim.setTarget(this.countDownView);
        anim.setRepeatCount(2);
        anim.setDuration(800L);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AudioUpliveCountdownListener(this));

        anim.addUpdateListener(new AudioUpliveScaleListener(this));
        anim.start();
        ((UpLiveActivity) this.act).stateListener = new UpliveStateListener(this);
        initRoomViews();
        // The room starts with the input hidden and the bottom entries showing.
        setInputVisible2(false);
        startLive();
        screenshotManager = new ScreenshotManager(getActivity());
        gameCallbackState = new UpliveShareListener(this);
        initShareViews();
        initBarrageViews();
        brireRaPresenter = new LiveBrireRaPresenter();
        brireRaPresenter.initialize(mRootView, this);
        getLifecycle().addObserver(brireRaPresenter);
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getActivity().registerReceiver(screenReceiver, filter);

        ViewGroup engAnimlayout = (ViewGroup) mRootView.findViewById(R.id.engine_anim_container);
        initEngineAnim(engAnimlayout);
        initSelriLio();

        this.initTreasureBox();
        initVcallViews();
        ((LetterCallback) TaskHolder.getInstance().payload).onBlockStateChanged(letterListener, false);
        initActivityViews();
        this.initRoomPresenters();
        // Heartbeat and room info are requested only outside a replay.
        if (!isReplay2()) {
            startHeartbeat(0);
            requestRoomInfo();
        }
        // The treasure box presenter was made just above, so the bonus info can be fetched here
        // once the base reports the idle state.
        if (isIdleState() && commonTreasureBoxPresenter != null) {
            commonTreasureBoxPresenter.fetchBonusInfo();
        }

        // The cover upload version is the room type, or 1 without video info.
        int version = videoInfo == null ? 1 : videoInfo.roomType;

        uploadCoverTask = new UploadCoverTask(act, uiHandler, version, roomName);
        uploadCoverTask.callback = coverDialogListener;
        // The loader starts with a reload of false and 0.
        showConfigLoader = new ShowConfigLoader(roomName, true, AccountManager2.INSTANCE.getUserId(), new AudioUpliveListener(this));
        showConfigLoader.reload(false, 0);
        initPkViews(mRootView);
        initGameViews();
        initRankViews(mRootView);
        initGuardViews(mRootView);

    }

    // ---- the host room's own steps and answers, as its callers above use them ----

    /**
     * The host's live account as the room starts it (page url, login type, uid, entrance type, level name, guest
     * seat): a holder that nothing fills yet, so startLive keeps the room's own values while it is null.
     */
    public LiveAccount accountInfo;
    /** How the host entered the live (the account's entrance type). */
    public int entranceType;
    /** The room's live report helper; it holds nothing to let go. */
    public LiveHelper liveHelper = new LiveHelper();

    /**
     * A plain holder for the account values startLive copies; hasGuestSeat reports the guestSeat
     * field.
     */
    public static class LiveAccount {
        public String pageUrl;
        public String loginType;
        public String userId;
        public int entranceType;
        public String levelName;
        public boolean guestSeat;

        public boolean hasGuestSeat() {
            return guestSeat;
        }
    }

    /** Set while a PK runs in the room (onPKStart to onPKEnd). */
    public boolean inPk;

    public boolean isInPk() {
        // onPKStart sets this flag and onPKEnd clears it.
        return inPk;
    }

    /** The room is the host's own live. */
    public boolean isLiveSelf() {
        return isHost;
    }

    /** The room's own PK live runs (onPKStart to onPKEnd). */
    public boolean isInLive() {
        return inPk;
    }

    /** The gift panel's tab action: the room takes none of its own (the panel goes on). */
    public boolean handleDialogAction(int direction, String hostId) {
        return false;
    }

    /** A head in the gift panel was picked: its profile card opens (as the watch room's head click does). */
    public void onHeadIconSelected(HeadIcon icon) {
        showUserCard(icon);
    }

    /** The host bottom dialog has just shown (DialogShowListener); nothing on the room follows it. */
    public void onBottomDialogShown() {
    }

    /** The share went through; the room shows nothing more. */
    public void showShareResult(String shareResult) {
    }

    /** The live's title in the audio room's base view. */
    public void refreshTitle() {
        // Needs both the base presenter and video info; otherwise the title stays as it was.
        if (audioBasePresenter != null && videoInfo != null) {
            audioBasePresenter.setTitle(videoInfo.title);
        }
    }

    /** The rank views under the header: the leader board (made once). */
    public void initRankViews(View root) {
        // onViewCreated calls initLeaderBoard directly first, so this call is a no-op there.
        initLeaderBoard(root);
    }

    // The staged set-up's view groups whose views or requests the room names nowhere else: nothing to do.
    public void initTopViews(View root) {
    }

    public void initBottomViews(View root) {
    }

    public void initAudienceViews(View root) {
    }

    public void initAnnouncementViews() {
    }

    public void initPraiseView(View root) {
    }

    public void setupSlideAnimators(View entryView) {
    }

    public void initRoomViews() {
    }

    public void initShareViews() {
    }

    public void initBarrageViews() {
    }

    public void initSelriLio() {
    }

    public void initVcallViews() {
    }

    public void initActivityViews() {
    }

    public void initRoomPresenters() {
    }

    public void initPkViews(View root) {
    }

    public void initGameViews() {
    }

    public void initAudioSeats() {
    }

    public void resetPkViews() {
    }

    public void releaseRoomViews() {
    }

    /** The seats' heartbeat runs in the vcall control (AudioVcallControl); the room sends none of its own. */
    public void startHeartbeat(int position) {
    }

    /** The room's info comes with the vcall control's online list; the room asks nothing more. */
    public void requestRoomInfo() {
    }

    // ---- the host room's presenters, each made once on the views it binds (new, initialize on the root with
    // this room, then follow the page lifecycle, as the LiveBrireRaPresenter below) ----

    /** The host bar of the header (avatar, name, heat). */
    public void initHeaderViews(View root) {
        // Repeated calls do nothing once the presenter exists.
        if (hostPresenter == null) {
            LiveHostPresenter presenter = new LiveHostPresenter();
            hostPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The leader board and its flash text under the header. */
    public void initLeaderBoard(View root) {
        // The board is made and loaded only once; later calls find the presenter and return.
        if (leaderBoardRankPresenter == null) {
            LearerBoardRankPresenter presenter = new LearerBoardRankPresenter();
            leaderBoardRankPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
            loadLeaderBoard();
        }
    }

    /** The guard entry of the room, which loads its guard list once it stands (startLive runs before it). */
    public void initGuardViews(View root) {
        if (guardPresenter == null) {
            LiveGuardPresenter presenter = new LiveGuardPresenter();
            guardPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
            presenter.loadGuardList();
        }
    }

    /** The room's treasure box entry (bonus info, box dialog), made once. */
    public void initTreasureBox() {
        // A no-op once the presenter exists; it has to be made before the bonus info fetch in
        // onViewCreated.
        if (commonTreasureBoxPresenter == null) {
            CommonTreasureBoxPresenter presenter = new CommonTreasureBoxPresenter();
            commonTreasureBoxPresenter = presenter;
            presenter.initialize(mRootView, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The leader board under the header opens (true) or folds (false); its flash view's click opens it. */
    public void showLeaderBoard(boolean show) {
        LearerBoardRankPresenter presenter = leaderBoardRankPresenter;
        // Nothing happens before initLeaderBoard has made the presenter.
        if (presenter != null) {
            presenter.setRankVisible(show);
        }
    }

    @Override
    public String getRoomId() {
        // The room id is its room name.
        return roomName;
    }

    @Override
    public void onPKEnd() {
        // Clears the PK flag before the PK views are reset.
        inPk = false;
        resetPkViews();
    }

    @Override
    public String getUserId() {
        // The logged-in account's uid, not the host id.
        return AccountManager2.INSTANCE.getUserId();
    }

    @Override
    public boolean onBackPressed(boolean isBackKey) {
        if (shareVideoFragment != null && shareVideoFragment.isShow()) {
            if (isBackKey) {
                shareVideoFragment.dismiss();
            }
            return false;
        }
        if (isMusicShown) {
            if (isBackKey) {
                hideMusicPanel();
            }
            return false;
        } else if (isInputShowing()) {
            if (isBackKey) {
                handleLoginPrompt();
            }
            return false;
        }
        if (giftFragment != null && giftFragment.isShow()) {
            if (isBackKey) {
                super.refreshGiftDialog(true, null);
            }
            return false;
        }
        if (audioHostBottomDialog != null) {
            if (isBackKey) {
                audioHostBottomDialog.dismiss();
            }
            return false;
        }

        if (veldeRex != null && veldeRex.hasLayer(isBackKey)) {
            return false;
        }

        if (rechargeDialog != null && rechargeDialog.isShow()) {
            if (isBackKey) {
                rechargeDialog.dismiss();
            }
            return false;
        }

        if (h5DialogFragment != null && h5DialogFragment.isShow()) {
            if (isBackKey) {
                h5DialogFragment.dismiss();
            }
            return false;
        }

        if (isShareGroupShowing()) {
            if (isBackKey) {
                shareGroupDialog.dismiss();
            }
            return false;
        }

        if (taskUpLivePresenter != null && taskUpLivePresenter.hasLayer(isBackKey)) {
            return false;
        }
        return true;
    }

    @Override
    public ChatGiftFragmentV2 getGiftFragment() {
        return giftFragment;
    }

    @Override
    public void setChatFraCount(int count) {
        // Passes straight through to the base.
        super.setChatFraCount(count);
    }

    @Override
    public void onMessageInserted(MessageContent content) {
        // Passes straight through to the base.
        super.onMessageInserted(content);
    }

    @Override
    public void setVideoInfo2(VideoDataInfo videoInfo2) {
        super.setVideoInfo2(videoInfo2);
        if (pelmeNiaManager != null) {
            pelmeNiaManager.videoInfo = videoInfo2;
        }
        mBaseHandler.post(new AudioLiveStarter(this));

        if (selriLioHelper != null) {
            selriLioHelper.setHostMode(true);
        }
        refreshTitle();
        if (giftFragment != null) {
            giftFragment.roomType = videoInfo.roomType;
        }
        if (audioBasePresenter != null) {
            audioBasePresenter.setTitle(videoInfo.title);
        }
        entryManager.showEntry(0x11);
        initAudioSeats();
    }

    @Override
    public void onVcallRequest(boolean vcallCapable, VCallUser targetUser, BaseVcallControl.GiftVcallHostCallback callback) {
        // A vcall request first tries onBackPressed(true). If a layer was open it is closed and
        // the request stops there; only with nothing open does the gift panel refresh for the
        // target, shown when the target is not vcall-capable.
        if (!onBackPressed(true)) {
            return;
        }
        super.refreshGiftDialog(!vcallCapable, targetUser);
        if (giftFragment != null) {
            // The panel and its union top view keep the callback for the host's gift vcall.
            giftFragment.vcallCallback = callback;
            if (giftFragment.unionGiftTopView != null) {
                giftFragment.unionGiftTopView.setNineBeamCallback(callback);
            }
        }

    }

    @Override
    public void onKeyboardHidden() {
        setInputVisible2(false);

        new HeaderAnimationFactory().playAnimation(new HeaderAnimationFactory.AnimationParams(getVisibleViews(), false), getLifecycle()).start();
        if (rootLayout != null) {
            rootLayout.requestFocus();
        }
        releaseResources();
    }

    @Override
    public void onRecordFinished(final String filePath, final String tag) {
        // Ignored while the state is saved, since a dialog cannot be shown then.
        if (this.isSaveState) {
            return;
        }
        final VidInfo vi = new PublishVidInfo();
        vi.videoPath = filePath;
        vi.coverPath = tag;

        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // The posted step checks again that the activity still lives before it shows
                // anything.
                if (act == null || act.isFinishing() || act.isDestroyed()) {
                    return;
                }
                // A valid file with video info opens the record share sheet, reusing an existing
                // fragment; any other case shows the record error toast.
                if (ScreenRecorder.isValidRecord(filePath) && videoInfo != null) {
                    if (recordShareFragment == null) {
                        recordShareFragment = new RecordShareFragment();
                    }
                    recordShareFragment.dismissCallback = new RecordShareFragment.DismissCallback() {
                        @Override
                        public void onDismissed(DialogInterface dialog) {
                            recordShareFragment = null;
                        }
                    };
                    recordShareFragment.bindVideo(videoInfo, vi);
                    recordShareFragment.show(ChatFraAudioUplive.this.getFragmentManager(), "RecordShareDialog");
                } else {
                    ToastUtils.show(ChatFraAudioUplive.this.act, ResourceProvider.getInstance().getString(R.string.record_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public void onEventMainThread(RechargeEvent response) {
        long rechargeCoin = response.coins;
        // The max keeps the total from falling: 100 with a recharge of -20 stays 100, while 30
        // makes it 130.
        hostKCoin = Math.max(hostKCoin + rechargeCoin, hostKCoin);
        updateKcoinDisplay();

    }

    @Override
    public boolean isDestroyed2() {
        // Always reports the room as not destroyed.
        return false;
    }

    @Override
    public void onGiftTabSelected(String tabId, int position, ChatRequest request) {
    }

    @Override
    public void onLetterMsg(LetterMsg msg) {

    }

    @Override
    public void onGroupMsg(GroupMsg msg) {

    }

    @Override
    public void onCountChanged(long count) {

    }

    /** Shows the host's k-coin total again after it changed, on the diamond entry, as the audio watch room does. */
    public void updateKcoinDisplay() {
        ILiveDiamondPresenter presenter = diamondPresenter;
        if (presenter != null) {
            presenter.setHostName(ChatMsgUtils.formatCount(hostKCoin));
        }
    }

    @Override
    public void onPKStart() {
        inPk = true;
    }

    @Override
    public void sendGift(GiftSelectedInfo giftInfo, ChatRequest request) {
    }

    @Override
    public void onFollowStateChanged(boolean followed) {
    }

    @Override
    public boolean supportLandscapeUrl() {
        // Landscape URLs are not supported in this room.
        return false;
    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onNotification(BaseNotificationMsgContent msgContent) {

    }

    @Override
    public void onUserInfo(UserInfo userInfo, PushConverseDataRequest pushData) {

    }

    @Override
    public void onDialogTypeChanged(int type) {
    }

    /**
     * Keeps the last action it received and logs screen on, screen off and user-present; any other
     * action only updates the field.
     */
    public static class ScreenStateReceiver extends BroadcastReceiver {

        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                KewlLiveLogger.log("ChatFraUplive", "ACTION_SCREEN_ON");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                KewlLiveLogger.log("ChatFraUplive", "ACTION_SCREEN_OFF");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                KewlLiveLogger.log("ChatFraUplive", "ACTION_USER_PRESENT");
            }
        }
    }

}
