/*
 * Drives the viewer's side of an audio live room as a fragment: it inflates the room layout,
 * builds each presenter once (header, fairway, rank, guard, diamond, recommend, lucky box,
 * treasure box) and hooks them to the page lifecycle. Start-up is staged on a main-looper handler:
 * onViewCreated posts the bottom-stub inflation at once, the panel setup after 100 ms (1000 ms on
 * low memory) and the live-start step after twice that delay. The last two steps do nothing until
 * viewReady is set. Seats come from a beam-position request sent in setVideoInfo2, whose answer
 * builds the seat control or waits in pendingTasks until the seat layout exists. The gift, share,
 * recharge, task, whisper, record and input layers share fields with the parent classes, and
 * isNoLayerShown checks them in a fixed order so that a back key closes only the topmost one.
 */
package com.torrovex.video.chat.activity;

import com.live.immsgmodel.TreasureboxMsgContent;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.app.apollo.ext.LiveMeTaskImpl;
import com.app.game.card.dialog.RechagePrizeDialog;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.dialog.SittingResultDialog;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.audio.AudienceAudioLiveVcallControl;
import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.app.live.audio.webgame.AudioWebGameStateChangeMsgContent;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.GiftSelectedInfo;
import app.config3.ChatRequest;
import app.live.moderation.ComponentManager;
import com.app.livesdk.ITaskWatchLivePresenter;
import com.app.livesdk.R;
import com.app.shortvideo.presenter.PublishVidInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager;
import com.app.user.account.BasicUserInfo;
import com.app.user.account.AccountHelper;
import com.app.user.anchor.level.AnchorLevelUpData;
import com.app.user.dialog.AnchorBaseDialog;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.fra.BaseFra;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.task.TaskListFragment;
import com.app.util.PermissionUtil;
import com.app.vcall.VCall$StopReason;
import com.app.view.HorizontalScrollView;
import com.app.view.LMCommonImageView;
import com.app.view.ScrollFrameLayout;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeDialog;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.money.view.RechargeDialogFragment;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.audio.AudioModeChangeMsgContent;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.gamecenter.GameCenterController;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.selrilio.SelriLioHelper;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.manager.entry.EntryCallbacks;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryLayout;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;
import com.torrovex.video.chat.msgcontent.OrderGroupRechargeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.presenter.IViewPresenter;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.animation.HeaderAnimationFactory;
import com.torrovex.video.chat.presenter.audiobase.ILiveAudioBasePresenter;
import com.torrovex.video.chat.presenter.diamond.ILiveDiamondPresenter;
import com.torrovex.video.chat.presenter.guard.ILiveGuardPresenter;
import com.torrovex.video.chat.presenter.host.ILiveHostPresenter;
import com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter;
import com.torrovex.video.chat.presenter.audiobase.LiveAudioBasePresenter;
import com.torrovex.video.chat.presenter.diamond.LiveDiamondPresenter;
import com.torrovex.video.chat.presenter.guard.LiveGuardPresenter;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;
import com.torrovex.video.chat.presenter.recommend.LiveRecommendPresenter;
import com.torrovex.video.chat.presenter.treasurebox.lucky.LuckyTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.recommend.ILiveRecommendPresenter;
import com.torrovex.video.chat.presenter.treasurebox.ICommonTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.treasurebox.lucky.ILuckyTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.treasurebox.CommonTreasureBoxPresenter;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.pelmenia.PelmeNiaManager;
import com.torrovex.video.chat.pelmenia.PelmeNiaMessages;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;
import com.torrovex.video.chat.view.CaptureShareDialog;
import com.torrovex.video.chat.view.ChatMsgRelativeLayout;
import com.torrovex.video.chat.view.RecordDialog;
import com.torrovex.video.chat.view.PraiseView;
import com.torrovex.video.chat.view.RecordShareFragment;
import com.torrovex.video.chat.whisper.view.WhisperBaseFra;
import com.torrovex.video.chat.wordcheck.WordChecker;

import activitypage.ActivityPage;
import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import com.torrovex.video.chat.whisper.view.WhisperMainFra;
import app.jsbridge.AppHelper2;
import appcore.RoomSession;
import app.jsbridge.SessionCache;
import app.jsbridge.StatReporter;
import app.context.AppState;
import app.support.AdStatistics;
import vcall.audio.AudioVcallControl;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import app.vcall2.AudienceVcallPlayer;
import app.api.ResultCallback;
import app.vcall.beam.BeamPositionRequest;
import com.app.common.http.HttpManager;
import de.greenrobot.event.EventBus;
import settings.FeatureFlags;
import app.chat.messages.ChatMsgUtils;
import giftguide.GiftGuideObserver;
import quadelio.QuadeLioParams;
import app.common.helper.AppHelper;
import chat.emoji.MsgInputLayoutListener;
import io.rong.imlib.model.MessageContent;
import kcoin.KCoinInfo;
import app.keyboard.SoftKeyboardListener;
import app.keyboard.SoftKeyboardWatcher;
import letter.LetterState;
import livecfg.LiveHelper;
import app.util4.ConfigHelper;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import app.live.request2.ForbidStatusRequest;
import com.torrovex.video.chat.view.RedDotView;
import liveguide.LiveGuideState;
import app.chat.media.AnnouncementProvider;
import liveutil.LifecycleWatcher;
import app.chat.media.ScreenRecorder;
import app.chat.media.ToastUtil;
import logging.LogUtils;
import com.live.immsgmodel.GuardinMsgContent;
import msgbean.NoticeMessage;
import msgbean.SystemMessage;
import io.rong.message.TextMessage;
import app.live.moderation.ShowConfigLoader;
import netresult.RequestResult;
import player.PlayerKeyboardCallback;
import popup.PopupManager;
import app.util2.PrefsStore;
import report.QuadeLioReporter;
import app.resources.ResourceProvider;
import server.ServerHost;
import base.app.live.share.ShareConfig;
import tasks.CommentTaskReporter;
import strings.StringBuilders;
import theme.DialogStyles;
import usertype.UserTypeUtil;
import app.norvoria.OnlineListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Objects;

public class ChatFraAudioWatchLive extends AbsChatFra implements View.OnClickListener, CustomConstraintLayout.OnBackKeyListener,
        PraiseView.PraiseCallback, CaptureShareDialog.ShareListener, ScreenRecorder.RecordCallback,
        RecordDialog.RecordCallback, SoftKeyboardListener, MsgInputFragment.ChatCallback {

    // ---- state the room keeps (fields its code reads and sets) ----
    public CustomConstraintLayout rootLayout;
    /**
     * The audio seat control, null until onVcallInfoLoaded builds it from the beam-position
     * answer, and set back to null in onDestroy after destroyVcall. isInVcall, isBeaming,
     * isVcallGiftMode and the gift panel's seat list all treat null as "no seats yet".
     */
    public LiveRoomAudioLiveVcallControl vcallControl;
    /**
     * Made in initPanelsTask for the signed-in uid. showTaskList opens it. The share panel, the
     * group recharge share and the back key close it, and isTaskListShowing reads its isShow.
     */
    public LMDialogFragmentProxy taskListFragment;
    /** The operator dialog (replace / not linked), the extra page dialog, while open. */
    public LMDialogItem operatorDialog;
    public LMDialogFragmentProxy extraDialog;
    /** The viewer's task presenter of the room (comment tasks; its layer takes the back key). */
    public ITaskWatchLivePresenter taskPresenter;
    /** The team recharge share dialog of the room. */
    public ShareGroupRechargeDialog groupRechargeShareDialog;
    /**
     * Set by onShare just before showShare. showShare then sends a clone of videoInfo carrying
     * capturePath with share-from 8, and clears the flag at the end so the next share is a plain
     * one.
     */
    public boolean shareCapture;
    /**
     * Taken from the ComponentManager's bottom-entry module in onCreate and also stored in the
     * parent's entryManager. initEntryViews inflates the entries into it, and
     * updateInputVisibility hides it while the keyboard is up when layoutMode is 1.
     */
    public LiveBottomEntryPresenter entryPresenter;
    /**
     * Made and started in initChestViews on the same high-priority dialog queue and handler as the
     * chest queue. onVideoInfoChanged keeps its videoInfo current.
     */
    public PelmeNiaManager pelmeNiaController;
    public PopupManager popupManager;
    /**
     * The bonus queue made and started in initChestViews; getBonusQueue hands this same instance
     * to the parent class.
     */
    public BonusQueueManager chestController;
    public GroupLiveContributionListDialog contributionDialog;
    /**
     * When showShare finds this set, it clears the flag and switches the share panel's share-from
     * value to 6 for that one showing.
     */
    public boolean pendingRecordTab;
    /**
     * Found only after initBottomViewsTask inflates the bottom stub. A seat answer that arrives
     * while this is still null parks itself in pendingTasks instead of building the seat control.
     */
    public ViewGroup vcallLayout;
    /**
     * The container of the input fragment. It is hidden right after the fragment is committed, and
     * updateInputVisibility shows it only while the keyboard is up (layoutMode not 0).
     */
    public View inputContainerView;
    public FrameLayout chestLayout;
    public ILuckyTreasureBoxPresenter luckyBoxPresenter;
    public ChatMsgRelativeLayout chatMsgLayout;
    /**
     * isNoLayerShown asks this presenter whether it holds a layer, and with the back key lets it
     * close that layer. A null value counts as no layer.
     */
    public IViewPresenter viewPresenter;
    // 交互区
    public static final ArrayList<Integer> interactiveViewIds = new ArrayList<>();
    /**
     * The bottom bar's chat entry and its hint text, found in initEntryViews. After the keyboard
     * hides, updateInputVisibility copies the typed text into the hint so an unsent draft stays
     * visible.
     */
    public View chatLayoutView;
    public TextView chatMsgTextView;
    /**
     * Set through setVcallActive. startLiveTask sends handler message 36 when it is set, and
     * isVcallGiftMode needs both this flag and a seat control.
     */
    public boolean vcallActive;
    /**
     * Made once in initEntryViews; its null check is what keeps the bottom entries from being
     * inflated and bound twice.
     */
    public EntryCallbacks entryController;
    /**
     * Made in onViewCreated, reloaded by onMessageQueueRefresh and fed gift messages by
     * onGiftMessages. onDestroy releases and clears it, so later calls find null and do nothing.
     */
    public ShowConfigLoader imController;
    /**
     * Stored by the gift panel's onRecharge callback and handed to the next recharge dialog
     * through setGiftType.
     */
    public short giftType;
    /**
     * Built in startLiveTask but not shown there. showCloseGuide shows it only while it is not
     * already on screen.
     */
    public LMDialogItem guideDialog;
    /**
     * A one-shot listener: onConfigurationChanged calls it once after the chat layout is laid out
     * and then clears it. showTaskList and the starlight action also clear it, so a rotation after
     * them triggers nothing.
     */
    public OrientationListener orientationListener;
    /**
     * openQuadeLio compares against this stamp so that it closes the input at most once every 1500
     * ms before opening the gift panel.
     */
    public long lastLoginPromptTime;
    /**
     * Set in onCreate by casting the host activity. getAudioEngine, reportWhisperEntry,
     * showWhisper and canShowSlideGuide reach the player fragment through its currentFragment.
     */
    public LiveVideoPlayerActivity playerActivity;
    /**
     * Set in onCreate. openQuadeLio writes the gift icon click time under a key suffixed with the
     * uid, and onDestroy marks the user as no longer in a live room.
     */
    public PrefsStore preferences;
    /**
     * Loaded in initEntryViews. Plain news lines are added to the chat at once; each enabled
     * scheduled announcement is posted after delaySeconds × 1000 ms, so delaySeconds 5 shows it
     * 5000 ms later.
     */
    public String[] announcements;
    public List<AnnouncementProvider.Announcement> scheduledMessages;
    /**
     * Posted 180000 ms (three minutes) after the live-start step. It and every other post on
     * mainHandler are dropped by removeCallbacksAndMessages(null) in onDestroy.
     */
    public Runnable sharePromptTask;
    /**
     * Set through setKeyboardCallback and cast to PlayerKeyboardCallback where used.
     * showInputPanel and hideInputPanel report the input state to it, and showTaskList marks its
     * owner's scroll layout as showing the task list.
     */
    public ChatFraSdk.KeyboardCallback sdkListener2;
    /**
     * openQuadeLio drops any call that comes within 200 ms of this stamp: with the stamp at 1000,
     * a call at 1150 is ignored and one at 1250 goes through.
     */
    public long lastGiftClickTime;
    /** The host's currency per gift gold, from the k-coin info (1 until it comes). */
    public int kcoinRate = 1;
    /** The host's star count from the k-coin info; a stale update never lowers it. */
    public int hostStarCount;
    /** The host's coin count this room knows (kept at the larger of old and new; handed to the player). */
    public int hostCoinCount;
    /** The highest host level above 20 seen in this live. */
    public int maxAnchorLevel;
    /** Whether the room has asked the viewer to follow the host in this live. */
    public boolean followerAsked;
    /**
     * How the room lays out around the keyboard: 0 leaves the views be; 1, the room's own, shows the input's container
     * and hides the entry bar while the input is up, as the audio host room does.
     */
    public int layoutMode = 1;
    /**
     * Made in initPanelsTask on the share tab with the praise count of that moment. showShare
     * fills it with the live's data the first time and refreshes the counts and source on every
     * showing.
     */
    public ShareVideoFragment shareFragment;
    /**
     * The record dialog while one is up. A record error stops it with 3, and the back key or
     * closeAllLayers stops it with 2; each path then drops the reference.
     */
    public RecordDialog overlayView2;
    /**
     * Made in onRecordFinished and reused while it exists. Its dismiss callback clears the field,
     * and while it is showing it alone receives activity results.
     */
    public RecordShareFragment recordShareFragment;
    public View closeButtonView;
    /**
     * Stamped with the current time each time showInputPanel opens the keyboard.
     */
    public long lastKeyboardTime = 0L;
    /**
     * Set once showShare has first given the share panel the live's data. onPraiseCountChanged
     * pushes counts to the panel only after that; before, showShare passes praiseCount itself.
     */
    public boolean shareInitialized = false;
    /**
     * True between onSaveInstanceState and the next onStart, onResume or onActivityResult. While
     * true, recharge, whisper and record-share dialogs are not opened, because fragment
     * transactions committed after state is saved throw on Android.
     */
    public boolean stateSaved = false;
    /**
     * Incremented once for each comment that onSendClick sends past the parent's own handling.
     */
    public int sentCommentCount = 0;
    /** The gift combo button's root, found once the room's views are made. */
    public View giftComboRoot;
    /** The host's nickname and face, for the gift target. */
    public String hostNickname;
    public String hostFace;
    /** Set once the room has been destroyed; late tasks check it. */
    public boolean destroyed;
    /** Hides the loading view; posted as a fallback when the room starts loading. */
    public final Runnable dismissLoading = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };
    /** Set once the room's views are ready for the entry bar. */
    public final AtomicBoolean viewReady = new AtomicBoolean(false);
    /** Tasks that wait for the room's views; posted on the main handler once they are made. */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /** The more entry's arrow and its red point. */
    public LMCommonImageView arrowButton;
    public View arrowRedPoint;
    /** Set while the host's profile card may not open from the header. */
    public boolean hostCardBlocked;
    /** The comment task running in the room, if any: comments are reported to it. */
    public boolean commentTaskActive;
    /**
     * Sent along with the comment text to the comment-task report while commentTaskActive is set.
     */
    public String commentTaskId;
    /** The layer the room's animations (chests, pelme-nia) play in. */
    public FrameLayout animContainer;
    /** The capture that the share of this room sends. */
    public String capturePath;
    /** Set once the chat layout has been laid out. */
    public boolean layoutReady;
    /** The host's avatar in the header. */
    public View avatarView;
    /** Watches the player activity's resume/pause for the room (started with the live, stopped on destroy). */
    public LifecycleWatcher lifecycleWatcher;
    /**
     * Created together with the lifecycle watcher in startLiveTask; the watcher is stopped in both
     * onDestroy and onDetach.
     */
    public WatcherCallback watcherCallback;
    /** The room's top bar (the header row), and the whisper entry's red dot (its unread count). */
    public ViewGroup topBar;
    public RedDotView whisperEntry;
    /** The layer that a back key closes first, while one is open. */
    public View pendingLayer;

    /** Closes the layer that waits for the back key. */
    public void closePendingLayer() {
        // Hiding the layer and dropping the reference together lets isNoLayerShown treat the room
        // as having no waiting layer on the next back key.
        if (pendingLayer != null) {
            pendingLayer.setVisibility(View.GONE);
            pendingLayer = null;
        }
    }

    /**
     * The main-looper handler that runs the staged start tasks, delayed announcements and posts
     * from background callbacks. onDestroy clears everything still queued on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The gift panel's callback into the room. A text message is sent through onSendClick, the
     * room type comes from videoInfo (0 without it), closing the panel hides it, and isAnchor
     * answers false because this is the viewer's side.
     */
    public GiftRoomCallback roomCallback = new GiftRoomCallback() {
        @Override
        public void onSendMessage(TextMessage message) {
            // A null message, or one with empty content, sends nothing.
            if (message == null) {
                return;
            }
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                ChatFraAudioWatchLive.this.onSendClick(content);
            }
        }

        @Override
        public int getRoomType() {
            VideoDataInfo info = ChatFraAudioWatchLive.this.videoInfo;
            return info != null ? info.roomType : 0;
        }

        @Override
        public void onClosePanel() {
            ChatFraAudioWatchLive.this.hideQuadeLio();
        }

        @Override
        public boolean hasVideoInfo() {
            return ChatFraAudioWatchLive.this.videoInfo != null;
        }

        @Override
        public void onGuardMessage(GuardinMsgContent message) {
        }

        @Override
        public boolean isAnchor() {
            return false;
        }
    };
    /**
     * Posted first from onViewCreated. Inflating the stub replaces it with its layout, so the seat
     * area and the web game layout can be found only after this runs; it runs once per view.
     */
    public Runnable initBottomViewsTask = new Runnable() {
        @Override
        public void run() {
            ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
            ((ViewStub) live.mRootView.findViewById(R.id.chat_watch_live_bottom_id)).inflate();
            live.vcallLayout = (ViewGroup) live.mRootView.findViewById(R.id.vcall_union_viewstub);
            ChatFraSdk.PlayerHost playerHost = live.playerHost;
            // The player fragment is told the bottom views now exist; without a player host
            // nothing is told.
            if (playerHost != null) {
                ((LiveVideoPlayerFragment) playerHost).onBottomInflated();
            }
            live.gameLayout = (FrameLayout) live.mRootView.findViewById(R.id.audio_h5_game_layout);
        }
    };
    /**
     * Runs 100 ms after onViewCreated (1000 ms on low memory). It builds the bottom entries and
     * chat list, the input fragment, the share panel, the gift panel and the task list, then
     * commits the input fragment.
     */
    public Runnable initPanelsTask = new Runnable() {
        @Override
        public void run() {
            // Skipped when the activity is gone or the views are not ready, which also covers a
            // post still queued when the page ends.
            if (!ChatFraAudioWatchLive.isLiveAlive(ChatFraAudioWatchLive.this)) {
                return;
            }
            ChatFraAudioWatchLive.initEntryViews(ChatFraAudioWatchLive.this);
            ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
            // The gift selection's local config is cleared before the new gift panel is built.
            BrilaTiaSelectBean.clearLocalConfig();
            live.giftComboRoot = live.mRootView.findViewById(R.id.gift_combo_new_root);
            MsgInputFragment fragment = new MsgInputFragment();
            live.msgInputFragment = fragment;
            fragment.isPortrait = 1;
            fragment.isHost = live.isHost;
            fragment.vid = live.getVid();
            MsgInputFragment fragment1 = live.msgInputFragment;
            CustomConstraintLayout layout1 = live.rootLayout;
            boolean viewer = live.isViewer;
            // The input fragment reports keyboard changes to this room, and the root layout's
            // resize listener forwards size changes to the same input fragment.
            fragment1.keyboardListener = live;
            fragment1.watching = viewer;
            layout1.setOnResizeListener(new MsgInputLayoutListener(fragment1));
            MsgInputFragment fragment2 = live.msgInputFragment;
            // Send clicks, danmaku sends and chat callbacks from the input all come back to this
            // room; setShowEmoji(true) turns the emoji panel on.
            fragment2.sendClickListener = live;
            fragment2.danmakuSendListener = live.danmakuSendListener;
            fragment2.chatCallback = live;
            fragment2.setShowEmoji(true);
            live.msgInputFragment.inputConfig = live.inputConfig;
            // The preference store is warmed up here, before the share and gift panels are built.
            PrefsStore.getInstance(AppState.application).warmUp();
            ShareVideoFragment.PageTab tab = ShareVideoFragment.PageTab.SHARE;
            Objects.requireNonNull(ShareConfig.INSTANCE);
            // The share panel starts with praiseCount as it is at this moment; later increases
            // reach it through onPraiseCountChanged.
            live.shareFragment = ShareVideoFragment.newInstance(live.roomName, live.videoInfo, live.praiseCount, true, tab, true);
            ChatGiftFragmentV2 giftFragment = new ChatGiftFragmentV2();
            live.giftFragment = giftFragment;
            giftFragment.roomCallback = live.roomCallback;
            GuideManager guideManager = live.guideManager;
            giftFragment.guideManager = guideManager;
            // The gift guide observer is registered only when the room has a guide manager.
            if (guideManager != null) {
                guideManager.registerObserver(new GiftGuideObserver(giftFragment));
            }
            ChatGiftFragmentV2 giftFragment2 = live.giftFragment;
            String roomName = live.roomName;
            // The room name serves as both the gift panel's room id and its live id.
            giftFragment2.roomId = roomName;
            giftFragment2.liveId = roomName;
            VideoDataInfo info = live.videoInfo;
            // The gift list version, list type and box type come from videoInfo, which must be set
            // by the time this task runs.
            giftFragment2.giftListVersion = info.giftListVersion;
            giftFragment2.giftListType = info.giftListType;
            giftFragment2.giftBoxType = info.giftBoxType;
            String hostUid = live.hostUid;
            // The default gift target is the host: host uid, room name, nickname and face, an
            // empty field, the host uid again and the common gift type.
            SendGiftTargetInfo giftTargetInfo = new SendGiftTargetInfo(hostUid, roomName, live.hostNickname, live.hostFace, "",
                    hostUid, CommonsSDK.GiftType.COMMON);
            VideoDataInfo info2 = live.videoInfo;
            // With videoInfo set, the target also carries the live's area, language, tag, host
            // type and content type, and followed as 1 or 0.
            if (info2 != null) {
                live.giftFragment.giftBoxType = info2.giftBoxType;
                giftTargetInfo.area = info2.area;
                giftTargetInfo.language = info2.language;
                giftTargetInfo.roomTag = info2.roomTag;
                giftTargetInfo.hostType = info2.hostType;
                giftTargetInfo.contentType = info2.contentType;
                giftTargetInfo.followed = live.isFollowed ? 1 : 0;
            }
            ChatGiftFragmentV2 giftFragment3 = live.giftFragment;
            // targetInfo and defaultTargetInfo point to the same object, so a later change to one
            // is seen through the other.
            giftFragment3.targetInfo = giftTargetInfo;
            giftFragment3.defaultTargetInfo = giftTargetInfo;
            giftFragment3.actionListener = live.giftActionListener;
            giftFragment3.emptyListener = live.giftEmptyListener;
            giftFragment3.extraListener = live.giftExtraListener;
            giftFragment3.giftCallback = live.giftCallback;
            giftFragment3.panelListener = live.quadeLioListener;
            giftFragment3.guideListener = live.giftGuideListener;
            VideoDataInfo info3 = live.videoInfo;
            giftFragment3.contentType = info3 == null ? "" : info3.contentType;
            giftFragment3.headListener = live.giftHeadListener;
            LiveVideoPlayerActivity playerActivity = live.playerActivity;
            // The player fragment prepares its side of the gift panel only when both the player
            // activity and its current fragment exist.
            if (playerActivity != null) {
                LiveVideoPlayerFragment playerFragment = playerActivity.currentFragment;
                if (playerFragment != null) {
                    playerFragment.prepareQuadeLio();
                    ChatGiftFragmentV2 giftFragment4 = live.giftFragment;
                    String pkTag = live.videoInfo.pkTag;
                    Objects.requireNonNull(giftFragment4);
                }
            }
            // The show, dismiss and cancel listeners let the room react to the gift panel's own
            // open and close.
            live.giftFragment.setOnShowListener(new AudioWatchShowListener(live));
            live.giftFragment.setOnDismissListener(new AudioWatchDismissListener(live));
            live.giftFragment.setOnCancelListener(new AudioWatchCancelListener(live));
            // The task list is made for the signed-in uid with the arguments 2 and 0.
            live.taskListFragment = TaskListFragment.newInstance(AccountManager.instance.getUid(), 2, 0);
            // Fragment work runs only while this fragment is attached and neither it nor its
            // activity is finishing or destroyed; commitAllowingStateLoss keeps a commit after a
            // state save from throwing.
            if (!live.isFinish2() && !live.act.isFinishing() && !live.act.isDestroyed() && !live.destroyed && live.isAdded()) {
                live.giftFragment.preload(live.getChildFragmentManager(), ChatGiftFragmentV2.TAG);
                FragmentTransaction transaction = live.getChildFragmentManager().beginTransaction();
                // The input fragment goes into its container, and the container is then hidden
                // until showInputPanel brings the keyboard up.
                int inputViewContainer = R.id.input_view_container;
                transaction.replace(inputViewContainer, live.msgInputFragment).commitAllowingStateLoss();
                (live.inputContainerView = live.mRootView.findViewById(inputViewContainer)).setVisibility(View.GONE);
                // Fallback: the loading view is hidden after 30000 ms even if nothing else hides
                // it first.
                live.mBaseHandler.postDelayed(live.dismissLoading, 30000L);
            }
        }
    };
    /**
     * Runs at twice the panel delay (200 ms, or 2000 ms on low memory), so it comes after the
     * panel setup has made the gift panel and the treasure box presenter.
     */
    public Runnable startLiveTask = new Runnable() {
        @Override
        public void run() {
            if (!ChatFraAudioWatchLive.isLiveAlive(ChatFraAudioWatchLive.this)) {
                return;
            }
            ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
            int i = 0;
            // share_time_length is read as seconds: 60 sends handler message 34 after 60000 ms,
            // while 0 or a negative value sends nothing.
            int shareTimeLength = ConfigHelper.getInt("share_time", "share_time_length", 0);
            if (shareTimeLength > 0) {
                live.mainHandler.sendEmptyMessageDelayed(34, shareTimeLength * 1000);
            }
            // A call already active when the live starts sends handler message 36 at once.
            if (live.vcallActive) {
                live.mainHandler.sendEmptyMessage(36);
            }
            // The share prompt is kept in sharePromptTask and posted 180000 ms ahead.
            SharePromptTask promptTask = (SharePromptTask) (live.sharePromptTask = new SharePromptTask(live));
            live.mainHandler.postDelayed(promptTask, 180000L);
            // isTopInfoHidden answers false here, so the top bar is made visible (0 is
            // View.VISIBLE) and the host bar refreshes its info.
            if (!live.isTopInfoHidden()) {
                live.setTopViewVisibility(0);
                live.initTopInfo();
            }
            // Bonus info is fetched only when the video info check passes and initChestViews has
            // made the treasure box presenter.
            if (live.checkVideoInfo()) {
                ICommonTreasureBoxPresenter presenter = live.commonTreasureBoxPresenter;
                if (presenter != null) {
                    presenter.fetchBonusInfo();
                }
            }
            ILiveGuardPresenter guardPresenter = ChatFraAudioWatchLive.this.guardPresenter;
            if (guardPresenter != null) {
                guardPresenter.loadGuardList();
            }
            // The lifecycle watcher and its callback are made together and the watcher started;
            // onDestroy and onDetach stop it.
            ChatFraAudioWatchLive live1 = ChatFraAudioWatchLive.this;
            (live1.lifecycleWatcher = new LifecycleWatcher(live1.getActivity()))
                    .start(live1.watcherCallback = new WatcherCallback(live1));
            ChatFraAudioWatchLive live2 = ChatFraAudioWatchLive.this;
            // The slide-change guide dialog is built here but shown only by showCloseGuide.
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(live2.getContext());
            builder.id = "SlideChangeVideoGuidePanel";
            builder.setContentLayout(R.layout.layout_live_close_guide);
            builder.animation = 7;
            builder.alpha = 0.0F;
            builder.theme = DialogStyles.GUIDE_STYLE;
            live2.guideDialog = builder.build();
            // Every seat answer parked before the seat layout existed is posted again in order; i
            // starts at the 0 set above.
            for (; i < ChatFraAudioWatchLive.this.pendingTasks.size(); i++) {
                ChatFraAudioWatchLive live3 = ChatFraAudioWatchLive.this;
                live3.mainHandler.post(live3.pendingTasks.get(i));
            }
            // The remaining start steps follow; several of them are empty hooks in this room, and
            // initRankInfo finds the rank presenter already made.
            ChatFraAudioWatchLive.this.initMibeVex();
            ChatFraAudioWatchLive.this.initBanner();
            ChatFraAudioWatchLive.this.initGiftGuide();
            ChatFraAudioWatchLive.this.initRankInfo();
            ChatFraAudioWatchLive.this.initActivityEntry();
            ChatFraAudioWatchLive live3 = ChatFraAudioWatchLive.this;
            live3.initBottomBanner(live3.mRootView);
        }
    };
    /**
     * The gift panel's actions routed into the room: shared text opens the share panel, a send is
     * allowed only when signed in, text goes through onSendClick, and a URL opens through veldeRex
     * when it exists.
     */
    public ChatGiftFragmentV2.ActionListener giftActionListener = new ChatGiftFragmentV2.ActionListener() {
        @Override
        public void onShare(String text) {
            ChatFraAudioWatchLive.this.onShareText(text);
        }

        @Override
        public boolean checkSend(int giftId, String sid) {
            return ChatFraAudioWatchLive.this.checkLoginAndSendGift(giftId, sid);
        }

        @Override
        public void onSendText(String text) {
            ChatFraAudioWatchLive.this.onSendClick(text);
        }

        @Override
        public void onOpenUrl(String url) {
            VeldeRex presenter = ChatFraAudioWatchLive.this.veldeRex;
            if (presenter != null) {
                presenter.openUrl(url);
            }
        }

        @Override
        public void onClose() {
        }
    };
    public ChatGiftFragmentV2.EmptyListener giftEmptyListener = new ChatGiftFragmentV2.EmptyListener() {
        @Override
        public void onEmpty() {
        }
    };
    /** The gift panel's extra and guide listeners: neither interface has a method yet, so the room only hands them over. */
    public ChatGiftFragmentV2.ExtraListener giftExtraListener = new ChatGiftFragmentV2.ExtraListener() {
    };
    public ChatGiftFragmentV2.GuideListener giftGuideListener = new ChatGiftFragmentV2.GuideListener() {
    };
    /**
     * A recharge request first stores the gift type for the recharge dialog and then shows it on
     * the given tab; fail-interval values are stored on the parent's fields.
     */
    public ChatGiftFragmentV2.Callback giftCallback = new ChatGiftFragmentV2.Callback() {
        @Override
        public void onRecharge(short type, int tabId, String source) {
            ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
            live.giftType = type;
            live.showRechargeDialog(tabId, source);
        }

        @Override
        public void onFailInterval(int type, int maxDisplay, int interval) {
            ChatFraBase base = ChatFraAudioWatchLive.this;
            base.giftFailType = type;
            base.giftFailMax = maxDisplay;
            base.giftFailInterval = interval;
        }

        @Override
        public void onSwitchScreen() {
            // The screen switch happens only while the activity is alive.
            if (ChatFraAudioWatchLive.this.canSwitchScreen()) {
                ChatFraAudioWatchLive.this.switchScreen();
            }
        }

        @Override
        public void onOpenStarlight() {
            ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
            // The orientation listener is cleared so that a rotation after the starlight page
            // opens triggers nothing.
            live.orientationListener = null;
            VideoDataInfo info = live.videoInfo;
            if (info == null) {
                return;
            }
            // An official host type opens the task list. Any other host opens the daily starlight
            // H5 page with "?vuid=" plus the host uid and "&vid=" plus the live's vid appended,
            // reports event 1905, and does nothing more without veldeRex.
            if (UserTypeUtil.isOfficial(info.hostType)) {
                ChatFraAudioWatchLive.this.showTaskList();
            } else {
                String url = ServerHost.getH5Host() + "/app/starlight/dist/index.html#/daily";
                String fullUrl = url + "?vuid=" + ChatFraAudioWatchLive.this.getHostUid() + "&vid="
                        + ChatFraAudioWatchLive.this.videoInfo.vid;
                StatReporter.report(1905);
                VeldeRex presenter = ChatFraAudioWatchLive.this.veldeRex;
                if (presenter != null) {
                    presenter.openUrl(fullUrl);
                }
            }
        }

        @Override
        public void onPanelShown() {
        }
    };
    /**
     * A head click closes every dialog and opens that user's card, then asks showGiftDialog to
     * dismiss the gift panel.
     */
    public ChatGiftFragmentV2.HeadListener giftHeadListener = new ChatGiftFragmentV2.HeadListener() {
        @Override
        public void onHeadClick(HeadIcon head, boolean isSelf) {
            ChatFraAudioWatchLive.this.dismissAllDialogs();
            ChatFraAudioWatchLive.this.showUserCard(head);
            ChatFraAudioWatchLive.this.showGiftDialog(true, null);
        }

        // Any user type change closes an open anchor dialog and drops it.
        @Override
        public void onUserTypeChange(int userType) {
            AnchorBaseDialog dialog = ChatFraAudioWatchLive.this.anchorDialog;
            if (dialog != null) {
                dialog.dismiss();
                ChatFraAudioWatchLive.this.anchorDialog = null;
            }
        }

        // A guard hit scrolls veldeRex's leader board row back to its start, when both exist.
        @Override
        public void onGuardHit(GuardinMsgContent hitGuardMessage) {
            VeldeRex presenter = ChatFraAudioWatchLive.this.veldeRex;
            if (presenter != null) {
                HorizontalScrollView leadBoardScrollView = presenter.scrollView;
                if (leadBoardScrollView != null) {
                    leadBoardScrollView.scrollToStart();
                }
            }
        }
    };
    /**
     * Only ever rises: onPraiseCountChanged ignores any count not above it.
     */
    public int praiseCount = 0;
    /**
     * When the gift panel reports closing, it is hidden through hideQuadeLio if still shown, and
     * the lucky box refreshes with 0.
     */
    public ChatGiftFragmentV2.PanelListener quadeLioListener = new ChatGiftFragmentV2.PanelListener() {
        @Override
        public void onPanelClosed() {
            LMDialogFragmentProxy proxy = ChatFraAudioWatchLive.this.giftFragment;
            if (proxy != null && proxy.isShow()) {
                ChatFraAudioWatchLive.this.hideQuadeLio();
            }
            ILuckyTreasureBoxPresenter presenter = ChatFraAudioWatchLive.this.luckyBoxPresenter;
            if (presenter != null) {
                presenter.refresh(0);
            }
        }
    };
    /** The input's settings the room hands its input fragment (torrovex's InputConfig holder); nothing fills it yet. */
    public MsgInputFragment.InputConfig inputConfig;
    /** The page source the room's recharge dialog is told (setSource); nothing fills it yet. */
    public String rechargeSource;
    /**
     * Non-null while a recharge dialog is open; its dismiss listener clears it, and
     * showRechargeDialog refuses to open a second one while it is shown.
     */
    public RechargeBaseDialogFragment rechargeDialog = null;
    /**
     * Starts at -1 so the first state message with a time of 0 or more passes. A message whose
     * time is not above the last one is dropped: after 100, another 100 is ignored and 101 is
     * taken.
     */
    public long webGameLastTime = -1L;

    static {
        // Ids that a guest may tap without being sent to the login guide in onClick.
        interactiveViewIds.add(Integer.valueOf(R.id.gift_icon));
        interactiveViewIds.add(Integer.valueOf(R.id.layout_share));
        interactiveViewIds.add(Integer.valueOf(R.id.rl_share));
        interactiveViewIds.add(Integer.valueOf(R.id.img_user_head));
        interactiveViewIds.add(Integer.valueOf(R.id.kcoin_container));
        interactiveViewIds.add(Integer.valueOf(R.id.leader_board_flash_view));
        interactiveViewIds.add(Integer.valueOf(R.id.img_close));
        interactiveViewIds.add(Integer.valueOf(R.id.txt_invite));
        interactiveViewIds.add(Integer.valueOf(R.id.img_invite));
    }

    /**
     * Both the activity and this fragment's views must be ready; the staged tasks test this first.
     */
    public static boolean isLiveAlive(ChatFraAudioWatchLive fra) {
        return fra.isActivityAlive() && fra.viewReady.get();
    }

    /**
     * Static step called from initPanelsTask with this room. It binds the bottom entries once,
     * then wires the chat entry, the room's presenters, the chat list and the announcements.
     */
    public static void initEntryViews(ChatFraAudioWatchLive fra) {
        if (fra.entryController == null) {
            LiveBottomEntryPresenter entryPresenter = fra.entryPresenter;
            // The entry action handler is set before the entries are inflated, so each entry is
            // wired from the start; the controller then binds the presenter to the bottom entry
            // layout.
            entryPresenter.listener = new AudioWatchActionHandler(fra);
            entryPresenter.inflateEntries(20, false, false, 0, null);
            LiveBottomEntryPresenter2 controller = new LiveBottomEntryPresenter2(fra.getContext(),
                    (LiveBottomEntryLayout) fra.mRootView.findViewById(R.id.layout_bottom_entry));
            fra.entryController = controller;
            controller.bind(fra.entryPresenter);
        }
        if (fra.gameCenterPresenter == null) {
            // The game center controller is made once, on the same entry presenter, room and host.
            fra.gameCenterPresenter = new GameCenterController(fra.getActivity(), fra.entryPresenter, fra.roomName, fra.hostUid,
                    new AudioWatchGameListener(fra));
        }
        // The controller made above backs the chat entry and its hint text; a tap on the chat
        // entry lands in onClick's layout_chat branch.
        Objects.requireNonNull(fra.entryController);
        (fra.chatLayoutView = ((LiveBottomEntryPresenter2) fra.entryController).bottomLayout.findViewById(R.id.layout_chat))
                .setOnClickListener(fra);
        fra.chatMsgTextView = (TextView) ((LiveBottomEntryPresenter2) fra.entryController).bottomLayout.findViewById(R.id.chat_msg_tv);
        fra.initChestViews();
        fra.initEntryBadges();
        fra.initRankView(fra.mRootView);
        fra.initGuardView(fra.mRootView);
        fra.initDiamondView(fra.mRootView);
        fra.initRecommendView(fra.mRootView);
        fra.initLuckyView(fra.mRootView);
        // The promotion entry is shown only when the account's promotion switch is 1 and the
        // feature flag does not disable it.
        int promotionSwitch = AccountManager.instance.getAccountInfo().promotionSwitch;
        if (promotionSwitch == 1 && !FeatureFlags.promotionDisabled) {
            fra.initPromotionView(fra.mRootView);
        }
        // Entries 203 and 204 must exist after inflation: their views give the arrow, its red
        // point and the more entry.
        fra.arrowButton = (LMCommonImageView) fra.entryPresenter.getEntry(203).view.findViewById(R.id.arrow_button);
        fra.arrowRedPoint = fra.entryPresenter.getEntry(203).view.findViewById(R.id.arrow_red_point);
        fra.initMoreEntry(fra.entryPresenter.getEntry(204).view);
        fra.initMsgTips();
        fra.chatMsgLayout = (ChatMsgRelativeLayout) fra.mRootView.findViewById(R.id.chat_fra_scroll);
        // In right-to-left locales the chat list is laid out with direction 1,
        // View.LAYOUT_DIRECTION_RTL.
        if (FeatureFlags.isRtl()) {
            fra.chatMsgLayout.setLayoutDirection(1);
        }
        fra.initChatMessageList();
        ChatMessageListController controller = fra.messageListController;
        // The chat list takes the audio layout (live type 10) before it is bound, as the gold game room's.
        controller.liveType = 10;
        controller.bindView(fra.chatMsgLayout);
        fra.announcements = AnnouncementProvider.loadNewsMessages();
        fra.scheduledMessages = AnnouncementProvider.buildAnnouncements();
        // Each non-empty news line becomes an announcement message with "0" at once; empty lines
        // are skipped.
        if (fra.announcements != null) {
            for (int i = 0; i < fra.announcements.length; i++) {
                if (!TextUtils.isEmpty(fra.announcements[i])) {
                    fra.superAddChatMessage(new AnnounceMsgContent(fra.announcements[i], "0"));
                }
            }
        }
        if (fra.scheduledMessages != null) {
            for (int i = 0; i < fra.scheduledMessages.size(); i++) {
                AnnouncementProvider.Announcement config = fra.scheduledMessages.get(i);
                // Only enabled announcements are scheduled, each after its own delaySeconds × 1000
                // ms on mainHandler, so onDestroy drops any that have not run.
                if (config.enabled) {
                    String message = config.content;
                    fra.mainHandler.postDelayed(new AnnounceMsgRunnable(fra, message), config.delaySeconds * 1000);
                }
            }
        }
        fra.onChatListReady();
    }

    // ---- the room's presenters, each made once on the views it binds (as ChatFraAudioUplive makes its
    // LiveBrireRaPresenter: new, initialize on the root with this room, then follow the page lifecycle) ----

    /** The host bar of the header (avatar, name, follow): the host presenter on the header views. */
    public void initHeader(View root) {
        // The host presenter is made and added as a lifecycle observer only once; avatarView is
        // looked up on every call.
        if (hostPresenter == null) {
            LiveHostPresenter presenter = new LiveHostPresenter();
            hostPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        avatarView = root.findViewById(R.id.img_user_head);
    }

    /**
     * The fairway bars over the seats: the task module's viewer presenter (comment tasks, its floating window in
     * fairwaySecond), made once on the room's root.
     */
    public void initFairway(View root) {
        if (taskPresenter == null) {
            taskPresenter = new LiveMeTaskImpl().initializeWatchLivePresenter(root, this);
        }
    }

    /** The leader board and its flash text under the header. */
    public void initRankView(View root) {
        // The leader board loads only when the presenter is first made, so the later initRankInfo
        // call neither rebuilds nor reloads it.
        if (leaderBoardRankPresenter == null) {
            LearerBoardRankPresenter presenter = new LearerBoardRankPresenter();
            leaderBoardRankPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
            loadLeaderBoard();
        }
    }

    /** The guard entry of the room. */
    public void initGuardView(View root) {
        if (guardPresenter == null) {
            LiveGuardPresenter presenter = new LiveGuardPresenter();
            guardPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The diamond (contribution) entry; it shows the host's k-coin total. */
    public void initDiamondView(View root) {
        if (diamondPresenter == null) {
            LiveDiamondPresenter presenter = new LiveDiamondPresenter();
            diamondPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        // The k-coin view refreshes on every call, even when the presenter already existed.
        refreshKcoinView();
    }

    /** The "for you" recommend button and drawer. */
    public void initRecommendView(View root) {
        if (recommendPresenter == null) {
            LiveRecommendPresenter presenter = new LiveRecommendPresenter();
            recommendPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The lucky treasure box (bonus setting) of the room. */
    public void initLuckyView(View root) {
        if (luckyBoxPresenter == null) {
            LuckyTreasureBoxPresenter presenter = new LuckyTreasureBoxPresenter();
            luckyBoxPresenter = presenter;
            // One instance is kept under both names: this room reads luckyBoxPresenter and the
            // parent class reads luckyTreasureBoxPresenter.
            luckyTreasureBoxPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The audio room's base view (its title). */
    public void initAudioBase() {
        if (audioBasePresenter == null) {
            LiveAudioBasePresenter presenter = new LiveAudioBasePresenter();
            audioBasePresenter = presenter;
            presenter.initialize(mRootView, this);
            getLifecycle().addObserver(presenter);
            // The title is set only when videoInfo is known at creation; onViewCreated also sets
            // it on an existing presenter.
            if (videoInfo != null) {
                presenter.setTitle(videoInfo.title);
            }
        }
    }

    /** The room's treasure box entry (bonus info, box dialog), made once. */
    public void initTreasureBox() {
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
        if (presenter != null) {
            presenter.setRankVisible(show);
        }
    }

    /** Whether a gift goes to the seat users: while the room's call runs. */
    public boolean isVcallGiftMode() {
        // setVcallActive can run before the seat answer arrives, so the control must exist too.
        return vcallActive && vcallControl != null;
    }

    @Override
    public boolean handleLowBalance(int giftId) {
        // A recharge dialog opens only when the parent reports the low balance handled, and it
        // uses the gift id as the tab.
        if (!super.handleLowBalance(giftId)) {
            return false;
        }
        showRechargeDialog(giftId, null);
        return true;
    }

    @Override
    public void showOperatorDialog(boolean replaceOperator, boolean isNotLinked) {
        // An open operator dialog is closed before a new one is built and shown, so only one is on
        // screen.
        LMDialogItem operatorDialog = this.operatorDialog;
        if (operatorDialog != null && operatorDialog.isShow()) {
            this.operatorDialog.dismiss();
        }
        (this.operatorDialog = DialogSdkUtil.createOperatorDialog(playerActivity, replaceOperator, isNotLinked)).show();
    }

    @Override
    public void showCloseGuide() {
        // The guide counts as shown even when the dialog was already up or was never built.
        LMDialogItem dialog = guideDialog;
        if (dialog != null && !dialog.isShow()) {
            guideDialog.show();
        }
        LiveGuideState.getInstance().markShown();
    }

    @Override
    public void onRecordError() {
        // The recovery runs on the main handler because it changes views; the record dialog must
        // still exist when it runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatFraAudioWatchLive.this.overlayView2.stopRecord(3);
                ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
                live.overlayView2 = null;
                // With layoutMode 0 the praise view and entry bar are left as they are; the bottom
                // bar and input come back in both modes.
                if (live.layoutMode != 0) {
                    RelativeLayout layout = live.praiseView;
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                    }
                    live.entryPresenter.setVisible(true);
                }
                ChatFraAudioWatchLive.this.setBottomVisible(true);
                MsgInputFragment fragment = ChatFraAudioWatchLive.this.msgInputFragment;
                if (fragment != null) {
                    fragment.setInputVisibility(View.VISIBLE);
                }
            }
        });
    }

    // RecordDialog.RecordCallback: the start and end of a clip change nothing in this room (as in the host rooms).
    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordEnd(boolean commit) {
    }

    /** The record dialog went back to its first state: the input bar stays hidden while it is up (as in the host rooms). */
    @Override
    public void onRecordReset() {
        MsgInputFragment fragment = this.msgInputFragment;
        if (fragment != null) {
            fragment.setInputVisibility(View.INVISIBLE);
        }
    }

    /** The record dialog closed: the input bar stays hidden (as in the host rooms). */
    @Override
    public void onDialogDismiss() {
        MsgInputFragment fragment = this.msgInputFragment;
        if (fragment != null) {
            fragment.setInputVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPanelsEnabled(boolean enabled) {
        super.setPanelsEnabled(enabled);
    }

    @Override
    public void onAnchorLevelUp(AnchorLevelUpData data) {
        // Only levels above 20 that beat the stored one are kept: levels 18, 25 and 22 in turn
        // leave maxAnchorLevel at 25.
        if (isActivityAlive()) {
            int level = data.level;
            if (level > 20 && level > maxAnchorLevel) {
                maxAnchorLevel = level;
            }
        }
    }

    @Override
    public void onHostHeadClick() {
        // While hostCardBlocked is set, neither the card nor report 1702 happens.
        if (!hostCardBlocked) {
            showUserCard(hostUid);
            StatReporter.report(1702);
        }
    }

    @Override
    public void onRefreshRoom() {
        LiveVideoPlayerActivity playerActivity = this.playerActivity;
        // The player fragment refreshes the room only while this fragment is attached.
        if (playerActivity != null && playerActivity.currentFragment != null && isAdded()) {
            this.playerActivity.currentFragment.refreshRoom();
        }
    }

    @Override
    public void onShare(String linkUrl) {
        if (shareFragment != null) {
            // The link is kept as capturePath and shareCapture is set before dismiss closes the
            // capture dialog, so the following showShare sends the capture.
            shareCapture = true;
            this.capturePath = linkUrl;
            dismiss();
            showShare();
            new ContentValues().put("kid", Integer.valueOf(2));
        }
    }

    @Override
    public void hideInputPanel() {
        MsgInputFragment fragment = msgInputFragment;
        if (fragment == null) {
            return;
        }
        // Nothing happens unless the input is showing; changeKeyboardState(0) closes it, the
        // room's layout is restored, and the keyboard callback hears false.
        if (fragment.isInputShowing()) {
            msgInputFragment.changeKeyboardState(0);
            updateInputVisibility(false);
            ChatFraSdk.KeyboardCallback callback = this.sdkListener2;
            if (callback != null) {
                ((PlayerKeyboardCallback) callback).onInputShown(false);
            }
        }
    }

    @Override
    public void stopMyVcall(VCall$StopReason reason) {
        // The caller's stack trace is logged with the stop reason before the control stops this
        // user's own call.
        KewlLiveLogger.log("VcallPlay", "stopMyVcall " + reason + "   " + Log.getStackTraceString(new Throwable()));
        LiveRoomAudioLiveVcallControl control = vcallControl;
        if (control != null) {
            control.stopMyself();
        }
    }

    @Override
    public boolean isSlideEnabled() {
        // Sliding to another room is off while this user is in a call.
        return !isInVcall();
    }

    @Override
    public int onChargePrize(ChargePrizeMsgContent content) {
        content.toString();
        // Every prize message opens a prize dialog and is answered with 1.
        Context context = getContext();
        RechagePrizeDialog dialog = new RechagePrizeDialog(context);
        dialog.prizeContent = content;
        dialog.show();
        return 1;
    }

    @Override
    public void onVideoInfoUpdated(VideoDataInfo info) {
        // videoInfo is replaced only when one was already set, the activity is alive and a player
        // host exists; the player fragment gets the same info.
        if (info != null && isActivityAlive() && videoInfo != null) {
            ChatFraSdk.PlayerHost playerHost = this.playerHost;
            if (playerHost != null) {
                videoInfo = info;
                ((LiveVideoPlayerFragment) playerHost).updateVideoInfo(info);
            }
        }
    }

    @Override
    public void onSysMsg(LetterSysMsgContent letterSysMsgContent) {
        // Only type 3 messages with status 2 are handled: the status becomes 1, the message is
        // updated, and the gift panel hides 600 ms later.
        if (letterSysMsgContent != null && letterSysMsgContent.type == 3 && letterSysMsgContent.status == 2) {
            letterSysMsgContent.status = 1;
            updateLetterSysMsg(letterSysMsgContent);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatFraAudioWatchLive.this.hideQuadeLio();
                }
            }, 600L);
        }
    }

    @Override
    public int getPraiseCount() {
        PraiseView view = praiseView;
        if (view != null) {
            // Without the praise view the count is 0.
            return view.getmAllPraseCount();
        }
        return 0;
    }

    @Override
    public void onGroupAudioOper(GroupAudioOperMsgContent msgContent) {
        // Seat operation messages go to the seat control; before the seats exist they are dropped.
        AudioVcallControl control = vcallControl;
        if (control != null) {
            control.onAudioOperMessage(msgContent);
        }
    }

    /**
     * dismiss true closes the gift panel. false first gives it the seat list in call mode or null
     * otherwise, then opens it with params and no pending gift. Nothing happens without videoInfo,
     * the panel or a live activity.
     */
    public void showGiftDialog(boolean dismiss, QuadeLioParams params) {
        if (videoInfo != null && giftFragment != null && isActivityAlive()) {
            if (!dismiss && giftFragment != null) {
                if (isVcallGiftMode()) {
                    LiveRoomAudioLiveVcallControl control = vcallControl;
                    if (control != null) {
                        giftFragment.setVcallUsers(control.getUserList());
                    } else {
                        giftFragment.setVcallUsers(null);
                    }
                } else {
                    giftFragment.setVcallUsers(null);
                }
            }
            if (dismiss) {
                giftFragment.dismiss();
            } else {
                ChatGiftFragmentV2 fragment = giftFragment;
                fragment.pendingGift = null;
                fragment.openParams = params;
                fragment.show(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
            }
        }
    }

    /** Whether the task list dialog is up. */
    public final boolean isTaskListShowing() {
        return taskListFragment != null && taskListFragment.isShow();
    }

    /** Shows the host's k-coin total again after it changed. */
    public final void refreshKcoinView() {
        // The k-coin total shown is the parent's hostKCoin.
        onCountChanged(hostKCoin);
    }

    @Override
    public void onCountChanged(long kcoin) {
        ILiveDiamondPresenter presenter = diamondPresenter;
        if (presenter != null) {
            // The formatted count goes through setHostName.
            presenter.setHostName(ChatMsgUtils.formatCount(kcoin));
        }
    }

    @Override
    public int onSittingReward(SittingRewardMsgContent content) {
        // The dialog is shown from the main handler only if the activity is still alive and
        // content is not null; the caller gets 1 at once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseFra fra = ChatFraAudioWatchLive.this;
                if (fra.isActivityAlive() && content != null) {
                    SittingResultDialog dialog = SittingResultDialog.create(fra.act);
                    dialog.rewardContent = content;
                    dialog.show();
                }
            }
        });
        return 1;
    }

    public AudienceVcallPlayer getAudioEngine() {
        // Requires the player activity and its current fragment, whose call player is the audio
        // engine.
        return playerActivity.currentFragment.vcallPlayer;
    }

    @Override
    public void playHeaderShowAnim() {
        // true plays the header's show direction.
        new HeaderAnimationFactory().playAnimation(new HeaderAnimationFactory.AnimationParams(getVisibleViews(), true), getLifecycle()).start();
    }

    @Override
    public void showTaskList() {
        // Any pending orientation listener is dropped before the task list opens.
        orientationListener = null;
        if (isActivityAlive()) {
            hideKeyboard();
            LMDialogFragmentProxy proxy = taskListFragment;
            if (proxy != null) {
                // Opening the task list also closes the share panel and the gift panel, so the
                // task list is the only sheet left; the gift panel must already exist here.
                proxy.show(getChildFragmentManager(), "TaskListFragment");
            }
            LMDialogFragmentProxy share = this.shareFragment;
            if (share != null && share.isShow()) {
                this.shareFragment.dismiss();
            }
            if (giftFragment.isShow()) {
                showGiftDialog(true, null);
            }
            MsgInputFragment fragment = msgInputFragment;
            if (fragment != null) {
                fragment.setInputVisibility(View.INVISIBLE);
            }
            ChatFraSdk.KeyboardCallback callback = this.sdkListener2;
            if (callback != null) {
                // The keyboard callback's owner scroll layout is told that the task list is
                // showing.
                ScrollFrameLayout scrollLayout = ((PlayerKeyboardCallback) callback).owner.scrollLayout;
                if (scrollLayout != null) {
                    scrollLayout.setTaskListShow(true);
                }
            }
        }
    }

    @Override
    public Rect getRect(String name, boolean isHost) {
        return getUserRect(name, isHost);
    }

    /**
     * The live's info came: the audio live asks for its seats (the live's beam positions, which for room type 10
     * parse as the room's online list), and their answer makes the room's seat control (onVcallInfoLoaded) on the
     * main thread. An answer that comes before the room's seat layout is inflated waits in pendingTasks, which the
     * room's start step posts. The seat control is also the one the audio base's face reset and interact read.
     */
    @Override
    public void setVideoInfo2(VideoDataInfo info) {
        // Seats are requested only when no seat control exists yet; the answer is handled on the
        // main thread.
        super.setVideoInfo2(info);
        if (vcallControl == null) {
            HttpManager.getInstance().sendMessage(new BeamPositionRequest(info.vid, 0, 0, new ResultCallback() {
                @Override
                public void onResult(final int code, final Object result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a code of 1 with a beam-position result is used; any other
                            // answer is dropped.
                            if (code != 1 || !(result instanceof BeamPositionRequest.BeamPositionResult)) {
                                return;
                            }
                            BeamPositionRequest.BeamPositionResult seats = (BeamPositionRequest.BeamPositionResult) result;
                            // The answer must hold the room's online list, as onVcallInfoLoaded
                            // reads it as that type.
                            if (!(seats.data instanceof OnlineListRequest.OnlineListResult)) {
                                return;
                            }
                            // Before the seat layout exists, this same runnable waits in
                            // pendingTasks and reruns when startLiveTask posts it.
                            if (vcallLayout == null) {
                                pendingTasks.add(this);
                                return;
                            }
                            // A second answer or a dead activity changes nothing, so only one seat
                            // control is built.
                            if (vcallControl != null || !isActivityAlive()) {
                                return;
                            }
                            RequestResult.Response response = new RequestResult.Response();
                            response.data = seats.data;
                            onVcallInfoLoaded(seats.roomType, response);
                            // The new control is also handed to the parent's vcallControl2.
                            vcallControl2 = vcallControl;
                        }
                    });
                }
            }));
        }
    }

    @Override
    public void onVcallInfoLoaded(int connectType, RequestResult.Response result) {
        OnlineListRequest.OnlineListResult contributeUser = (OnlineListRequest.OnlineListResult) result.data;
        // result.data must be the audio room's online list, and videoInfo must be set, before the control is
        // built.
        VideoDataInfo info;
        // The viewer's audio control gets the room, the live's tc room id, the activity, the
        // live's voice number and the player's audio engine.
        AudienceAudioLiveVcallControl control = new AudienceAudioLiveVcallControl(roomName, info = videoInfo, info.tcRoomId,
                getActivity(), videoInfo.voiceNumber, getAudioEngine());
        vcallControl = control;
        // The views are bound before the call starts and the room's seat list arrives; the room
        // then listens to the control's call and seat events.
        control.initView(vcallLayout);
        vcallControl.initVcall();
        vcallControl.onRoomInfoReceived(contributeUser);
        LiveRoomAudioLiveVcallControl liveRoomAudioLiveVcallControl = vcallControl;
        liveRoomAudioLiveVcallControl.vcallListener = this;
        liveRoomAudioLiveVcallControl.listener = this;
        if (getAudioEngine() != null) {
            // Each remote volume report from the engine's sound monitor (started with 400) updates
            // that user's speaking state on the seats.
            getAudioEngine().startSoundMonitor(400, new AudienceVcallPlayer.VolumeListener() {
                @Override
                public void onRemoteAudioVolume(String uid, int volume, int flag) {
                    ChatFraAudioWatchLive.this.vcallControl.updateSpeakState(uid, volume, flag);
                }
            });
        }
        // A vcall whose room plays game type 2 (the web game) also joins the web game as soon as the vcall starts.
        if (contributeUser.gameType == 2) {
            AdStatistics.startBrareVex(roomName, isHost, new BrareVexResultHandler(this));
        }
    }

    @Override
    public boolean isInVcall() {
        AudioVcallControl control = vcallControl;
        if (control != null) {
            return control.isVcalling();
        }
        return false;
    }

    @Override
    public void hideInputBar() {
        MsgInputFragment fragment = msgInputFragment;
        if (fragment != null) {
            fragment.setInputVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBonusMsg(BonusMsgContent content) {
        // The keyboard is hidden after the parent handles the bonus.
        super.onBonusMsg(content);
        hideKeyboard();
    }

    @Override
    public BonusQueueManager getBonusQueue() {
        return chestController;
    }

    /**
     * A treasure box in the audio room: it shows in the chat and, as the room plays no gift animations, its red packet
     * opens at once, as the video room's animation end opens it (ExpensiveGiftDisappearRunnable).
     */
    @Override
    public void onTreasureBox(TreasureboxMsgContent msg) {
        super.onTreasureBox(msg);
        if (treasureBoxManager != null) {
            treasureBoxManager.showTreasureBox(msg, videoInfo, anchorInfo, getVideoType());
        }
    }

    /** Whether the team recharge share dialog is open. */
    public boolean isGroupRechargeShowing() {
        return groupRechargeShareDialog != null && groupRechargeShareDialog.isShow();
    }

    public final void showGroupRechargeShare() {
        // It opens only when the dialog exists, is not already up and the activity is alive. It
        // then closes the share panel, the gift panel and the task list.
        if (groupRechargeShareDialog != null && !isGroupRechargeShowing() && isActivityAlive()) {
            hideKeyboard();
            groupRechargeShareDialog.show(getChildFragmentManager(), "ShareGroupRechargeFragment");
            LMDialogFragmentProxy share = this.shareFragment;
            if (share != null && share.isShow()) {
                this.shareFragment.dismiss();
            }
            if (giftFragment.isShow()) {
                showGiftDialog(true, null);
            }
            if (isTaskListShowing()) {
                taskListFragment.dismiss();
            }
        }
    }

    @Override
    public void reportWhisperEntry() {
        BasicUserInfo hostInfo = playerActivity.currentFragment.accountInfo;
        if (hostInfo != null) {
            // Type 102 when the whisper entry has no unread messages and 101 otherwise; the report
            // carries the host uid, the viewer's uid and the vid, or "" without videoInfo.
            int type = whisperEntry.getUnreadNum() == 0 ? 102 : 101;
            String rid = hostInfo.uid;
            String uid = AccountManager.instance.getUid();
            VideoDataInfo info = videoInfo;
            LiveHelper.reportWhisperEntry(2, type, 1, rid, uid, info != null ? info.vid : "");
        }
    }

    /**
     * flag is a boxed Boolean and is unboxed, so it must not be null. toggleInput passes TRUE when
     * the input opens and FALSE when it closes.
     */
    public final void setChatListLocked(Boolean flag) {
        ChatMessageListController controller = messageListController;
        if (controller != null) {
            controller.showNoticeDelayed(flag);
            if (flag) {
                messageListController.showNoticeDelayed(flag);
            } else {
                messageListController.showNoticeDelayed(flag);
            }
        }
    }

    public final void updateInputVisibility(boolean isKeyboardShow) {
        // layoutMode 0 leaves every view alone. Otherwise, with the keyboard up the input
        // container shows, the praise view goes INVISIBLE and, in mode 1, the entry bar hides;
        // hiding reverses this and copies the draft into the chat hint.
        if (layoutMode == 0) {
            return;
        }
        View view = inputContainerView;
        if (view != null) {
            view.setVisibility(isKeyboardShow ? View.VISIBLE : View.GONE);
        }
        RelativeLayout layout = praiseView;
        if (layout != null) {
            layout.setVisibility(isKeyboardShow ? View.INVISIBLE : View.VISIBLE);
        }
        MsgInputFragment fragment = msgInputFragment;
        if (fragment != null && !isKeyboardShow) {
            String text = fragment.getInputText();
            chatMsgTextView.setText(text);
        }
        if (layoutMode == 1) {
            entryPresenter.setVisible(!isKeyboardShow);
        }
    }

    @Override
    public void onMessageQueueRefresh() {
        ShowConfigLoader controller = imController;
        if (controller != null) {
            // The message queue reloads with true and 0.
            controller.reload(true, 0);
        }
    }

    /**
     * Only viewers can toggle. Signed-out users go to login, and the account info is refreshed
     * first. A user forbidden to talk cannot open the input but can still close it.
     */
    public final void toggleInput() {
        if (!isViewer) {
            return;
        }
        if (!AccountManager.instance.isLoggedIn()) {
            AppState.SessionListener router = AppState.sessionListener;
            Application application = AppState.application;
            Objects.requireNonNull((AppHelper2) router);
            LoginMainAct.launchLoginMain(application, 2, 5);
            return;
        }
        AccountHelper.refreshAccountInfo(null, "ChatFraAudioWatchLive");
        // The forbid check applies only to opening: with the input already showing, it closes as
        // usual.
        if (talkState.forbidden && !isInputShowing()) {
            ToastUtil.showToast(act, ResourceProvider.getInstance().getString(R.string.chat_forbid_me_talk), 1000);
            return;
        }
        // The chat list locks while the input opens and unlocks when it closes.
        if (isInputShowing()) {
            setChatListLocked(Boolean.FALSE);
        } else {
            setChatListLocked(Boolean.TRUE);
        }
        Objects.requireNonNull(messageListController);
        if (isInputShowing()) {
            hideKeyboard();
        } else {
            showInputPanel();
        }
    }

    @Override
    public void onUserClick(String userId) {
        // The host's own uid goes through onHostHeadClick, so hostCardBlocked and the report
        // apply; any other uid opens its card directly.
        if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, getHostUid())) {
            onHostHeadClick();
        } else {
            showUserCard(userId);
        }
    }

    @Override
    public void onSystemMessage(SystemMessage message) {
        // The gift panel hides before the parent handles the system message.
        hideQuadeLio();
        super.onSystemMessage(message);
    }

    @Override
    public boolean onSendClick(String text) {
        // When the parent consumes the text, none of the checks or reports below run.
        if (super.onSendClick(text)) {
            return true;
        }
        StringBuilder builder = StringBuilders.of("ChatFraWatchLive:onSendClick uid: ");
        LogUtils.appendUid(AccountManager.instance, builder, " vid: ");
        KewlLiveLogger.log(builder.append(roomName).toString());
        // Off the main thread, the text is checked against the host's word list and posted on
        // EventBus with the result. A locked chat hides the input back on the base handler, since
        // views change only on the main thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                boolean badContent = WordChecker.getInstance().checkWords(text, ChatFraAudioWatchLive.this.hostUid);
                EventBus.getDefault().post(new IMStateMachine.SendTextEvent(text, badContent));
                if (ChatFraAudioWatchLive.this.isChatLocked()) {
                    ChatFraAudioWatchLive.this.mBaseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ChatFraAudioWatchLive.this.hideInputPanel();
                        }
                    });
                }
                ChatFraAudioWatchLive.this.onCommentSent();
                StringBuilder builder1 = new StringBuilder();
                builder1.append("ChatFraWatchLive:containsSensitiveWord badContent: ");
                builder1.append(badContent);
                builder1.append(" uid: ");
                LogUtils.appendUid(AccountManager.instance, builder1, " vid: ");
                builder1.append(ChatFraAudioWatchLive.this.roomName)
                        .append(" ").append(text).toString();
            }
        });
        // With a comment task running, the report carries the text and the task id; otherwise only
        // the room and source.
        if (commentTaskActive) {
            CommentTaskReporter.reportWithText(roomName, getTaskSource(), text, commentTaskId);
        } else {
            CommentTaskReporter.report(roomName, getTaskSource());
        }
        sentCommentCount++;
        ITaskWatchLivePresenter taskPresenter = this.taskPresenter;
        if (taskPresenter != null) {
            taskPresenter.comment();
        }
        // Any text that reaches this point counts as sent and returns true.
        return true;
    }

    @Override
    public void initChestViews() {
        // The parent's chest views come first; then the bonus queue is made on the room's
        // high-priority dialog queue and main handler and started.
        super.initChestViews();
        chestLayout = (FrameLayout) mRootView.findViewById(R.id.chest_layout);
        (chestController = new BonusQueueManager(this.act, highPriorityDialogQueue, mainHandler, roomName, false)).start();
        BonusQueueManager controller = chestController;
        controller.listener = new BonusQueueManager.QueueListener() {
            @Override
            public void onEntryStarted() {
            }

            /** A chest's result is on screen: an open recharge dialog and the gift panel show the new balance. */
            @Override
            public void onResultShown() {
                // A chest result can change the balance, so an open recharge dialog refreshes and
                // the gift panel refreshes its balance.
                RechargeBaseDialogFragment fragment = ChatFraAudioWatchLive.this.rechargeDialog;
                if (fragment != null) {
                    fragment.refresh();
                }
                ChatGiftFragmentV2 gift = ChatFraAudioWatchLive.this.giftFragment;
                if (gift != null) {
                    gift.refreshBalance();
                }
            }

            @Override
            public void onEntryFinished() {
            }
        };
        Activity act = this.act;
        // The chest callback is taken from the player fragment's chest state only when the
        // activity is the player activity.
        if (act instanceof LiveVideoPlayerActivity) {
            controller.chestCallback = ((LiveVideoPlayerActivity) act).currentFragment.chestState;
        }
        (pelmeNiaController = new PelmeNiaManager(act, highPriorityDialogQueue, mainHandler, false, videoInfo, selriLioHelper)).start();
        // The PelmeNia manager shares the same dialog queue and handler; its listener drives the
        // gift panel and the leader board.
        pelmeNiaController.listener = new PelmeNiaManager.PelmeNiaListener() {
            @Override
            public void onDismissed() {
                // Source 7 is set only when the gift panel is not already up; openQuadeLio is then
                // called either way and still obeys its 200 ms throttle and login check.
                if (!ChatFraAudioWatchLive.this.isQuadeLioShowing()) {
                    ChatGiftFragmentV2 gift = ChatFraAudioWatchLive.this.giftFragment;
                    if (gift != null) {
                        gift.openSource = 7;
                    }
                }
                ChatFraAudioWatchLive.this.openQuadeLio(null, null);
            }

            @Override
            public void onBonusShown(PelmeNiaMessages.PelmeNiaBean bean) {
                LearerBoardRankPresenter presenter = ChatFraAudioWatchLive.this.leaderBoardRankPresenter;
                if (presenter != null) {
                    presenter.showPelmeNia(bean.phaseText, bean.imageUrl);
                }
            }

            @Override
            public void onBonusClosed(PelmeNiaMessages.PelmeNiaBean bean, boolean success) {
                // A failed close with a bean shows its phase text and image on the leader board
                // again; a successful close or a null bean changes nothing.
                if (!success) {
                    if (bean == null) {
                        return;
                    }
                    LearerBoardRankPresenter presenter = ChatFraAudioWatchLive.this.leaderBoardRankPresenter;
                    if (presenter != null) {
                        presenter.showPelmeNia(bean.phaseText, bean.imageUrl);
                    }
                }
            }

            @Override
            public void onBonusClicked(PelmeNiaMessages.PelmeNiaBean bean) {
            }
        };
        // The treasure box presenter is made last, so startLiveTask's fetchBonusInfo finds it.
        initTreasureBox();
    }

    @Override
    public boolean canShowSlideGuide() {
        // With a player fragment, both the parent and the fragment's slideGuideEnabled must agree;
        // without one, the parent alone decides.
        boolean ret = super.canShowSlideGuide();
        LiveVideoPlayerFragment liveVideoPlayerFragment = playerActivity.currentFragment;
        if (liveVideoPlayerFragment != null) {
            ret = ret && liveVideoPlayerFragment.slideGuideEnabled;
        }
        return ret;
    }

    @Override
    public void onBeamStopped() {
        LiveVideoPlayerActivity playerActivity = this.playerActivity;
        if (playerActivity != null) {
            LiveVideoPlayerFragment playerFragment = playerActivity.currentFragment;
            if (playerFragment != null) {
                // Scrolling between rooms comes back when the beam stops; onVcallStart turns it
                // off.
                playerFragment.setIsCanScroll(true);
                LogHelper.d("DrawingGameUtil", "onBeamStop setIsCanScroll(true)");
            }
        }
    }

    @Override
    public void openQuadeLio(GiftSelectedInfo giftInfo, QuadeLioParams params) {
        // The report is sent before the throttle and login checks, so a dropped click is still
        // reported; its follow value is 1 when following and 2 otherwise.
        if (giftFragment == null) {
            return;
        }
        VideoDataInfo info = videoInfo;
        if (info != null) {
            QuadeLioReporter reporter = QuadeLioReporter.INSTANCE;
            QuadeLioReporter.report(1, -1, 1, 2, "", "", -1, "", "-1", -1, "", info.vid, info.userId, info.anchorLevel,
                    info.verifyVb, info.levelVb, info.countryCode, info.area, isFollowed ? 1 : 2, 2);
        }
        // Clicks within 200 ms of the last accepted one are dropped.
        if (System.currentTimeMillis() - this.lastGiftClickTime < 200L) {
            return;
        }
        if (!AccountManager.instance.isLoggedIn()) {
            AppState.SessionListener router = AppState.sessionListener;
            Application application = AppState.application;
            Objects.requireNonNull((AppHelper2) router);
            LoginMainAct.launchLoginMain(application, 2, 8);
            return;
        }
        ChatGiftFragmentV2 gift = giftFragment;
        if (gift != null) {
            gift.setVcallControl(vcallControl);
        }
        this.lastGiftClickTime = System.currentTimeMillis();
        // An open input is closed first, at most once every 1500 ms.
        if (isInputShowing() && System.currentTimeMillis() - lastLoginPromptTime > 1500L) {
            lastLoginPromptTime = System.currentTimeMillis();
            toggleInput();
        }
        // The panel opens 180 ms later and only if it is not already showing by then; the input
        // bar is then hidden behind it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LMDialogFragmentProxy proxy = ChatFraAudioWatchLive.this.giftFragment;
                if (proxy != null && !proxy.isShow()) {
                    ChatFraAudioWatchLive.this.showGiftDialog(false, params);
                    MsgInputFragment fragment = ChatFraAudioWatchLive.this.msgInputFragment;
                    if (fragment != null) {
                        fragment.setInputVisibility(View.INVISIBLE);
                    }
                }
            }
        }, 180L);
        PrefsStore preferences = this.preferences;
        String uid = AccountManager.instance.getUid();
        long clickTime = this.lastGiftClickTime;
        Objects.requireNonNull(preferences);
        // The click time is stored under "gifticon_click_time" followed by the uid.
        preferences.setLongValue("gifticon_click_time" + uid, clickTime);
        Objects.requireNonNull(LiveGuideState.getInstance());
        AppHelper.putBoolean("cfg_gift_icon_has", true);
        String vid = roomName;
        ContentValues values = new ContentValues();

        // A null live id becomes empty and any "&" becomes "_", so "a&b" is stored as "a_b"; the
        // uid gets the same treatment below.
        if (vid == null) {
            vid = "";
        }

        if (!TextUtils.isEmpty(vid)) {
            vid = vid.replace("&", "_");
        }

        values.put("liveid2", vid);
        String userId = AccountManager.instance.getUid();
        if (userId == null) {
            userId = "";
        }

        if (!TextUtils.isEmpty(userId)) {
            userId = userId.replace("&", "_");
        }

        values.put("userid2", userId);
    }

    @Override
    public void onRechargeRequest() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A recharge request from the queue opens the dialog on tab 801 on the main
                // thread.
                ChatFraAudioWatchLive.this.showRechargeDialog(801, null);
            }
        });
    }

    @Override
    public void onGroupRecharge(OrderGroupRechargeMsgContent content) {
        // Only a message for the signed-in user, while the player activity is alive, opens the
        // join dialog after hiding the panels; its confirm opens the group recharge share.
        Activity activity = this.playerActivity;
        if (activity != null && !activity.isDestroyed() && !this.playerActivity.isFinishing()
                && content.getUid().equals(AccountManager.instance.getUid())) {
            hidePanels();
            ((BaseDialog) DialogSdkUtil.showJoinGroupRechargeDialog(this.playerActivity, content.getRestTime(),
                    content.getPrizeDataList(), new DialogSdkUtil.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    ChatFraAudioWatchLive.this.showGroupRechargeShare();
                }
            })).show();
        }
    }

    @Override
    public void closeAllLayers() {
        ChatMessageListController controller = messageListController;
        if (controller != null) {
            Objects.requireNonNull(controller);
        }
        // An open record dialog is stopped with 2 and dropped; then the gift panel, the capture
        // dialog and the keyboard close.
        RecordDialog overlay = this.overlayView2;
        if (overlay != null && overlay.isDialogShowing()) {
            this.overlayView2.stopRecord(2);
            this.overlayView2 = null;
        }
        LMDialogFragmentProxy proxy = giftFragment;
        if (proxy != null) {
            proxy.dismiss();
        }
        dismiss();
        hideKeyboard();
    }

    /** The room's gift entry (AudioWatchActionHandler, entry 202): opens the gift panel for the request. */
    @Override
    public void sendGift(GiftSelectedInfo giftInfo, ChatRequest request) {
        // The request is attached to the gift panel before it opens, when the panel exists.
        if (giftFragment != null) {
            giftFragment.chatRequest = request;
        }
        openQuadeLio(giftInfo, null);
    }

    @Override
    public void openGiftTab(int tabId) {
        // -1 means no auction.
        openGiftTabWithAuction(tabId, -1);
    }

    @Override
    public void showWhisper(boolean needCancelShare) {
        // Nothing opens while whisper is blocked or the state is saved. With needCancelShare and
        // known host info, a fresh whisper panel replaces any old one; the parent then shows it
        // only if one exists.
        if (!isWhisperBlocked() && !stateSaved) {
            AccountInfo hostInfo = playerActivity.currentFragment.accountInfo;
            if (hostInfo != null && needCancelShare) {
                LMDialogFragmentProxy proxy = whisperFragment;
                if (proxy != null) {
                    proxy.dismiss();
                    whisperFragment = null;
                }
                VideoDataInfo info = videoInfo;
                WhisperMainFra fra = new WhisperMainFra();
                fra.mContext = getActivity();
                fra.anchorInfo = hostInfo;
                fra.videoInfo = info;
                whisperFragment = fra;
            }
            if (whisperFragment != null) {
                super.showWhisper(needCancelShare);
            }
        }
    }

    @Override
    public void addChatMessage(MessageContent content) {
        super.addChatMessage(content);
    }

    @Override
    public void setKeyboardCallback(ChatFraSdk.KeyboardCallback callback) {
        this.sdkListener2 = callback;
    }

    @Override
    public boolean checkVideoInfo() {
        boolean ret = super.checkVideoInfo();
        LogHelper.d("ChatFraWatchLive", "checkVideoInfo = " + ret);
        return ret;
    }

    @Override
    public void onPraiseCountChanged(int allPrase, boolean isHost) {
        // A count not above the stored one is ignored; e.g. 40 after 50 changes nothing.
        if (allPrase <= praiseCount) {
            return;
        }
        praiseCount = allPrase;
        ShareVideoFragment fragment = this.shareFragment;
        if (fragment != null && shareInitialized) {
            fragment.setPraiseCount(allPrase);
        }
    }

    @Override
    public boolean isQuadeLioShowing() {
        LMDialogFragmentProxy proxy = giftFragment;
        if (proxy != null) {
            return proxy.isShow();
        }
        return false;
    }

    @Override
    public void initKcoin(KCoinInfo info) {
        // Only info for this room's host updates the numbers: the totals keep the larger of old
        // and new, so 500 after 620 stays 620, while the rate is replaced. A null info resets the
        // totals to 0 and the rate to 1.
        if (info != null) {
            kCoinInfo = info;
        }
        if (info != null) {
            StringBuilders.of("initKcoin   kCoinInfo.mHostCurrencyNum:")
                    .append(info.hostCurrencyNum).append(" old mHostKCoin:").append(hostKCoin).append(" hostid ").append(info.hostUid)
                    .append(" mBoZhuUid ").append(hostUid).toString();
            if (TextUtils.equals(info.hostUid, hostUid)) {
                hostKCoin = Math.max(info.hostCurrencyNum, hostKCoin);
                hostStarCount = Math.max(info.extraNum, hostStarCount);
                this.hostCoinCount = Math.max(info.liveKCoin, this.hostCoinCount);
                kcoinRate = info.coinRate;
            }
        } else {
            hostKCoin = 0L;
            this.hostCoinCount = 0;
            hostStarCount = 0;
            kcoinRate = 1;
        }
        ChatFraSdk.PlayerHost playerHost = this.playerHost;
        if (playerHost != null) {
            // The player fragment gets the same coin count, then the k-coin view refreshes.
            int coinCount = this.hostCoinCount;
            ((LiveVideoPlayerFragment) playerHost).hostCoinCount = coinCount;
        }
        refreshKcoinView();
    }

    @Override
    public void openGiftFromGuide() {
        ChatGiftFragmentV2 openGift = giftFragment;
        if (openGift != null) {
            // Source 3 marks an open from the guide.
            openGift.openSource = 3;
        }
        openQuadeLio(null, null);
    }

    @Override
    public void dismissAllDialogs() {
        super.dismissAllDialogs();
        super.dismissAllDialogs();
        // The record dialog is handed to the parent's dialog list.
        super.postDialogList(this.overlayView2);
        // For a viewer with the gift panel up, the input bar comes back before the panel is
        // dismissed.
        if (isViewer) {
            LMDialogFragmentProxy proxy = giftFragment;
            if (proxy != null && proxy.isShow()) {
                MsgInputFragment fragment = msgInputFragment;
                if (fragment != null) {
                    fragment.setInputVisibility(View.VISIBLE);
                }
                showGiftDialog(true, null);
            }
        }
        hideKeyboard();
        // The anchor dialog is dismissed but the field keeps it.
        AnchorBaseDialog dialog = anchorDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ILuckyTreasureBoxPresenter presenter = luckyBoxPresenter;
        if (presenter != null) {
            presenter.dismissDialog();
        }
        LMDialogFragmentProxy proxy = giftFragment;
        if (proxy != null) {
            proxy.dismiss();
        }
        PopupManager manager = popupManager;
        if (manager != null) {
            manager.dismiss();
        }
        RecordDialog overlay = this.overlayView2;
        if (overlay != null) {
            overlay.dismissDialog();
            this.overlayView2 = null;
        }
        GroupLiveContributionListDialog contribution = contributionDialog;
        if (contribution != null) {
            contribution.dismiss();
            contributionDialog = null;
        }
        // An open whisper panel is closed through its own close hook, not dismissed.
        if (isWhisperShowing()) {
            WhisperBaseFra fra = whisperFragment;
            if (fra != null) {
                fra.close();
            }
        }
    }

    @Override
    public void showShare() {
        if (!isActivityAlive()) {
            return;
        }
        // Entry 101 is notified and the keyboard hides before any share; the lite app shares
        // through the system instead of the panel.
        entryPresenter.notifyEntry(101);
        hideKeyboard();
        if (CommonsSDK.isLiteApp()) {
            shareToSystem(videoInfo);
            return;
        }
        // The first showing gives the panel the live's data once; without the panel or videoInfo
        // nothing is shown this time.
        if (!shareInitialized) {
            ShareVideoFragment fragment = this.shareFragment;
            if (fragment != null) {
                VideoDataInfo info = videoInfo;
                if (info != null) {
                    fragment.setVideoData(false, info, 0);
                    shareInitialized = true;
                }
            }
        }
        ShareVideoFragment fragment = this.shareFragment;
        if (fragment != null && shareInitialized) {
            // Each showing pushes the current viewer and praise counts, source 15 and share-from
            // 1.
            fragment.setViewerCount(viewerCount);
            this.shareFragment.setPraiseCount(praiseCount);
            this.shareFragment.shareSource = 15;
            this.shareFragment.setShareFrom(1);

            if (videoInfo != null) {
                ContentValues values = new ContentValues();
                String focused = "2";
                String eventId = focused;

                // Each value below is made empty when null and has "&" turned into "_".
                if (!TextUtils.isEmpty(focused)) {
                    eventId = eventId.replace("&", "_");
                }

                values.put("kid", eventId);
                focused = "1";
                String origin = focused;

                if (!TextUtils.isEmpty(focused)) {
                    origin = origin.replace("&", "_");
                }

                values.put("source", origin);
                String vid = videoInfo.vid;
                focused = vid;

                if (vid == null) {
                    focused = "";
                }

                if (!TextUtils.isEmpty(focused)) {
                    focused = focused.replace("&", "_");
                }

                values.put("liveid2", focused);
                vid = AccountManager.instance.getUid();
                focused = vid;

                if (vid == null) {
                    focused = "";
                }

                if (!TextUtils.isEmpty(focused)) {
                    focused = focused.replace("&", "_");
                }

                values.put("userid2", focused);
            }

            // Share type 0 is set; a pending record tab switches share-from to 6 once.
            this.shareFragment.setShareType(0);
            if (pendingRecordTab) {
                pendingRecordTab = false;
                this.shareFragment.setShareFrom(6);
            }
            if (shareCapture) {
                // A capture share sends a clone of videoInfo that carries the capture path,
                // refreshed, with 1 and share-from 8; otherwise the live's own info goes with 0.
                VideoDataInfo dataInfo = videoInfo.clone();
                dataInfo.proxy.access_videocapture(capturePath, 2);
                // The captured picture's file, which a share to a group sends (GroupShareSelectAdapter).
                dataInfo.filePath = capturePath;
                dataInfo.refresh();
                this.shareFragment.setVideoData(false, dataInfo, 1);
                this.shareFragment.setShareFrom(8);
            } else {
                this.shareFragment.setVideoData(false, videoInfo, 0);
            }
            // The flag is cleared so the next share is a plain one.
            shareCapture = false;
            this.shareFragment.show(getChildFragmentManager(), "ShareVideoFragment");
            MsgInputFragment inputFragment = msgInputFragment;
            if (inputFragment != null) {
                inputFragment.setInputVisibility(View.INVISIBLE);
            }
            // An open whisper panel is passed false, so it is not replaced.
            if (isWhisperShowing()) {
                showWhisper(false);
            }
            if (isTaskListShowing()) {
                taskListFragment.dismiss();
            }
        }
    }

    @Override
    public void openActivityPage() {
        String host = ServerHost.getWebHost();
        int type = ActivityPage.TYPE;
        ActivityPage page = ActivityPage.Holder.INSTANCE;
        // The activity page opens as an H5 dialog at the web host plus the page's path.
        showH5Dialog(host + ActivityPage.getPath(), null, true);
    }

    @Override
    public MsgInputFragment getInputFragment() {
        return msgInputFragment;
    }

    @Override
    public void setTopBarVisible(boolean visible) {
        ViewGroup topBar = this.topBar;
        if (topBar != null) {
            topBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        // Swiping is off while this user is in a call.
        return !isInVcall();
    }

    @Override
    public void openGiftTabWithAuction(int tabId, int auctionId) {
        // Same seat-list rule as showGiftDialog, but an auction clears it. Tab -1 opens the
        // default panel; openGiftTab(5) gives showTab(5, -1).
        if (videoInfo != null && giftFragment != null && isActivityAlive()) {
            LiveRoomAudioLiveVcallControl control;
            if (isVcallGiftMode() && (control = vcallControl) != null) {
                giftFragment.setVcallUsers(control.getUserList());
            } else {
                giftFragment.setVcallUsers(null);
            }
            if (auctionId > -1) {
                giftFragment.setVcallUsers(null);
            }
            if (tabId == -1) {
                ChatGiftFragmentV2 chatGiftFragmentV2 = giftFragment;
                chatGiftFragmentV2.pendingGift = null;
                chatGiftFragmentV2.openParams = null;
                chatGiftFragmentV2.show(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
            } else {
                giftFragment.showTab(getChildFragmentManager(), tabId, auctionId);
            }
        }
    }

    @Override
    public void onUserAction(int beanSize, String name, String giftMsgContent) {
        // Messages with beanSize 7000 change nothing.
        if (beanSize != 7000) {
            KewlLiveLogger.log(StringBuilders.startJoined("updateKcoin  GiftMsgContent:", giftMsgContent, " old mHostKCoin:")
                    .append(hostKCoin).toString());
            try {
                // name is the count. With empty giftMsgContent the total grows by rate × count
                // (rate 2, name "10" adds 20); otherwise the larger of the sent total and the old
                // one is kept. A name that fails to parse changes nothing.
                int parseInt = Integer.parseInt(name);
                if (TextUtils.isEmpty(giftMsgContent)) {
                    hostKCoin += (long) (kcoinRate * parseInt);
                } else {
                    hostKCoin = Math.max(Long.parseLong(giftMsgContent), hostKCoin);
                }
                int coinCount = this.hostCoinCount;
                // If parsing giftMsgContent fails, hostKCoin is left as it was and this line is
                // skipped as well.
                this.hostCoinCount = parseInt * kcoinRate + coinCount;
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    e.getMessage();
                }
            }
            // The player fragment, the diamond presenter's top fans count and the k-coin view then
            // show the new totals.
            ChatFraSdk.PlayerHost playerHost = this.playerHost;
            if (playerHost != null) {
                int coinCount = this.hostCoinCount;
                ((LiveVideoPlayerFragment) playerHost).hostCoinCount = coinCount;
            }
            ILiveDiamondPresenter presenter = diamondPresenter;
            if (presenter != null) {
                presenter.setTopFansCount(hostKCoin, canShowEntry());
            }
            refreshKcoinView();
        }
    }

    @Override
    public void onWebGameStateChange(AudioWebGameStateChangeMsgContent content) {
        KewlLiveLogger.log("AudioWebGameControl",
                "AudioWebGameStateChangeMsgContent: " + content + " webGameLastTime: " + webGameLastTime);
        KewlLiveLogger.log("AudioWebGameControl", content.toString());
        // Stale or repeated state messages are dropped by time.
        if (content.getTime() <= webGameLastTime) {
            return;
        }
        webGameLastTime = content.getTime();
        // Only game type 2 matters. State 1 starts the web game when this is not an audio room;
        // any other state in an audio room ends this user's call and releases the game.
        if (content.getGame_type() == 2) {
            if (content.getGamestate() == 1) {
                if (!isAudioRoom()) {
                    AdStatistics.startBrareVex(roomName, isHost, new BrareVexResultHandler(this));
                }
            } else if (isAudioRoom()) {
                stopMyVcall(VCall$StopReason.USER_QUIT);
                releaseWebGame();
            }
        }
    }

    @Override
    public void onNoticeMessage(NoticeMessage message) {
        hideQuadeLio();
        super.onNoticeMessage(message);
    }

    @Override
    public void showInputPanel() {
        MsgInputFragment fragment = msgInputFragment;
        if (fragment == null) {
            return;
        }
        // Nothing happens if the input already shows; changeKeyboardState(1) opens it, the layout
        // follows, the time is stamped and the callback hears true.
        if (!fragment.isInputShowing()) {
            msgInputFragment.changeKeyboardState(1);
            updateInputVisibility(true);
            lastKeyboardTime = System.currentTimeMillis();
            ChatFraSdk.KeyboardCallback callback = this.sdkListener2;
            if (callback != null) {
                ((PlayerKeyboardCallback) callback).onInputShown(true);
            }
        }
    }

    @Override
    public void onVcallStart() {
        ILiveRecommendPresenter presenter = recommendPresenter;
        if (presenter != null) {
            // A started call updates the recommend button and stops scrolling between rooms until
            // onBeamStopped.
            presenter.updateVisibility(true);
        }
        LiveVideoPlayerActivity playerActivity = this.playerActivity;
        if (playerActivity != null) {
            LiveVideoPlayerFragment playerFragment = playerActivity.currentFragment;
            if (playerFragment != null) {
                playerFragment.setIsCanScroll(false);
                LogHelper.d("DrawingGameUtil", "onVcallStart setIsCanScroll(false)");
            }
        }
    }

    @Override
    public void refreshHostInfo() {
        ILiveHostPresenter hostPresenter = this.hostPresenter;
        if (hostPresenter != null) {
            hostPresenter.refreshHostInfo();
        }
    }

    /** Whether this user sits on one of the live's seats (the user card then keeps a seated viewer in the room). */
    @Override
    public boolean isBeaming(String uid) {
        // Before the seats exist, nobody counts as seated.
        return vcallControl != null && vcallControl.findUserByUid(uid) != null;
    }

    @Override
    public void showRechargeDialog(int tabId, String name) {
        // No dialog opens while the activity is dead, the state is saved or a recharge dialog is
        // already up. The panels are disabled while it is open.
        if (!isActivityAlive()) {
            return;
        }
        if (stateSaved) {
            return;
        }
        LMDialogFragmentProxy proxy = rechargeDialog;
        if (proxy != null && proxy.isShow()) {
            return;
        }
        super.setPanelsEnabled(false);
        Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
        RechargeBaseDialogFragment fragment = RechargeDialogFragment.createWithOptions(tabId, name, false, false);
        rechargeDialog = fragment;
        // When no dialog can be made, the recharge page opens instead. The dismiss listener
        // re-enables the panels, clears the field and refreshes the gift balance.
        if (fragment != null) {
            fragment.setGiftType(giftType);
            RechargeBaseDialogFragment fragment1 = rechargeDialog;
            String hostUid = this.hostUid;
            String vid = getVid();
            fragment1.hostUid = hostUid;
            fragment1.vid = vid;
            rechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ChatFraAudioWatchLive.this.setPanelsEnabled(true);
                    ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
                    live.rechargeDialog = null;
                    ChatGiftFragmentV2 gift = live.giftFragment;
                    if (gift != null) {
                        gift.refreshBalance();
                    }
                }
            });
            rechargeDialog.setSource(rechargeSource);
            rechargeDialog.show(getChildFragmentManager(), "ChatFraWatchLive");
        } else {
            openRechargePage(tabId);
        }
    }

    @Override
    public void showInputBar() {
        MsgInputFragment fragment = msgInputFragment;
        if (fragment != null) {
            fragment.setInputVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideQuadeLio() {
        // The input bar comes back and the gift panel is dismissed.
        MsgInputFragment fragment = msgInputFragment;
        if (fragment != null) {
            fragment.setInputVisibility(View.VISIBLE);
        }
        showGiftDialog(true, null);
    }

    @Override
    public void collapseQuadeLio() {
        ChatGiftFragmentV2 gift = giftFragment;
        if (gift != null) {
            gift.collapse();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultType, Intent data) {
        super.onActivityResult(requestCode, resultType, data);
        // A showing record share takes the result alone. Otherwise the recharge, share, gift and
        // whisper panels each get it, the share panel with only the low 16 bits: 0x10065 becomes
        // 0x65.
        stateSaved = false;
        LMDialogFragmentProxy recordShare = this.recordShareFragment;
        if (recordShare != null && recordShare.isShow()) {
            this.recordShareFragment.onActivityResult(requestCode, resultType, data);
            return;
        }
        LMDialogFragmentProxy proxy = rechargeDialog;
        if (proxy != null) {
            proxy.onActivityResult(requestCode, resultType, data);
        }
        ShareVideoFragment share = this.shareFragment;
        if (share != null) {
            share.onActivityResult(0xffff & requestCode, resultType, data);
        }
        ChatGiftFragmentV2 gift = giftFragment;
        if (gift != null) {
            gift.onActivityResult(requestCode, resultType, data);
        }
        // 291 is the code the permission-denied dialog uses in onRequestPermissionsResult.
        if (requestCode == 291) {
            PermissionUtil.anyPermissionDenied(PermissionUtil.microphonePermissions);
        }
        LMDialogFragmentProxy whisper = whisperFragment;
        if (whisper != null) {
            whisper.onActivityResult(requestCode, resultType, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public boolean onBackKeyPressed() {
        // For a viewer with the input up, landscape (orientation 0) only hides the panel, while
        // other orientations toggle it, which also unlocks the chat list; the key is consumed.
        if (isViewer && isInputShowing()) {
            Activity act = this.act;
            if (act != null && act.getRequestedOrientation() == 0) {
                hideInputPanel();
            } else {
                toggleInput();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Guests can tap only the listed ids; anything else opens the login guide for that view's
        // source.
        if (!interactiveViewIds.contains(vId) && AccountManager.instance.isGuest()) {
            LoginGuideDialog.launch(getActivity(), getLoginSource(vId));
            return;
        }

        if (vId == R.id.leader_board_flash_view) {
            showLeaderBoard(true);
        } else if (vId == R.id.img_close) {
            ChatFraSdk.PlayerHost playerHost = this.playerHost;
            if (playerHost != null) {
                ((LiveVideoPlayerFragment) playerHost).closeRoom(true);
            }
            StatReporter.report(1705);
        } else if (vId == R.id.send_button) {
            // The send button sends the input's text; the input fragment must exist.
            onSendClick(msgInputFragment.getInputText());
        } else if (vId == R.id.gift_icon) {
            ChatGiftFragmentV2 openGift = giftFragment;
            if (openGift != null) {
                // The gift icon opens the gift panel on tab 1 with source 1, then reports 1717.
                openGift.openSource = 1;
            }
            QuadeLioParams.Builder builder = new QuadeLioParams.Builder();
            builder.tab = 1;
            openQuadeLio(null, new QuadeLioParams(builder));
            StatReporter.report(1717);
        } else if (vId == R.id.promotion_img) {
            hideKeyboard();
            // The promotion opens only for signed-in users; others go to login.
            if (AccountManager.instance.isLoggedIn()) {
                onPromotionClick(view, false);
            } else {
                AppState.SessionListener router = AppState.sessionListener;
                Application application = AppState.application;
                Objects.requireNonNull((AppHelper2) router);
                LoginMainAct.launchLoginMain(application, 2, 5);
            }
        } else if (vId == R.id.screen_switch_btn) {
            switchScreen();
        } else if (vId == R.id.rl_share || vId == R.id.layout_share) {
            showShare();
            StatReporter.report(1716);
        } else if (vId == R.id.layout_chat) {
            // Tapping the chat entry opens the input when closed and closes it when open.
            if (!msgInputFragment.isInputShowing()) {
                showInputPanel();
                StatReporter.report(1712);
            } else {
                hideInputPanel();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener fires at most once, and only after the chat layout is laid out.
        if (chatMsgLayout != null && layoutReady) {
            OrientationListener listener = orientationListener;
            if (listener != null) {
                listener.onOrientationChanged(newConfig.orientation);
                orientationListener = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // playerActivity stays null when no activity is attached.
        Activity act = this.act;
        if (act != null) {
            playerActivity = (LiveVideoPlayerActivity) act;
        }
        // The room's managers (bottom entries, dialogs, keyboard): the player screen reaches them as callbackList.
        ComponentManager manager = new ComponentManager();
        // One ComponentManager provides the bottom entry and keyboard modules; the keyboard
        // watcher reports to this room.
        callbackList = manager;
        entryPresenter = entryManager = (LiveBottomEntryPresenter) manager.modules.get(ComponentManager.MANAGER_BOTTOM_ENTRY);
        this.keyboardWatcher = (SoftKeyboardWatcher) manager.modules.get(ComponentManager.MANAGER_KEYBOARD);
        SoftKeyboardWatcher keyboardWatcher = this.keyboardWatcher;
        if (keyboardWatcher != null) {
            keyboardWatcher.addListener(this);
        }
        preferences = PrefsStore.getInstance(AppState.application);
        // Registered here and unregistered in onDestroy; RoomSession is reset at both ends.
        EventBus.getDefault().register(this);
        RoomSession.reset();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and then returned again. A bgColor gets "#" in
        // front, so "1A1A2E" becomes "#1A1A2E"; Color.parseColor throws on a malformed value.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.chat_fra_audio_watchlive_revesion, container, false);
            VideoDataInfo info = videoInfo;
            if (info != null && !TextUtils.isEmpty(info.bgColor)) {
                mRootView.setBackgroundColor(Color.parseColor(StringBuilders.of("#").append(videoInfo.bgColor).toString()));
            } else {
                mRootView.setBackgroundResource(R.color.voice_bg);
            }
            SoftKeyboardWatcher keyboardWatcher = this.keyboardWatcher;
            if (keyboardWatcher != null) {
                // The keyboard watcher measures against this root view.
                keyboardWatcher.rootView = mRootView;
            }
            mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
                    // The root view is registered each time it attaches.
                    live.registerRootView(live.mRootView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
                    live.unregisterRootView(live.mRootView);
                    // The attach listener removes itself after the first detach, so unregisterRootView
                    // runs only once from here.
                    ChatFraAudioWatchLive.this.mRootView.removeOnAttachStateChangeListener(this);
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading fallback is removed from the base handler, and the praise view stops and
        // releases.
        mBaseHandler.removeCallbacks(dismissLoading);
        PraiseView view = praiseView;
        if (view != null) {
            view.setActive(false);
            praiseView.release();
        }
        releaseWebGame();
        // The seat control ends the call and is dropped, so later calls treat the room as having
        // no seats.
        AudioVcallControl control = vcallControl;
        if (control != null) {
            control.destroyVcall();
            vcallControl = null;
        }
        SelriLioHelper helper = selriLioHelper;
        if (helper != null) {
            // Pending gifts are read from the helper before it is released, then kept on the
            // room's list.
            savePendingGifts(helper.getPendingGifts());
            selriLioHelper.release();
        }
        preferences.setInLiveRoom(false);
        // Every staged task, delayed announcement and message still queued on mainHandler is
        // dropped.
        mainHandler.removeCallbacksAndMessages(null);
        ChatMessageListController controller = messageListController;
        if (controller != null) {
            controller.release();
            Objects.requireNonNull(messageListController);
        }
        ChatGiftFragmentV2 gift = giftFragment;
        if (gift != null) {
            LMDialogItem loadingDialog = gift.loadingDialog;
            // An open loading dialog of the gift panel is closed.
            if (loadingDialog != null && loadingDialog.isShow()) {
                gift.loadingDialog.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
        // Parked seat answers are cleared, the session cache emptied and the root view
        // unregistered.
        List<Runnable> tasks = this.pendingTasks;
        if (tasks != null) {
            tasks.clear();
        }
        SessionCache.getInstance().clear();
        unregisterRootView(mRootView);
        LifecycleWatcher watcher = this.lifecycleWatcher;
        if (watcher != null) {
            watcher.stop();
        }
        PopupManager manager = popupManager;
        if (manager != null) {
            manager.release();
        }
        SoftKeyboardWatcher keyboardWatcher = this.keyboardWatcher;
        if (keyboardWatcher != null) {
            keyboardWatcher.removeListener(this);
        }
        orientationListener = null;
        RoomSession.reset();
        // The message queue loader is released and cleared, and the bottom entries are emptied
        // last.
        ShowConfigLoader queueController = imController;
        if (queueController != null) {
            queueController.release();
            imController = null;
        }
        LiveBottomEntryPresenter entryPresenter = this.entryPresenter;
        if (entryPresenter != null) {
            entryPresenter.clearEntries();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The watcher is stopped here too, so it stops even if onDestroy has not run.
        LifecycleWatcher watcher = this.lifecycleWatcher;
        if (watcher != null) {
            watcher.stop();
        }
    }

    @Override
    public void onDismiss() {
        // Closing the capture dialog clears it, marks it dismissed and closes every dialog.
        captureShareDialog = null;
        captureDismissed = true;
        dismissAllDialogs();
    }

    public void onEventMainThread(AudioModeChangeMsgContent msgContent) {
        LiveRoomAudioLiveVcallControl control = vcallControl;
        // Only a seat control that is not the beam host applies a type-1 audio mode message.
        if (control != null && !control.isBeamHost && msgContent != null && msgContent.getType() == 1) {
            control.setAudioMode(msgContent.getMode());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard hides when the page pauses.
        hideKeyboard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 4 with a denied permission while not in a call replays the waiting mic action
        // with its flag and true. Any other result opens the denied dialog with code 291.
        if (requestCode == 4 && PermissionUtil.anyPermissionDenied(permissions)) {
            if (vcallControl != null && !isInVcall()) {
                AudioVcallControl control = vcallControl;
                int pendingMicPos = control.pendingPosition;
                // A pendingMicPos of -1 means no mic action is waiting. After it is applied, the
                // pending position and its flag are reset.
                if (pendingMicPos != -1) {
                    control.onItemClick(pendingMicPos, control.pendingFlag, true);
                    control.pendingPosition = -1;
                    control.pendingFlag = false;
                }
            }
        } else {
            PermissionUtil.showPermissionDeniedDialog(playerActivity, permissions, false, 291, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming clears stateSaved, closes an anchor dialog and refreshes an open recharge
        // dialog.
        stateSaved = false;
        AnchorBaseDialog dialog = anchorDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        RechargeBaseDialogFragment fragment = rechargeDialog;
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until onStart, onResume or onActivityResult, dialogs that need a fragment
        // transaction are not opened.
        stateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The header, fairway and live info are set up first, then the fairway views, recommend
        // visibility, k-coin view, seats, title and audio base.
        initHeader(v);
        initFairway(v);
        initLiveInfo(v);
        fairwayFirst = mRootView.findViewById(R.id.fairwayFirst);
        fairwaySecond = mRootView.findViewById(R.id.fairwaySecond);
        ILiveRecommendPresenter presenter = recommendPresenter;
        if (presenter != null) {
            presenter.refreshVisibility();
        }
        refreshKcoinView();
        initAudioSeats(mRootView);
        ILiveAudioBasePresenter audioPresenter = audioBasePresenter;
        if (audioPresenter != null) {
            // videoInfo must be set here; on first creation the presenter is still null and
            // initAudioBase sets the title instead.
            audioPresenter.setTitle(videoInfo.title);
        }
        initAudioBase();
        // Set before the staged tasks are posted, so isLiveAlive lets them run.
        viewReady.set(true);
        initEngineAnim((ViewGroup) mRootView.findViewById(R.id.engine_anim_container));
        (closeButtonView = mRootView.findViewById(R.id.img_close)).setOnClickListener(this);
        (rootLayout = (CustomConstraintLayout) mRootView.findViewById(R.id.chat_fragment_layout))
                .setCustomRelativeLayoutInterface(this);
        // The touch listener is attached only for a host or a viewer.
        if (isHost || isViewer) {
            rootLayout.setOnTouchListener(new ChatTouchListener(this));
        }
        popupManager = new PopupManager(playerActivity);
        // The message queue loader is made for the room and host and loaded at once.
        imController = new ShowConfigLoader(roomName, false, getHostUid(), new AudioWatchLiveListener(this));
        onMessageQueueRefresh();
        mainHandler.post(initBottomViewsTask);
        long bottomPanelDelay;
        // Normal devices run the panel setup after 100 ms and the live start after 200 ms;
        // low-memory devices after 1000 ms and 2000 ms.
        if (!CommonsSDK.isLowMemory()) {
            bottomPanelDelay = 100L;
        } else {
            bottomPanelDelay = 1000L;
        }
        mainHandler.postDelayed(initPanelsTask, bottomPanelDelay);
        mainHandler.postDelayed(startLiveTask, bottomPanelDelay * 2L);
    }

    @Override
    public String getVid() {
        VideoDataInfo info = videoInfo;
        // Without videoInfo the vid is "".
        return info == null ? "" : info.vid;
    }

    @Override
    public void onGiftMessages(List<Object> giftMessages) {
        ShowConfigLoader controller = imController;
        if (controller != null) {
            controller.filterAndLoad(giftMessages);
        }
    }

    @Override
    public void onShareGroupRecharge() {
        showGroupRechargeShare();
    }

    @Override
    public String getHostUid() {
        VideoDataInfo info = videoInfo;
        // The host uid is the live's userId, or "" without videoInfo.
        return info == null ? "" : info.userId;
    }

    @Override
    public void onGiftMsg(GiftMsgEvent event) {
        // The gift panel collapses before the gift message is handled.
        collapseQuadeLio();
        handleGiftMsg(event);
    }

    @Override
    public boolean isNoLayerShown(boolean isPressBackKey) {
        // The first open layer decides: with isPressBackKey it is closed, and false is returned
        // either way. With share and gift both open, one back closes share and the next closes
        // gift.
        LMDialogFragmentProxy share = this.shareFragment;
        if (share != null && share.isShow()) {
            if (isPressBackKey) {
                this.shareFragment.dismiss();
            }
            return false;
        }
        // A waiting layer is closed through closePendingLayer.
        if (pendingLayer != null) {
            if (isPressBackKey) {
                closePendingLayer();
            }
            return false;
        }
        if (isInputShowing()) {
            if (isPressBackKey) {
                toggleInput();
            }
            return false;
        }
        if (isTaskListShowing()) {
            if (isPressBackKey) {
                taskListFragment.dismiss();
            }
            return false;
        }
        LMDialogFragmentProxy proxy = giftFragment;
        if (proxy != null && proxy.isShow()) {
            if (isPressBackKey) {
                hideQuadeLio();
            }
            return false;
        }
        if (isGroupRechargeShowing()) {
            if (isPressBackKey) {
                groupRechargeShareDialog.dismiss();
            }
            return false;
        }
        // An open record dialog is stopped and dropped even when isPressBackKey is false.
        RecordDialog overlay = this.overlayView2;
        if (overlay != null && overlay.isDialogShowing()) {
            this.overlayView2.stopRecord(2);
            this.overlayView2 = null;
            return false;
        }
        VeldeRex presenter = veldeRex;
        // veldeRex, viewPresenter and the task presenter check, and on a back key close, their own
        // layers.
        if (presenter != null && presenter.hasLayer(isPressBackKey)) {
            return false;
        }
        LMDialogFragmentProxy recharge = rechargeDialog;
        if (recharge != null && recharge.isShow()) {
            if (isPressBackKey) {
                rechargeDialog.dismiss();
            }
            return false;
        }
        LMDialogFragmentProxy extraDialog = this.extraDialog;
        if (extraDialog != null && extraDialog.isShow()) {
            if (isPressBackKey) {
                this.extraDialog.dismiss();
            }
            return false;
        }
        IViewPresenter presenter1 = viewPresenter;
        if (presenter1 != null && presenter1.hasLayer(isPressBackKey)) {
            return false;
        }
        IViewPresenter watchLivePresenter = this.taskPresenter;
        // true only when no layer is open anywhere.
        return watchLivePresenter == null || !watchLivePresenter.hasLayer(isPressBackKey);
    }

    @Override
    public void setVcallActive(boolean active) {
        vcallActive = active;
    }

    @Override
    public ChatGiftFragmentV2 getGiftFragment() {
        return giftFragment;
    }

    @Override
    public void onMessage(MessageContent msg) {
        super.onMessage(msg);
    }

    @Override
    public PelmeNiaManager getPelmeNiaManager() {
        return pelmeNiaController;
    }

    @Override
    public void onVideoInfoChanged(VideoDataInfo videoInfo2) {
        Objects.toString(videoInfo2);
        super.onVideoInfoChanged(videoInfo2);
        // The PelmeNia manager gets the new info, and the background is recoloured from
        // videoInfo's bgColor.
        PelmeNiaManager controller = pelmeNiaController;
        if (controller != null) {
            controller.videoInfo = videoInfo2;
        }
        VideoDataInfo info = videoInfo;
        if (info != null && !TextUtils.isEmpty(info.bgColor)) {
            View mRootView = this.mRootView;
            if (mRootView != null) {
                mRootView.setBackgroundColor(Color.parseColor(StringBuilders.of("#").append(videoInfo.bgColor).toString()));
            }
        }
    }

    @Override
    public void onVcallRequest(boolean open, VCallUser user, BaseVcallControl.GiftVcallHostCallback callback) {
        // Nothing happens while the activity is dead. When a layer is open, isNoLayerShown(true)
        // closes the topmost one and the request stops there.
        if (!isActivityAlive()) {
            return;
        }
        if (!isNoLayerShown(true)) {
            return;
        }
        // Otherwise open shows the gift panel and close dismisses it, and the bottom entries hide.
        if (!open) {
            showGiftDialog(true, null);
        } else {
            openQuadeLio(null, null);
        }
        entryPresenter.hideAllEntries();
    }

    /** The keyboard came up: the top views slide away, as in the host rooms. */
    @Override
    public void onKeyboardShown() {
        new HeaderAnimationFactory().playAnimation(new HeaderAnimationFactory.AnimationParams(getVisibleViews(), true), getLifecycle()).start();
    }

    @Override
    public void onKeyboardHidden() {
        // The header returns, the layout and root focus come back, and hideInputPanel runs, which
        // acts only if the input still shows.
        new HeaderAnimationFactory().playAnimation(new HeaderAnimationFactory.AnimationParams(getVisibleViews(), false), getLifecycle()).start();
        updateInputVisibility(false);
        ViewGroup group = rootLayout;
        if (group != null) {
            group.requestFocus();
        }
        hideInputPanel();
    }

    @Override
    public void onRecordFinished(String path, String coverPath) {
        // Ignored after the state is saved; otherwise a video info is built for the recording.
        if (stateSaved) {
            return;
        }
        VidInfo vidInfo = new PublishVidInfo();
        vidInfo.videoPath = path;
        vidInfo.coverPath = coverPath;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ChatFraAudioWatchLive.this.playerActivity;
                // On the main thread, only while the player activity and this room are alive.
                if (activity != null && !activity.isFinishing() && !ChatFraAudioWatchLive.this.playerActivity.isDestroyed()
                        && ChatFraAudioWatchLive.this.isActivityAlive()) {
                    // A valid recording opens the record share panel, reused if present and
                    // cleared on dismiss; an exception from show is dropped. An invalid one shows
                    // the record error toast.
                    if (ScreenRecorder.isValidRecord(path)) {
                        ChatFraAudioWatchLive live = ChatFraAudioWatchLive.this;
                        if (live.recordShareFragment == null) {
                            live.recordShareFragment = new RecordShareFragment();
                        }
                        ChatFraAudioWatchLive live1 = ChatFraAudioWatchLive.this;
                        RecordShareFragment recordShare = live1.recordShareFragment;
                        recordShare.dismissCallback = new RecordShareFragment.DismissCallback() {
                            @Override
                            public void onDismissed(DialogInterface dialog) {
                                ChatFraAudioWatchLive.this.recordShareFragment = null;
                            }
                        };
                        recordShare.bindVideo(live1.videoInfo, vidInfo);
                        try {
                            ChatFraAudioWatchLive live2 = ChatFraAudioWatchLive.this;
                            live2.recordShareFragment.show(live2.getChildFragmentManager(), "RecordShareDialog");
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtils.show(AppState.application, ResourceProvider.getInstance().getString(R.string.record_error), 0);
                    }
                }
            }
        });
    }

    @Override
    public boolean isMultiBeam() {
        // This room is not a multi-beam room.
        return false;
    }

    @Override
    public void openUrlWithGift(String accessUrl, int openType, QuadeLioParams params) {
    }

    @Override
    public void onGameEnd() {
    }

    @Override
    public void onLetterMsg(LetterMsg letterMsg) {
    }

    @Override
    public void onGroupMsg(GroupMsg letterMsg) {
    }

    @Override
    public void onVcallUpdated() {
    }

    @Override
    public void onFollowChanged(boolean followed) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public boolean isCancelHttpMsgWhenPageDestroy() {
        // Pending HTTP messages are cancelled when the page is destroyed.
        return true;
    }

    @Override
    public void onNotification(BaseNotificationMsgContent baseNotificationMsgContent) {
    }

    @Override
    public void onLetterUserState(UserInfo user, LetterState state) {
    }

    @Override
    public void onGiftCount(String giftId, int count) {
    }

    /**
     * Called once with the new orientation by onConfigurationChanged, which then clears it.
     */
    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    // ---- steps of the room's staged start, its entries and its share, as the callers above use them ----

    /** The viewer's talk state in this room (forbidden to chat), as the forbid-status reply gives it. */
    public ForbidStatusRequest.ForbidStatusResult talkState = new ForbidStatusRequest.ForbidStatusResult();

    /** Whether the header's top info stays hidden; nothing hides it in this room. */
    public boolean isTopInfoHidden() {
        return false;
    }

    public void setTopViewVisibility(int visibility) {
        // Takes a View visibility value; nothing happens before the top bar is set.
        ViewGroup topBar = this.topBar;
        if (topBar != null) {
            topBar.setVisibility(visibility);
        }
    }

    /** The header's host info: the host bar shows the host once the live starts. */
    public void initTopInfo() {
        ILiveHostPresenter presenter = hostPresenter;
        if (presenter != null) {
            presenter.refreshHostInfo();
        }
    }

    /** The leader board's rank info under the header (its presenter, made once). */
    public void initRankInfo() {
        // The presenter already exists by now, so this call does nothing more.
        initRankView(mRootView);
    }

    // The follow-recommend, banners, gift guide, activity entry, entry badges, message tips and the more entry
    // of the staged start: none of their views or requests is named in this room, so these steps do nothing.
    public void initMibeVex() {
    }

    public void initBanner() {
    }

    public void initGiftGuide() {
    }

    public void initActivityEntry() {
    }

    public void initBottomBanner(View root) {
    }

    public void initEntryBadges() {
    }

    public void initMoreEntry(View entryView) {
    }

    public void initMsgTips() {
    }

    /** The chat list is bound and its first announcements are in (hook). */
    public void onChatListReady() {
    }

    /** The live info of the room's header: the host presenter's views are made in initHeader. */
    public void initLiveInfo(View root) {
    }

    /** The seats of the audio room: the vcall control binds them once the vcall info comes. */
    public void initAudioSeats(View root) {
    }

    /** The promotion entry: its image opens the promotion (onClick, R.id.promotion_img). */
    public void initPromotionView(View root) {
        // The promotion image shows and its clicks go to onClick; a layout without it shows
        // nothing.
        View view = root.findViewById(R.id.promotion_img);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
    }

    /** The gift panel's share action: the share panel opens with the panel's text. */
    public void onShareText(String text) {
        ShareVideoFragment fragment = shareFragment;
        // The text is set only when non-empty; the share panel opens either way.
        if (fragment != null && !TextUtils.isEmpty(text)) {
            fragment.setShareText(text);
        }
        showShare();
    }

    /** A gift may be sent only when signed in; otherwise the login page opens (as the input's check does). */
    public boolean checkLoginAndSendGift(int giftId, String sid) {
        if (AccountManager.instance.isLoggedIn()) {
            return true;
        }
        // Signed-out users go to login with source 2, 5 and the send is refused.
        LoginMainAct.launchLoginMain(AppState.application, 2, 5);
        return false;
    }

    /** The screen switch button turns the screen while the room is alive. */
    public boolean canSwitchScreen() {
        return isActivityAlive();
    }

    public void switchScreen() {
        toggleOrientation();
    }

    /** Shows or hides the room's bottom entry bar. */
    public void setBottomVisible(boolean visible) {
        // The bar is looked up on each call; if it is missing, nothing changes.
        View bottom = mRootView == null ? null : mRootView.findViewById(R.id.layout_bottom_entry);
        if (bottom != null) {
            bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A comment went through the word check (hook; the count and the task report are taken in onSendClick). */
    public void onCommentSent() {
    }

    /** The source the comment task reports carry; none is named for this room. */
    public int getTaskSource() {
        return 0;
    }

    /** Whether the whisper panel may not open; nothing blocks it in this room. */
    public boolean isWhisperBlocked() {
        return false;
    }

    /** The gifts still waiting to be shown when the room goes are kept on the room's pending list. */
    public void savePendingGifts(List<GiftShowItemBean> gifts) {
        // A null list leaves the stored gifts as they were; otherwise they replace them.
        if (gifts != null) {
            pendingGiftItems.clear();
            pendingGiftItems.addAll(gifts);
        }
    }

    // lets the static entry setup reach the parent's message handling
    private void superAddChatMessage(MessageContent content) {
        super.addChatMessage(content);
    }
}
