package com.torrovex.video.chat.activity;

import android.content.Context;
import android.content.Intent;
import kcoin.KCoinInfo;
import android.graphics.Rect;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.MediaController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.torrovex.video.chat.view.PassThroughConstraintLayout;
import com.torrovex.video.chat.presenter.LuckyFentetra.ILuckyFentetraPresenter;
import com.torrovex.video.chat.presenter.LuckyFentetra.LuckyFentetraPresenter;
import com.torrovex.video.chat.presenter.treasurependant.ITreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurebox.hosttask.HostTaskTreasureBoxPresenter;
import com.torrovex.video.chat.DanmakuManager;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContentNew;
import com.torrovex.video.chat.msgcontent.BonusMsgContentCountdown;
import com.torrovex.video.chat.msgcontent.BonusUpdateMsgContent;
import com.torrovex.video.chat.msgcontent.BonusTaskMsgContent;
import com.live.immsgmodel.TreasureboxMsgContentCountdown;
import com.live.immsgmodel.TreasureBoxMsgCountDownHost;
import com.live.immsgmodel.TreasureBoxMsgHost;
import com.torrovex.video.chat.presenter.treasurebox.lucky.ILuckyTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.treasurebox.hosttask.IHostTaskTreasureBoxPresenter;
import app.treasurebox.TreasureBoxManager;
import com.torrovex.video.chat.presenter.mixedtreasurebox.IMixedTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.officialhost.ILiveOfficialHostPresenter;
import com.torrovex.video.chat.presenter.recommend.ILiveRecommendPresenter;

import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.presenter.pet.PetPresenter;
import com.torrovex.video.chat.recycler.HeadIcon;
import app.chat.media.DialogLock;
import app.common.helper.AppHelper;
import live.chat.ChatView;
import app.checkin.ui.CheckInResultPresenter;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import com.app.livesdk.ITaskUpLivePresenter;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.leaderboard.LeaderBoardInfo;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.audiencelist.ILiveAudienceListPresenter;
import com.torrovex.video.chat.presenter.audience.ILiveAudiencePresenter;
import com.torrovex.video.chat.presenter.official.ILiveOfficialPresenter;
import com.torrovex.video.chat.presenter.sticker.up.IStickerUpPresenter;
import com.torrovex.video.chat.presenter.treasurebox.ICommonTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.treasurebox.CommonTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter;
import com.torrovex.video.chat.presenter.grouprecharge.JoinGroupRechargePresenter;
import com.torrovex.video.chat.msgcontent.TelneVelMsgContent;
import com.torrovex.video.chat.msgcontent.LeaveChatroomMsgContent;
import com.torrovex.video.chat.pelmenia.PelmeNiaManager;
import com.torrovex.video.chat.pelmenia.PelmeNiaMessages;
import com.torrovex.video.chat.msgcontent.ManagerMsgContent;
import com.app.letter.view.dialog.AdminGuideDialog;
import app.rendabex.dialog.PkDeferredTask;
import com.torrovex.video.chat.selrilio.SelriLioHelper;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import com.torrovex.video.chat.hand.LMJalviVelView;
import com.torrovex.video.chat.giftitem3.GiftItemPresenter;
import com.live.immsgmodel.SuperLuckyMsg;
import com.torrovex.video.chat.msgcontent.LuckyCardMsgContent;
import com.torrovex.video.chat.view.LuckyCardInviteDialog;
import com.live.immsgmodel.BasketballMsgContent;
import com.torrovex.video.chat.view.CaptureShareDialog;
import app.live.ui.FirstRechargeInfo;
import com.torrovex.video.chat.view.LuckyCardEntryView;
import com.torrovex.video.chat.view.LuckyCardFirstEntryView;
import com.torrovex.video.chat.first.LuckyCardPresenter;
import com.app.user.account.AccountConfig;
import com.torrovex.video.chat.first.RechargeHelper;
import com.torrovex.video.chat.presenter.telnevel.ITelneVelPresenter;
import com.torrovex.video.chat.presenter.goldcard.IGoldCardPresenter;
import app.recharge2.GroupRechargePayManager;
import app.keyboard.SoftKeyboardWatcher;
import com.torrovex.video.chat.presenter.guard.ILiveGuardPresenter;
import com.torrovex.video.chat.presenter.diamond.ILiveDiamondPresenter;
import com.torrovex.video.chat.view.RouletteEntryView;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;
import app.gift2.GiftInfo;
import app.config2.NetworkWatcher;
import app.livegame.GiftSendController;
import quadelio.QuadeLioParams;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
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

import com.app.letter.view.adapter.AdminMsgListAdapter;
import com.app.letter.view.dialog.AdminMsgEditDialog;
import com.app.letter.view.dialog.BlockListDialog;
import com.torrovex.video.chat.whisper.view.WhisperBaseFra;
import com.torrovex.video.chat.whisper.view.WhisperMainFra;
import com.app.letter.view.fragment.AdminMsgListFragment;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.notification.H5DialogFragment;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.gamecenter.GameCenterController;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.presenter.join.IJoinPresenter;
import com.torrovex.video.chat.presenter.wishlist.IWishListPresenter;
import com.app.letter.vcall.msg.GroupAudioOperMsgContent;
import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.dialog.CoverPickDialog;
import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter;
import com.torrovex.video.chat.presenter.audiobase.ILiveAudioBasePresenter;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.GiftSelectedInfo;
import com.app.user.account.AccountInfo;
import com.app.user.fra.BaseFra;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import com.torrovex.video.chat.emoji.view.WorldMsgInputView;
import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;
import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;
import com.torrovex.video.chat.vcall.sevencontrol.msg.MultiBeamJoinMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.MultiBeamSwitchSceneLayoutMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.NineBeamSwitchCameraMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.NineNewVcallControlPositionMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenLiveApplyCancelMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenUserMuteMsgContent;
import com.torrovex.video.chat.msgcontent.GuardStarMsgContent;
import com.app.live.audio.webgame.AudioWebGameStateChangeMsgContent;
import com.live.immsgmodel.GiftsFallMsgContent;
import com.live.immsgmodel.MonopolyDiceMsgContent;
import com.live.immsgmodel.StarMsgContent;
import com.torrovex.video.chat.msgcontent.OrderGroupRechargeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.view.RecordDialog;
import com.torrovex.money.view.RechargActivity;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import base.kit.live.room.view.LiveRoomView;
import pendingaction.PendingActionHandler;
import com.torrovex.video.chat.giftitem3.GiftItemManager;
import notice.NoticeQueue;
import quality.LiveQualityReporter;
import quality.BitrateMonitor;
import livepanel.PanelController;
import livepanel.PhotoPanel;
import app.live.moderation.ManagerContract;
import gamedata.GoldGameData;
import com.app.live.activity.sayhi.highfive.HighFiveManager;
import com.torrovex.video.chat.dailytask.DailyTasksBean;
import com.torrovex.video.chat.leaderboard.LearerBoardRankView;
import java.util.HashMap;
import game.model.BannerInfo;
import com.torrovex.video.chat.presenter.diamond.LiveDiamondPresenter;
import com.torrovex.video.chat.presenter.guard.LiveGuardPresenter;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;
import java.util.Arrays;
import java.util.List;
import com.app.user.anchor.level.AnchorLevelUpData;

import org.json.JSONObject;

import app.chat.sticker.MessageContentHolder;
import app.dialog.bind.AnchorFriendLoader;
import app.global.UiProviders;
import app.live.msgbus.ChatMessageListener;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.TreasureboxMsgContent;
import com.live.immsgmodel.GiftMsgContent;
import com.torrovex.video.chat.msgcontent.PraiseMsgContent;
import com.torrovex.video.chat.msgcontent.HostDiamondMsgContent;
import com.torrovex.video.chat.msgcontent.HotValueMsgContent;
import com.torrovex.video.chat.presenter.audience.LiveAudiencePresenter;
import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListPresenter;
import com.torrovex.video.chat.view.HeartRunnable;
import com.torrovex.video.chat.view.PraiseView;

/**
 * Base fragment of the live-room chat layer: holds the room state shared by the watch, uplive, audio and
 * replay chat fragments and the hooks through which the room's messages reach them.
 */
public abstract class ChatFraBase extends BaseFra implements ChatView, LiveRoomView, ChatMessageListener,
        ChatMessageListController.ChatHostCallback, WorldMsgInputView.MsgInputListener {

    public VideoDataInfo videoInfo;
    public String roomId;
    public String roomName;
    public String anchorId;
    public String hostUid;
    public String hostId;
    /** The host's name (the live's uname; a host room's own nickname); the host presenters show and send it. */
    public String pageUrl;
    /** The host's currency count as last reported; it only grows while the live runs. */
    public long hostKCoin;
    /** The host's last k-coin snapshot (initKcoin), null until one comes. */
    public KCoinInfo kCoinInfo;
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
    /** The danmaku mode a bullet comment goes out with; every outcome of the send resets it to 0. */
    public int currentMode;
    /**
     * The input panel's send in danmaku mode, set where the room makes its input: the typed text goes out as the
     * room's bullet comment (SendDanmakuRunnable: its word check and send off the main thread).
     */
    public final View.OnClickListener danmakuSendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ThreadUtils.postCpu(new SendDanmakuRunnable(ChatFraBase.this, msgInputFragment.getInputText()));
        }
    };

    // WorldMsgInputView.MsgInputListener (the input's world-message bar, where the room hands itself on): a message
    // sent there goes out as a world message (WorldMsgSendRunnable: its word check and send off the main thread; the
    // tree names no id for it), a fans-tag page opens in the room's H5 dialog.
    @Override
    public void onTextChanged2(String text) {
    }

    @Override
    public void onMessageSend(String msgContent) {
        ThreadUtils.postCpu(new WorldMsgSendRunnable(this, msgContent, ""));
    }

    @Override
    public void onFansTagWebClick(String url) {
        showH5Dialog(url, null, false);
    }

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
    /** The custom gift dialog open over the room, while one is; its cancel and teardown clear it. */
    public BrilaTiaDialog brilaTiaDialog;
    /** The room's loading view, where it has one; readers check it for null. */
    public View loadingView;
    /** The share dialog of the last screenshot taken in the room, while it is open. */
    public CaptureShareDialog captureShareDialog;
    /** Gate of the screenshot share: a capture opens the share dialog only while set, and clears it. */
    public boolean isEnabled = true;
    /** Uids of the room's admins, as the admin list request last gave them. */
    public List<String> adminList = new ArrayList<>();
    /** The room's admin quick messages (the admin message list fills it). */
    public List<AdminMsgListAdapter.AdminMsgItem> adminItems = new ArrayList<>();
    /** The room's block list (banned, black and admin message pages), while it is open. */
    public BlockListDialog blockListDialog;
    public AdminMsgEditDialog adminMsgEditDialog;
    /** The room's whisper panel, while it is open. */
    public WhisperBaseFra whisperFragment;
    /** The state of the user the room's anchor card shows (remark, admin position, follow, block, mute). */
    public app.video.chat.LiveRoomState roomState;
    public ILiveHostPresenter hostPresenter;
    /** Watches for screenshots while a game is on; gameCallbackState hears them. */
    public ScreenshotManager gameCallbackHolder;
    public ScreenshotManager.PathListener gameCallbackState;
    // ---- the room's presenters ----
    public VeldeRex veldeRex;
    public ITaskUpLivePresenter taskUpLivePresenter;
    public IStickerUpPresenter stickerUpPresenter;
    public ILiveAudiencePresenter audiencePresenter;
    /** The audience icon row: gift senders join it, guard stage changes clear it. */
    public ILiveAudienceListPresenter audienceListPresenter;
    public ICommonTreasureBoxPresenter commonTreasureBoxPresenter;
    public ILiveOfficialPresenter officialPresenter;
    public SelriLioHelper selriLioHelper;
    /** Sends gifts that room games and pages ask for, with or without the gift panel. */
    public GiftSendController giftSendController;
    public LeaderBoardInfo leaderBoardInfo;
    /** The team pk match the room is in, once matched; its ready dialogs go with the room. */
    public BrabeZaReadyData brabeZaReadyData;
    /** The room's rank strip (hour rank and the like) over the stream. */
    public LearerBoardRankPresenter leaderBoardRankPresenter;

    /**
     * Asks the live's leader board (its contributors, boxes, rank and PK) as the room makes its rank strip: the answer
     * (LeaderBoardResultCallback) is kept in leaderBoardInfo and drawn on the strip.
     */
    public void loadLeaderBoard() {
        HttpManager.getInstance().sendMessage(new leaderboard.GetTopsRequest(roomName, hostUid,
                new LeaderBoardResultCallback(this, 0)));
    }

    /** The audio room's title and seat presenter (audio rooms only). */
    public ILiveAudioBasePresenter audioBasePresenter;

    /** Hints of the host's vcall requests, shared by the broadcast screen. */
    public HostVCallHintManage vcallHintManage;
    /** Leads a new user through the guide gift steps; the gift panel and gift shows advance it. */
    public GuideManager guideManager;
    /** The H5 page dialog the room opened, while open. */
    public H5DialogFragment h5DialogFragment;
    /** The room's cover-pick dialog while one is open; a crop result then goes to the room (UpLiveActivity). */
    public CoverPickDialog coverPickDialog;
    /** When the room last opened an H5 page; taps within the fast-click window open none. */
    public long lastH5ShowTime;
    /** The room's game center: its game list dialog and the highlighted game of the entry bar. */
    public GameCenterController gameCenterPresenter;
    /** Shows the entry effects of joining viewers (the video enter after a join gift). */
    public IJoinPresenter joinPresenter;
    /** The host's wish list bar and its H5 page. */
    public IWishListPresenter wishListPresenter;

    // ---- the live's and the user's info, as the screen gives it ----
    public String nickname;
    public String country;
    public boolean verified;
    /** Whether the live is on (not a preview). */
    public boolean isLiving;
    public int userLevel;
    public String userTag;

    // ---- room state read by the presenters ----
    /** Whether the user is the room's anchor (host or co-host). */
    public boolean isAnchor;
    public boolean speakerOn = true;
    /** Set once the room has been closed. */
    public boolean closed;
    /** How gift-send failures are shown, as the gift panel last gave it. */
    public int giftFailType;
    public int giftFailMax;
    public int giftFailInterval;
    /** Tasks waiting on the base handler, removed when their reason goes away. */
    public Runnable pendingRunnable;
    public Runnable pendingRunnable2;
    public int pendingCount2;
    /** The text in the chat input, and the room entered before this one. */
    public String inputText;
    public String lastRoomId;
    /** Whether the last recharge result has been handled. */
    public boolean rechargeHandled;
    public LuckyCardEntryView luckyCardEntryView;
    public LuckyCardFirstEntryView firstLuckyCardEntry;
    /** The room's roulette entry (its countdown); a click on it hides it and opens the roulette page. */
    public RouletteEntryView rouletteEntryView;
    public boolean petPendantEnabled;
    public LMDialogProxy petAdoptDialog;
    /** The room's pet pendant and its dialogs' presenter, while the room shows a pet. */
    public PetPresenter petPresenter;
    /** The pet panel, while it is open. */
    public PetDialogFragment petDialogFragment;
    /** Head icons of the room's audience, as the audience list last gave them. */
    public List<HeadIcon> headIcons = new ArrayList<>();
    /** The room's title and its audience count as last shown. */
    public String title;
    public int viewerCount;
    /** The room's heat value (from the heat pushes); once set, it is the watch number the room shows. */
    public int heatValue;
    /** Whether the room is live now (not ended, not a replay); the pendant reports send 1 for it, else 2. */
    public boolean isOnline;
    /** Where the viewer entered the room from, as the pendant exposure reports send it. */
    public int entrySource;
    /** The host's push (uplive) url of the room's stream, shown by the PC streaming instructions. */
    public String streamId;
    /** Whether this is the room's first load (no data shown yet). */
    public boolean firstLoad = true;
    public boolean muted;
    /** The room's check-in presenter. */
    public CheckInResultPresenter checkInPresenter;

    /** Whether the room page is the one the user sees. */
    public boolean isVisibleToUser;
    /** State of the room's velsa-ra activity; 0 while it has none. */
    public int velsaRaState;
    public MediaController.MediaPlayerControl mediaPlayer;
    public View anchorView;
    public boolean enabled = true;
    public boolean isDestroyed;
    public boolean isLoading;
    public int rootHeight;
    public ChatFraSdk.StateListener stateListener;
    /** The player screen's room info provider; told the room's guard stages when they come. */
    public ChatFraSdk.RoomInfoProvider guideListener;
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

    /** The room's live: the chat list made before it came names its host from it too; the host bar shows its count. */
    public void setVideoInfo2(VideoDataInfo info) {
        this.videoInfo = info;
        if (messageListController != null) {
            messageListController.videoInfo = info;
        }
        reportWatchNumber();
    }

    /** Whether the user is the room's anchor. */
    public boolean isAnchor() {
        return isAnchor;
    }

    /** Whether the room's message input bar is up. */
    public boolean isInputShowing() {
        return msgInputFragment != null && msgInputFragment.isInputShowing();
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

    /** Whether the room is busy with something a PK invite must not interrupt; none here. */
    public boolean isBusy() {
        return false;
    }

    public boolean isAudioRoom() {
        return false;
    }

    /**
     * Where the user's seat stands on screen (the gift animation's target), null without one: the base has no seats;
     * the audio rooms answer from their seat grid.
     */
    public Rect getUserRect(String uid, boolean preview) {
        return null;
    }

    /**
     * The room's header presenters (the replay and the gold-game host room make them on their root): the host bar (refreshed when the live info comes), the
     * diamond entry (the host's count and top fans) and the guard entry (its list loads once the views stand);
     * each made once on the root, following the page lifecycle.
     */
    public void initPresenters(View root) {
        if (hostPresenter == null) {
            LiveHostPresenter presenter = new LiveHostPresenter();
            hostPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        if (diamondPresenter == null) {
            LiveDiamondPresenter presenter = new LiveDiamondPresenter();
            diamondPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        if (guardPresenter == null) {
            LiveGuardPresenter presenter = new LiveGuardPresenter();
            guardPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The room's overlay and bottom bar, the views its header animation moves. */
    public View rootOverlay;
    public View bottomBarView;

    /** The views the header show/hide animation moves: the overlay, and the bottom bar unless an audio game runs. */
    public List<View> getVisibleViews() {
        if (isAudioRoom()) {
            return Arrays.asList(rootOverlay);
        }
        return Arrays.asList(rootOverlay, bottomBarView);
    }

    public boolean isChatLocked() {
        return false;
    }

    /** Whether a video call (guest seats) is connected or starting; the screens that hold one override it. */
    public boolean isVcallRunning() {
        return false;
    }

    /** Whether this user sits in a guest (beam) seat of the room's call; the screens that hold seats override it. */
    public boolean isBeaming(String uid) {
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

    /** Closes the room's input (state 0: its keyboard listener hears it hidden); a room without one hides the keyboard. */
    public void hideInput() {
        if (msgInputFragment != null) {
            msgInputFragment.changeKeyboardState(0);
        } else {
            hideKeyboard();
        }
    }

    public void hideDialogEntry() {
    }

    public void clearState() {
    }

    public void clearQuadeLio() {
    }

    public void releaseResources() {
    }

    /** The room kind's chat is let go (ChatFraCommon's stopTimer and onPause call it; the base holds none). */
    public void releaseChat() {
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        if (luckyFentetraPresenter != null) {
            luckyFentetraPresenter.release();
        }
        if (joinGroupRechargePresenter != null) {
            joinGroupRechargePresenter.release();
        }
        super.onDestroy();
    }

    // ---- dialogs and actions ----

    public void showDialog(ChatFraSdk.DialogCallback callback) {
    }

    /**
     * Opens the profile card (AnchorDialog, as the UI provider makes it) of a user of this room: the card reads the
     * room's host (remark), the room (name), its video and the room's state of that user from roomState, loads the
     * user's profile with a friend loader for this live, and takes the room as its callback (the host's own card
     * shows the room's anchorInfo). A follow from the card is announced in the room's chatroom (imStateEnabled:
     * the card posts IMStateMachine.FollowEvent).
     */
    public void showAnchorDialog(HeadIconInfo headIconInfo) {
        if (headIconInfo == null || !isActivityAlive()) {
            return;
        }
        if (anchorDialog != null && anchorDialog.isShowing()) {
            anchorDialog.dismiss();
        }
        app.video.chat.LiveRoomState state = new app.video.chat.LiveRoomState();
        state.remark = hostUid;
        state.name = roomName;
        state.videoInfo = videoInfo;
        state.user = new AnchorFriendLoader();
        state.user.videoId = roomName;
        state.dialogListener = new AnchorCallback(this);
        roomState = state;
        headIconInfo.state = state;
        anchorDialog = UiProviders.provider.createAnchorDialog(act);
        ((com.app.user.anchorcard.view.AnchorDialog) anchorDialog).imStateEnabled = true;
        anchorDialog.bind(headIconInfo);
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

    /** A viewer joined: the audience list takes the viewer (head icon and count) and the join shows in the chat. */
    public void handleJoinChatroom(JoinChatroomMsgContent msg, boolean fromMsgReceived) {
        if (msg == null) {
            return;
        }
        if (audienceListPresenter != null) {
            audienceListPresenter.addJoinMsg(msg, false, false);
        }
        if (fromMsgReceived) {
            addChatMessage(msg);
        }
    }

    /** A group audio operation message of the room. */
    public void onGroupAudioOper(GroupAudioOperMsgContent msg) {
        handleGroupAudioOper(msg);
    }

    public void handleGroupAudioOper(GroupAudioOperMsgContent msg) {
    }

    public void onAudioInteract(AudioInteractMsgContent msg) {
    }

    /** A user's new face: the host bar, the guard's star and the audience icons show it where they show the user. */
    public void onFaceReset(LMUserFaceResetMsgContent msg) {
        if (hostPresenter != null) {
            hostPresenter.onUserFaceReset(msg);
        }
        if (guardPresenter != null) {
            guardPresenter.onUserFaceReset(msg);
        }
        if (audienceListPresenter != null) {
            audienceListPresenter.updateUserFace(msg);
        }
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

    /**
     * The user's and the live's info from the screen: vid is the room, hostUid its host. As the rooms' readers take
     * them, roomId keeps the host's uid and anchorId and roomName the live's id (getRoomId()); pageUrl the host's name.
     */
    public void setLiveInfo(String nickname, String country, String vid, boolean verified, boolean isHost,
                            String hostUid, boolean isLiving, int userLevel, String userTag) {
        this.nickname = nickname;
        this.country = country;
        this.roomId = hostUid;
        this.roomName = vid;
        this.verified = verified;
        this.isHost = isHost;
        this.hostUid = hostUid;
        this.hostId = hostUid;
        this.anchorId = vid;
        this.pageUrl = isHost ? nickname : videoInfo.userName;
        this.isLiving = isLiving;
        this.userLevel = userLevel;
        this.userTag = userTag;
    }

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
        // The room's height once laid out (RootLayoutHeightListener).
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutHeightListener(this));
        return mRootView;
    }

    /**
     * Returns true only when no layer is open over the room. With isBackKey true, the open layer
     * (here the gift panel) is also dismissed. The room kinds check their own layers first.
     */
    public boolean onBackPressed(boolean isBackKey) {
        if (giftFragment != null && giftFragment.isShow()) {
            if (isBackKey) {
                giftFragment.dismiss();
            }
            return false;
        }
        return true;
    }

    /** A gift show that stands for a viewer's join: its payload is the join message. */
    public boolean isJoinGift(GiftShowItemBean bean) {
        return bean != null && bean.payload instanceof JoinChatroomMsgContent;
    }

    /** Whether the top entries show their counts (the diamond entry its number, not the top-fans text); room kinds that rank or call say when not. */
    public boolean canShowEntry() {
        return true;
    }

    public boolean isQuadeLioShowing() {
        return giftFragment != null && giftFragment.isShow();
    }

    /** The gift of the room's gift list with this id, once the list has come. */
    public GiftInfo findGift(String giftId) {
        if (giftFragment == null) {
            return null;
        }
        return giftFragment.findGift(giftId, giftFragment.giftList);
    }

    public boolean isReplay2() {
        return getLiveType() == LiveType.REPLAY;
    }

    /**
     * Whether the room is an official one: its video belongs to an official programme (the
     * channel the official presenter joins by programme id).
     */
    public boolean isOfficialRoom() {
        return videoInfo != null && videoInfo.isProgramme();
    }

    /** Whether the chat layer is attached to its screen with its views made. */
    public boolean isChatAttached() {
        return isAdded() && mRootView != null;
    }

    /** Closes what is open over the room; here the gift panel, the room kinds close their own. */
    public void dismiss() {
        if (giftFragment != null && giftFragment.isShow()) {
            giftFragment.dismiss();
        }
    }

    /** The back key for the screen: false when the chat layer took it (closed a layer), true when no layer is open. */
    public boolean onBackKey(boolean isBackKey) {
        return onBackPressed(isBackKey);
    }

    public void setChatVisible(boolean visible) {
        if (mRootView != null) {
            mRootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The live has ended: it is no longer on. */
    public void onLiveEnd() {
        isLiving = false;
    }

    /** Lets go of the layer's open panels before the screen goes. */
    public void releaseViews() {
        dismiss();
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

    /** A chat message or bullet comment went out; the room kind with a speak quota takes one from it. */
    public void consumeSpeakQuota() {
    }

    /** The room's status code the chat report carries; none is named. */
    public int getStatusCode() {
        return 0;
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
        hideInput();
    }

    public void postDialogList(RecordDialog dialog) {
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
    }

    /** A seat's touch (show false) opens the gift panel aimed at the seat's user; true closes it. */
    public void refreshGiftDialog(boolean show, VCallUser user) {
        if (show) {
            if (giftFragment != null && giftFragment.isShow()) {
                giftFragment.dismiss();
            }
            return;
        }
        SendGiftTargetInfo target = null;
        if (user != null) {
            target = new SendGiftTargetInfo();
            target.uid = user.uid;
            target.name = user.nickname;
            target.headUrl = user.face;
        }
        showGiftDialog2(target, null);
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

    /**
     * A like of the room: its like area counts it and, for the first of a run of taps, a heart (HeartRunnable) goes
     * to the room's IM on the next pass of the base handler with the taps counted so far. The host sends none.
     */
    public void onLikeClicked() {
        PraiseView view = this instanceof AbsChatFra ? ((AbsChatFra) this).praiseView : null;
        if (view == null || !view.active || view.isHost) {
            return;
        }
        view.onClick(view);
        view.pendingCount++;
        if (view.pendingCount == 1) {
            mBaseHandler.post(new HeartRunnable(view, roomId));
        }
    }

    // ---- messages passed on by the room kinds ----

    /** Adds a message to the room's chat list. */
    public void addChatMessage(MessageContent content) {
        if (content != null && messageListController != null) {
            messageListController.addMessage(content);
        }
    }

    /**
     * A message of the room from its MessageDispatcher: a join goes to the audience and the chat, a leave takes the
     * viewer off the audience list, a like to the
     * chat, the host's diamond total to the diamond entry, a treasure box to the gift animations, a gift to the gift
     * animations and the room kind's onMessage, a bullet comment to the room's danmaku rows, a pendant box to the
     * treasure pendant (a red envelope's line to the chat too), a task box to the host's task box, any other to the room
     * kind's onMessage.
     */
    @Override
    public void onMessage(BaseContent content) {
        if (isDestroyed) {
            return;
        }
        if (content instanceof JoinChatroomMsgContent) {
            onJoinChatroom((JoinChatroomMsgContent) content, true);
        } else if (content instanceof LeaveChatroomMsgContent) {
            if (audienceListPresenter != null) {
                audienceListPresenter.removeAudience(((LeaveChatroomMsgContent) content).getUid());
            }
        } else if (content instanceof PraiseMsgContent) {
            addChatMessage(content);
        } else if (content instanceof HostDiamondMsgContent) {
            onHostDiamond((HostDiamondMsgContent) content);
        } else if (content instanceof HotValueMsgContent) {
            // A pushed heat of the live: the host bar shows it (reportWatchNumber).
            mBaseHandler.post(new HeatValueUpdater(this, ((HotValueMsgContent) content).getHotValue()));
        } else if (content instanceof TreasureboxMsgContent) {
            onTreasureBox((TreasureboxMsgContent) content);
        } else if (content instanceof GiftMsgContent) {
            onGift((GiftMsgContent) content);
            onMessage((MessageContent) content);
        } else if (content instanceof BonusMsgContent) {
            onBonusMessage((BonusMsgContent) content);
        } else if (content instanceof TelneVelMsgContent) {
            if (telneVelPresenter != null) {
                telneVelPresenter.updateState((TelneVelMsgContent) content);
            }
        } else if (content instanceof DanmakuMsgContent) {
            DanmakuManager danmaku = getDanmakuManager();
            if (danmaku != null) {
                danmaku.enqueue((DanmakuMsgContent) content);
            }
        } else if (content instanceof BonusMsgContentNew || content instanceof BonusMsgContentCountdown
                || content instanceof TreasureboxMsgContentCountdown || content instanceof TreasureBoxMsgCountDownHost
                || content instanceof TreasureBoxMsgHost || content instanceof BonusUpdateMsgContent) {
            onPendantMessage(content);
            if (content instanceof BonusMsgContentNew) {
                onMessage((MessageContent) content);
            }
        } else if (content instanceof BonusTaskMsgContent) {
            if (hostTaskTreasureBoxPresenter != null) {
                hostTaskTreasureBoxPresenter.showReceiveDialog((BonusTaskMsgContent) content);
            }
        } else if (content instanceof LuckyCardMsgContent) {
            showLuckyCardInvite((LuckyCardMsgContent) content);
        } else if (content instanceof SuperLuckyMsg || content instanceof BasketballMsgContent) {
            if (giftItemPresenter != null) {
                giftItemPresenter.handleMessage((MessageContent) content);
            }
            onMessage((MessageContent) content);
        } else {
            onMessage((MessageContent) content);
        }
    }

    /** The last lucky card message's invite popup. */
    public LuckyCardInviteDialog luckyCardInvite;

    /**
     * A lucky card message for the signed-in user (its uid): its invite popup shows the gift, and its send button
     * sends the message's count of that gift to the room's host.
     */
    public void showLuckyCardInvite(final LuckyCardMsgContent msg) {
        if (act == null || !isActivityAlive()
                || !TextUtils.equals(msg.getTargetUid(), com.app.user.account.AccountManager2.INSTANCE.getUserId())) {
            return;
        }
        final LuckyCardInviteDialog dialog = new LuckyCardInviteDialog(act, msg);
        luckyCardInvite = dialog;
        dialog.listener = new LuckyCardInviteDialog.InviteListener() {
            @Override
            public void onSendGift(String giftId) {
                int count = 1;
                try {
                    count = Integer.parseInt(msg.getGiftCnt());
                } catch (NumberFormatException e) {
                    // the message names no count: one gift
                }
                sendGift(giftId, count, null);
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    /**
     * A treasure box sent in the room: it shows in the chat and plays in the room's gift animations (selriLioHelper),
     * whose end opens its red packet through the room's treasureBoxManager (ExpensiveGiftDisappearRunnable).
     */
    public void onTreasureBox(TreasureboxMsgContent msg) {
        addChatMessage(msg);
        if (selriLioHelper != null) {
            selriLioHelper.handleMessage(msg);
        }
    }

    /**
     * A box or red envelope of the room's treasure pendant: one counting down to its grab joins the pendant's queue, a
     * host's box refreshes it (its receive dialog reopens once grabbed), an update sets the queued boxes' grab state.
     */
    public void onPendantMessage(BaseContent content) {
        ITreasurePendantPresenter pendant = treasurePendantPresenter;
        if (pendant == null) {
            return;
        }
        if (content instanceof TreasureBoxMsgHost) {
            pendant.refreshPendant(content);
        } else if (content instanceof BonusUpdateMsgContent) {
            pendant.onBonusUpdate((BonusUpdateMsgContent) content);
        } else {
            pendant.handleContent(content);
        }
    }

    /** The rows the room's bullet comments fly on over the stream, where the room kind has them; none here. */
    public DanmakuManager getDanmakuManager() {
        return null;
    }

    /** A gift sent in the room: it plays in the room's gift animations (selriLioHelper). */
    public void onGift(GiftMsgContent msg) {
        if (selriLioHelper != null) {
            selriLioHelper.handleMessage(msg);
        }
    }

    /**
     * The server's diamond total of the room's host: the highest seen so far is the count the diamond entry shows.
     */
    public void onHostDiamond(HostDiamondMsgContent msg) {
        if (!TextUtils.equals(msg.getHostid(), hostUid)) {
            return;
        }
        anchorDiamonds = Math.max(msg.getDiamond(), anchorDiamonds);
        if (diamondPresenter != null) {
            diamondPresenter.setTopFansCount(anchorDiamonds, canShowEntry());
        }
    }

    /** A chat text of the room, as the room's IM client hands it on (ChatRoomClient): it goes into the chat list. */
    public void onEventMainThread(MessageContentHolder holder) {
        if (holder != null && !isDestroyed) {
            addChatMessage(holder.mContent);
        }
    }

    /**
     * The audience of the room: the head icons of the viewers who joined (view_recycler_audience) and the audience
     * number (live_audience), each made once on the root, following the page lifecycle.
     */
    public void initAudiencePresenters(View root) {
        if (audienceListPresenter == null) {
            LiveAudienceListPresenter presenter = new LiveAudienceListPresenter();
            audienceListPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        if (audiencePresenter == null) {
            LiveAudiencePresenter presenter = new LiveAudiencePresenter();
            audiencePresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /**
     * The room's treasure pendant (treasure_pendant_box; its boxes come in the room's pendant messages) and the host's
     * task box (hostTaskTreasureBox; a task box message opens its receive dialog), each made once on the root,
     * following the page lifecycle.
     */
    public void initTreasurePendants(View root) {
        if (treasurePendantPresenter == null) {
            TreasurePendantPresenter presenter = new TreasurePendantPresenter();
            treasurePendantPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        if (hostTaskTreasureBoxPresenter == null) {
            HostTaskTreasureBoxPresenter presenter = new HostTaskTreasureBoxPresenter();
            hostTaskTreasureBoxPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** Shows a system line in the room's chat. */
    public void addSystemMessage(MessageContent content) {
        addChatMessage(content);
    }

    /**
     * A guest's face, mute and seat request of a multi-seat room go to its seats, as do a guest's join (its seat in
     * the messages' order, the host fifth), a layout switch, a guest's camera and a seat opened or closed.
     */
    static void toSeats(SevenVcallControl seats, MessageContent msg) {
        if (msg instanceof LMUserFaceResetMsgContent) {
            seats.onFaceReset((LMUserFaceResetMsgContent) msg);
        } else if (msg instanceof SevenUserMuteMsgContent) {
            seats.onMuteMsg((SevenUserMuteMsgContent) msg);
        } else if (msg instanceof SevenLiveApplyCancelMsgContent) {
            seats.onApplyCancelMsg((SevenLiveApplyCancelMsgContent) msg);
        } else if (msg instanceof MultiBeamJoinMsgContent) {
            MultiBeamJoinMsgContent join = (MultiBeamJoinMsgContent) msg;
            seats.showRemoteVcall(NineVcallHostControl.mapReorderedIndex(join.getIndex(), seats.seats, seats.layoutData.hostIndex),
                    join.getUid(), join.getNickName(), join.getLevel(), join.getFaceUrl(), join.getStart_TS(),
                    join.getIsCameraOpen() == 0, join.isNft());
        } else if (msg instanceof MultiBeamSwitchSceneLayoutMsgContent) {
            seats.onDynamicLayout(((MultiBeamSwitchSceneLayoutMsgContent) msg).getDynamicSceneData(), null);
        } else if (msg instanceof NineBeamSwitchCameraMsgContent) {
            NineBeamSwitchCameraMsgContent camera = (NineBeamSwitchCameraMsgContent) msg;
            seats.setSeatMuted(camera.getCamera_open() == 0, camera.getUid());
        } else if (msg instanceof NineNewVcallControlPositionMsgContent) {
            NineNewVcallControlPositionMsgContent position = (NineNewVcallControlPositionMsgContent) msg;
            seats.onItemFlagChanged(position.getIndex(), position.getClose(), position.getJointype());
        }
    }

    /**
     * A message of the room that no branch of onMessage(BaseContent) takes (and the gift after its animation): a
     * control message goes to the room's part that takes it (group audio, interact, face reset, web game, group
     * recharge, the guard's star); any other the room receives as it receives a message (onMessageReceived, which
     * the room kinds extend; the chat list keeps the types it shows), a gifts fall, dice or star also playing in the
     * gift animations.
     */
    public void onMessage(MessageContent msg) {
        if (msg instanceof GroupAudioOperMsgContent) {
            onGroupAudioOper((GroupAudioOperMsgContent) msg);
        } else if (msg instanceof AudioInteractMsgContent) {
            onAudioInteract((AudioInteractMsgContent) msg);
        } else if (msg instanceof LMUserFaceResetMsgContent) {
            onFaceReset((LMUserFaceResetMsgContent) msg);
        } else if (msg instanceof AudioWebGameStateChangeMsgContent) {
            onWebGameStateChange((AudioWebGameStateChangeMsgContent) msg);
        } else if (msg instanceof OrderGroupRechargeMsgContent) {
            onGroupRecharge((OrderGroupRechargeMsgContent) msg);
        } else if (msg instanceof GuardStarMsgContent) {
            if (guardPresenter != null) {
                guardPresenter.onGuardStarMessage((GuardStarMsgContent) msg);
            }
        } else if (msg instanceof PelmeNiaMessages) {
            queueChests((PelmeNiaMessages) msg);
        } else {
            if ((msg instanceof GiftsFallMsgContent || msg instanceof MonopolyDiceMsgContent
                    || msg instanceof StarMsgContent) && selriLioHelper != null) {
                selriLioHelper.handleMessage(msg);
            }
            // A system line may carry the leader board's rank (RankSystemMsgRunnable).
            if (msg instanceof SystemMsgContent) {
                mBaseHandler.post(new RankSystemMsgRunnable(this, (SystemMsgContent) msg));
            }
            onMessageReceived(msg);
        }
    }

    /** The room's chest queue: the audio rooms make one; the other rooms have none. */
    public PelmeNiaManager getPelmeNiaManager() {
        return null;
    }

    /** A chest message: each stage not shown yet joins the room's chest queue, which shows the next chest. */
    public void queueChests(PelmeNiaMessages msg) {
        PelmeNiaManager manager = getPelmeNiaManager();
        if (manager == null || msg.getMessageBean() == null) {
            return;
        }
        for (PelmeNiaMessages.PelmeNiaBean bean : msg.getMessageBean()) {
            if (!manager.shownMap.containsKey(bean.boxId + bean.taskSchedule)) {
                manager.queue.offer(new PelmeNiaManager.BonusItem(bean));
            }
        }
        manager.workHandler.sendEmptyMessage(1000);
    }

    /** A web game of the room changed its state (the audio watch room joins or leaves it). */
    public void onWebGameStateChange(AudioWebGameStateChangeMsgContent content) {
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

    /**
     * A red envelope sent in the room: it shows in the chat (unless its snatch button there sent it again) and goes
     * into the room's queue, whose roll shows it in its chest dialog when no other is open; one already grabbed
     * (the queue's shownIds) is not queued again.
     */
    public void onBonusMsg(BonusMsgContent content) {
        if (content.isNeedAddMessage()) {
            addChatMessage(content);
        }
        BonusQueueManager queue = getBonusQueue();
        if (queue == null) {
            return;
        }
        BonusQueueManager.BonusEntry entry = new BonusQueueManager.BonusEntry(content);
        if (queue.shownIds.containsKey(entry.bonusId + entry.userId)) {
            return;
        }
        queue.pending.offer(entry);
        if (queue.handler != null) {
            queue.handler.sendEmptyMessage(BonusQueueManager.MSG_TYPE_ROLL);
        }
    }

    /** The room's red-envelope queue (BonusQueueManager), made by the room kinds that show envelopes; none here. */
    public BonusQueueManager getBonusQueue() {
        return null;
    }

    public void onBonusMessage(BonusMsgContent msg) {
        onBonusMsg(msg);
    }

    public void onGroupRecharge(OrderGroupRechargeMsgContent msgContent) {
    }

    // ---- the room as its presenters see it (ChatView) ----

    @Override
    public Handler getHandler() {
        return mBaseHandler;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getPageTag() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isSameTag(String tag) {
        return TextUtils.equals(tag, getPageTag());
    }

    @Override
    public boolean isLiving() {
        return isLiving;
    }

    @Override
    public void setTitle(String name) {
        this.title = name;
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void setLoadingState(boolean loading) {
        isLoading = loading;
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /** Sends quantity of the gift with this id to the room's gift target, through the gift panel. */
    @Override
    public void sendGift(String giftId, int quantity, ChatRequest request) {
        GiftInfo gift = findGift(giftId);
        if (gift == null || giftFragment == null) {
            return;
        }
        giftFragment.chatRequest = request;
        giftFragment.selectGift(gift);
        giftFragment.selectedGradeCount = Math.max(quantity, 1);
        giftFragment.sendGift(gift);
    }

    @Override
    public MsgInputFragment getInputFragment() {
        return msgInputFragment;
    }

    @Override
    public void updateCount(int count) {
        viewerCount = count;
    }

    /**
     * Brings the room's watch number up to date and shows it in the host bar: the heat value once the room has one,
     * else the audience count the audience list keeps (after a batch of joins, a join, or a new heat value).
     */
    public void reportWatchNumber() {
        int count;
        if (heatValue > 0) {
            count = heatValue;
            // The host bar shows the live's heat from the live's info (LiveHostPresenter.refreshHeatText).
            if (videoInfo != null) {
                videoInfo.heat = heatValue;
            }
        } else if (audienceListPresenter != null) {
            count = audienceListPresenter.getAudienceCount();
        } else {
            count = viewerCount;
        }
        // Kept here, not through updateCount: the audio host room's updateCount opens its gift panel (ChatStateTask).
        viewerCount = count;
        if (hostPresenter != null) {
            hostPresenter.refreshHeatText();
        }
        // The audience list hands its count on to the audience number (shown above 3 viewers).
        if (audienceListPresenter instanceof LiveAudienceListPresenter) {
            audienceListPresenter.onScrollChanged(audienceListPresenter.getAudienceCount());
        }
    }

    /**
     * Whether the live is one with guests' seats (the audio rooms hold them in their seat control): the guard's
     * entrance, the fan icon and board and the background change stay out, and a gift goes to the touched seat.
     */
    @Override
    public boolean isLoadingMore() {
        return this instanceof ChatFraAudioBase && ((ChatFraAudioBase) this).vcallControl2 != null;
    }

    @Override
    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    public boolean isEmpty() {
        return videoInfo == null;
    }

    @Override
    public void refreshView() {
        refreshList();
    }

    @Override
    public void refreshList() {
        if (messageListController != null) {
            messageListController.refresh();
        }
    }

    @Override
    public void clearList() {
        headIcons.clear();
        if (messageListController != null) {
            messageListController.refresh();
        }
    }

    @Override
    public void scrollToTop() {
        if (messageListController != null && messageListController.recyclerView != null) {
            messageListController.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setVideoInfo(VideoDataInfo info) {
        setVideoInfo2(info);
    }

    @Override
    public void showToast(String str) {
        if (getContext() != null && !TextUtils.isEmpty(str)) {
            ToastUtils.makeToast(getContext(), str, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** A user picked in the room (the audience list page's row): opens that user's card, as the host rooms do. */
    @Override
    public void showHeadIcon(HeadIcon headIcon) {
        showUserCard(headIcon);
    }

    /** A user of the room tapped (a join line, a jump to a user): opens that user's card. */
    @Override
    public void onMessage(HeadIconInfo info) {
        if (info != null && !TextUtils.isEmpty(info.uid)) {
            showHeadIcon(new HeadIcon(info.uid, info.name, info.avatar));
        }
    }

    @Override
    public boolean isMuted2() {
        return muted;
    }

    @Override
    public void onBack() {
        onBackPressed(true);
    }

    @Override
    public boolean isPetShowing() {
        return petDialogFragment != null && petDialogFragment.isShow();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onPause2() {
        pageVisible = false;
    }

    @Override
    public CheckInResultPresenter getConfig() {
        return checkInPresenter;
    }

    @Override
    public String getRoomId() {
        return roomName;
    }

    /** Opens the gift panel as params ask (tab, source), to target when one is given. */
    public void showGiftDialog2(SendGiftTargetInfo target, QuadeLioParams params) {
        if (giftFragment == null || !isActivityAlive()) {
            return;
        }
        if (target != null) {
            giftFragment.setReceiver(target);
        }
        giftFragment.openParams = params;
        if (params != null) {
            giftFragment.openSource = params.source;
        }
        giftFragment.show(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
    }

    /** Opens the gift panel on a tab, with the gift of this id picked, for the request. */
    public void openQuadeLio(int giftTabId, String giftId, ChatRequest request) {
        if (giftFragment == null || !isActivityAlive()) {
            return;
        }
        giftFragment.chatRequest = request;
        GiftInfo gift = findGift(giftId);
        if (gift != null) {
            giftFragment.selectGift(gift);
        }
        giftFragment.showTab(getChildFragmentManager(), giftTabId, -1);
    }

    /**
     * Makes the room's chat message list once (each room binds it to its chat layout afterwards), with the room
     * as the list's callback (head icons, gift panel) and its host (a row's tap and buttons go to
     * handleMessageClick, a long press mentions the row's sender in the input).
     */
    public void initChatMessageList() {
        if (messageListController == null) {
            ChatMessageListController controller = new ChatMessageListController(act, videoInfo);
            controller.fragmentCallback = new MessageListCallback(this);
            controller.hostCallback = this;
            messageListController = controller;
        }
    }

    /**
     * Shows the fans-group (WelviLio) guide of the room's host, from the given entrance ("1" when the follow or
     * the guardian flow offers it): the host presenter's guide, while the room has one.
     */
    public void showWelviLioGuideBoard(String entrance) {
        if (hostPresenter != null) {
            hostPresenter.showWelviLioGuide(entrance);
        }
    }

    /** The room as the chat message list calls back to it. */
    public static class MessageListCallback implements ChatMessageListController.ChatFragmentCallback {
        public final ChatFraBase chatFragment;

        public MessageListCallback(ChatFraBase chatFragment) {
            this.chatFragment = chatFragment;
        }

        public List<HeadIcon> getHeadIcons() {
            return chatFragment.headIcons;
        }

        public void openQuadeLio(int giftTabId, String giftId, ChatRequest request) {
            chatFragment.openQuadeLio(giftTabId, giftId, request);
        }
    }

    /** A heat value from the live's info reply: once on the main thread it is the watch number the room shows. */
    public static class HotValueTask implements Runnable {
        public final ChatFraBase base;
        public final int hotValue;

        public HotValueTask(ChatFraBase base, int hotValue) {
            this.base = base;
            this.hotValue = hotValue;
        }

        @Override
        public void run() {
            base.heatValue = hotValue;
            base.reportWatchNumber();
        }
    }

    /** The room as the pet presenter calls back to it. */
    public static class PetCallback implements PetPresenter.PetCallback {
        public final ChatFraBase chatFragment;

        public PetCallback(ChatFraBase chatFragment) {
            this.chatFragment = chatFragment;
        }
    }

    /** The room as the pet panel calls back to it. */
    public static class PetPanelCallback implements PetDialogFragment.PetPanelListener {
        public final ChatFraBase chatFragment;

        public PetPanelCallback(ChatFraBase chatFragment) {
            this.chatFragment = chatFragment;
        }
    }

    /** The pet panel's listener under the name the panel reads it by; one object for both. */
    public static class PetPanelListenerImpl extends PetPanelCallback {
        public final ChatFraBase this$0;

        public PetPanelListenerImpl(ChatFraBase chatFragment) {
            super(chatFragment);
            this.this$0 = chatFragment;
        }
    }

    // ---- room state and helpers the presenters and the screen read ----

    /** Whisper source used when the input closes with no whisper picked. */
    public static final int DEFAULT_WHISPER_SOURCE = 0;
    /** Whether the viewer follows the room's host. */
    public boolean isFollowed;
    /** Whether the room was entered from its host's own page. */
    public boolean fromHost;
    /** Whether the room has a guest seat open (hive rooms). */
    public boolean hasGuestSeat;
    /** The room's anchor uid, as the redpacket and treasure requests send it. */
    public String anchorUid;
    /** The anchor's account, once its info has come. */
    public AccountInfo anchorInfo;
    /** Monopoly gifts whose show has not ended yet. */
    public int monopolyGiftCount;
    /** Pending gift-panel info given by the audio room: count, type and the bottom offset. */
    public int pendingCount3;
    public int pendingType;
    public int bottomOffset;
    /** The chat mode of the room (1: rank chat). */
    public int chatMode;
    /** Tasks of the lucky card entries waiting on the base handler. */
    public Runnable luckyEntryTask;
    public Runnable firstEntryTask;
    /** The room's first-recharge presenter: the lucky card entries' results go to it. */
    public RechargeHelper firstEntryCallback;
    /** Gifts waiting for the gift panel to refresh before they show. */
    public List<GiftShowItemBean> pendingGiftItems = new ArrayList<>();
    /** The panel refreshed after a queued gift copy is added; nothing in the tree sets it, so it stays null. */
    public GiftQueuePanel quadeLio;

    /** The gift queue panel's one call, typed by GiftShowRunnable's read (refresh(null, null)). */
    public interface GiftQueuePanel {
        void refresh(Object data, Object extra);
    }
    /** The room's content layout, which lets touches inside its pass rects through. */
    public PassThroughConstraintLayout contentConstraintLayout;
    /** The chat's bottom bar and the anchor info bar, where the room kind has them. */
    public View chatBottomLayout;
    public View anchorLayout;
    /** The gift button of the bottom bar, and the gift entry over the stream. */
    public ImageView giftButton;
    public ImageView giftEntryView;
    // ---- more of the room's presenters ----
    public ITreasurePendantPresenter treasurePendantPresenter;
    public ILuckyTreasureBoxPresenter luckyTreasureBoxPresenter;
    public IHostTaskTreasureBoxPresenter hostTaskTreasureBoxPresenter;
    public IMixedTreasureBoxPresenter mixedTreasureBoxPresenter;
    public ILiveOfficialHostPresenter officialHostPresenter;
    public ILiveRecommendPresenter recommendPresenter;
    /** The host's guard list presenter, and the diamond (income) bar's. */
    public ILiveGuardPresenter guardPresenter;
    public ILiveDiamondPresenter diamondPresenter;
    /** The room's loading presenter, to which the guard presenter hands the guard list's loading; none unless a room
     *  makes one (no room in this tree does). */
    public LoadingPresenter loadingPresenter;

    /** Shows and ends a loading of the room. */
    public interface LoadingPresenter {
        void setLoading(boolean loading);
    }
    /** The path of the last capture; the share of the replay sends it as the video capture. */
    public String currentGiftName;
    /** Tells the room when the soft keyboard opens and closes (the room listens while shown). */
    public SoftKeyboardWatcher keyboardWatcher;
    /** Set once the capture share dialog was dismissed. */
    public boolean captureDismissed;

    /**
     * The room's root came onto the window: the keyboard watcher measures it, its layout
     * listener watching the root's height for the soft keyboard.
     */
    public void registerRootView(View root) {
        if (root == null || keyboardWatcher == null) {
            return;
        }
        keyboardWatcher.rootView = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher.layoutListener);
    }

    /** The root left the window (or the view goes): the keyboard watcher stops watching it. */
    public void unregisterRootView(View root) {
        if (root == null || keyboardWatcher == null) {
            return;
        }
        root.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher.layoutListener);
    }
    /** The two fairway bars over the audio seats. */
    public View fairwayFirst;
    public View fairwaySecond;
    /** The box-chain day presenter (its box, its summary for the H5 page). */
    public ITelneVelPresenter telneVelPresenter;
    /** The gold card presenter (the card's cooldown the H5 page hands back). */
    public IGoldCardPresenter goldCardPresenter;
    /** The group recharge pay manager the float gift H5 page's purchase goes through. */
    public GroupRechargePayManager floatGiftCallback;
    public TreasureBoxManager treasureBoxManager;

    /**
     * A treasure box presenter was set up: the room's red-packet box dialogs get their manager,
     * once, under the high-priority dialog lock.
     */
    public void onTreasureBoxPresenterInit() {
        if (treasureBoxManager == null && act != null) {
            treasureBoxManager = new TreasureBoxManager(act, highPriorityDialogQueue);
        }
    }

    /** The room's video type (vtype of its video info); 1 before the video info has come. */
    public int getVideoType() {
        if (videoInfo == null) {
            return 1;
        }
        return videoInfo.videoType;
    }

    /**
     * Opens the recharge page over the room, where no recharge dialog could be made (the audio room's and the
     * game host's fallback): recharge source 2, as the room's other recharge page openings, the caller's code
     * as the page's continuous type.
     */
    public void openRechargePage(int code) {
        if (isActivityAlive()) {
            RechargActivity.startRecharge(act, -1, 2, code, null);
        }
    }

    /** A nine-seat (multi-beam) vcall live (video type 8): the host card's management waits. */
    public boolean isInMultiBeam() {
        return videoInfo != null && videoInfo.isVideoTypeEight();
    }

    /** The room's lucky turntable (its wheel and the H5 pages it opens), made on the first open. */
    public ILuckyFentetraPresenter luckyFentetraPresenter;

    /**
     * A game banner or a marquee's "go_lucky_plate" jump opens the lucky turntable of plateId, for
     * target (the room's host when null).
     */
    public void onLuckyFentetraWard(String plateId, SendGiftTargetInfo target) {
        if (luckyFentetraPresenter == null) {
            luckyFentetraPresenter = new LuckyFentetraPresenter();
            luckyFentetraPresenter.initialize(mRootView, this);
        }
        luckyFentetraPresenter.showFentetra(plateId, target);
    }

    /**
     * The host's wish list presenter, once: it asks the room's wish list while the cloud config (wish_list, is_show)
     * turns it on, and shows the list's bar from the ViewStub lm_frg_live_vs_wish_list as it comes.
     */
    public void initWishList(View root) {
        if (wishListPresenter == null) {
            com.torrovex.video.chat.presenter.wishlist.WishListPresenter presenter =
                    new com.torrovex.video.chat.presenter.wishlist.WishListPresenter();
            wishListPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The wish entry (or the H5 page asking for the wish panel): opens the wish dialog. */
    public void showWishList() {
        if (wishListPresenter != null) {
            wishListPresenter.showWishDialog();
        }
    }

    /** Whether the host's live counts on the new star rank (rank type 3), ranked or not yet. */
    public boolean isNewStarLive() {
        return leaderBoardInfo != null && leaderBoardInfo.isSpecialRank();
    }

    /** Whether a team pk (brabe-za) runs in the room. */
    public boolean isBrabeZaRunning() {
        return brabeZaReadyData != null && brabeZaReadyData.matchedUser != null;
    }

    public boolean isViewClosed() {
        return closed || isDestroyed2();
    }

    /** Whether the room page is ready for a page open: attached and shown to the user. */
    public boolean isPageReady() {
        return isChatAttached() && isVisibleToUser;
    }

    /** Whether the gift panel may be opened again (it exists and the page is alive). */
    public boolean checkQuadeLio(boolean showToast) {
        return giftFragment != null && isActivityAlive();
    }

    /** Opens the gift panel, on a tab when one is given (-1: the panel's own). */
    public void showQuadeLio(int tab) {
        if (giftFragment == null || !isActivityAlive()) {
            return;
        }
        if (tab < 0) {
            giftFragment.show(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
        } else {
            giftFragment.showTab(getChildFragmentManager(), tab, -1);
        }
    }

    /** Opens the gift panel for the request, to target when one is given. */
    public void showChat(SendGiftTargetInfo target, ChatRequest request) {
        if (giftFragment == null || !isActivityAlive()) {
            return;
        }
        giftFragment.chatRequest = request;
        showGiftDialog2(target, null);
    }

    /** The live's host id (the roulette page's and the lucky card recharge's), as the gold-game host room answers its own. */
    public String getTitleText() {
        return hostUid;
    }

    public void openMsgInput() {
        dismiss();
        if (msgInputFragment != null) {
            msgInputFragment.changeKeyboardState(2);
        }
    }

    public void updateInputLayout() {
        if (mRootView != null) {
            mRootView.requestLayout();
        }
    }

    /** Runs the pending task of the base handler at once. */
    public void runPendingRunnable() {
        if (pendingRunnable != null) {
            mBaseHandler.removeCallbacks(pendingRunnable);
            Runnable task = pendingRunnable;
            pendingRunnable = null;
            task.run();
        }
    }

    /**
     * Shows (or hides) the first-recharge lucky card entry of the room after delay ms: the task
     * waits on the base handler as firstEntryTask (a newer call replaces a waiting one) and hands
     * the first-recharge info to the entry view; type is the entry's kind (2: the first-recharge
     * entry), which the view reports by.
     */
    /**
     * Sets up the room's first-recharge presenter once (the lucky card entries' results go to it)
     * and gives it the AB group the server put the user in: group "a" is mode 1, as the entry
     * view's type 1.
     */
    public static void initFirstPresenter(ChatFraBase base, boolean groupA) {
        if (base == null) {
            return;
        }
        if (base.firstEntryCallback == null) {
            LuckyCardPresenter presenter = new LuckyCardPresenter(base);
            LuckyCardCallbackStub stub = new LuckyCardCallbackStub(base);
            presenter.displayCallback = stub;
            presenter.callback = stub;
            base.firstEntryCallback = presenter;
        }
        base.firstEntryCallback.mode = groupA ? 1 : 0;
    }

    /**
     * The new-user send-gift guide's mask went away because the guided gift was sent (panel event
     * 4): the send-gift guide of the room ends there, with no stat of its own.
     */
    public void onGiftGuideHidden() {
        if (guideManager != null) {
            guideManager.finishSendGiftGuide(0);
        }
    }

    /**
     * Asks the viewer's first-recharge status for this room again; LuckyCardResultCallback takes the reply
     * (with firstChargeCheck the lucky-card entry may show, else the guide's animation is only marked ended;
     * showEntry is the entry's show flag).
     */
    public void requestUserInfo(boolean firstChargeCheck, boolean showEntry) {
        AccountConfig.requestConfig(roomId, new LuckyCardResultCallback(this, firstChargeCheck, showEntry));
    }

    /**
     * A recharge made on an H5 recharge panel went through: the room asks its first-recharge state again, so the
     * lucky-card entry follows the new state (as the recommend guide's cancel asks it).
     */
    public void refreshAfterRecharge() {
        requestUserInfo(true, true);
    }

    public static void showLuckyCardEntry(final ChatFraBase base, final boolean show,
            final FirstRechargeInfo info, long delay, final int type) {
        if (base == null || info == null) {
            return;
        }
        if (base.firstEntryTask != null) {
            base.mBaseHandler.removeCallbacks(base.firstEntryTask);
        }
        base.firstEntryTask = new Runnable() {
            @Override
            public void run() {
                base.firstEntryTask = null;
                if (base.firstLuckyCardEntry != null && base.isActivityAlive()) {
                    base.firstLuckyCardEntry.setData(type, info, show, false);
                }
            }
        };
        base.mBaseHandler.postDelayed(base.firstEntryTask, delay);
    }

    // ---- H5 pages opened over the room ----

    /** Opens an H5 page in the room's H5 dialog; the fast-click window drops taps too close. */
    public void showH5Dialog(String url, String statParams, boolean transparent) {
        if (TextUtils.isEmpty(url) || !isActivityAlive()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastH5ShowTime < 500L) {
            return;
        }
        lastH5ShowTime = now;
        if (h5DialogFragment != null && h5DialogFragment.isShow()) {
            h5DialogFragment.closeDialog();
        }
        H5DialogFragment fragment = new H5DialogFragment(null);
        // The page's messages for the room (its daily box, a received gold card) reach the room's presenters.
        fragment.dialogListener = new ChatBaseRefreshListener(this);
        fragment.transparentBackground = transparent;
        fragment.setUrl(url);
        if (!TextUtils.isEmpty(statParams)) {
            fragment.setTag(statParams);
        }
        h5DialogFragment = fragment;
        fragment.show(getChildFragmentManager(), "h5");
    }

    /** Opens a web page over the room (a gift tray's game page); source is the page's stat source. */
    public void openWebPage(String url, int source) {
        showH5Dialog(url, String.valueOf(source), false);
    }

    public void showWebDialog(String url, String statParams, boolean transparent, boolean fullScreen) {
        showH5Dialog(url, statParams, transparent);
        if (h5DialogFragment != null) {
            h5DialogFragment.fullScreen = fullScreen;
        }
    }

    /**
     * The velsa-ra rain has started over the room (VelsaRaManager's particle start, after it hid the room's
     * entries): the room now has a velsa-ra activity running.
     */
    public void onVelsaRaStart() {
        velsaRaState = 1;
    }

    // ---- set-up steps the replay (ChatFraReplay.onViewCreated) takes on its base ----

    /** The layer the velsa-ra rain plays in (the room's engine animation container). */
    public ViewGroup velsaRaContainer;

    public void setVelsaRaContainer(ViewGroup container) {
        velsaRaContainer = container;
    }

    /**
     * The second set of the room's presenters: the leader board under the header, the treasure box entry, the daily
     * box (its state comes in the room's box-chain messages; a tap opens the chest-chain page) and the join-group
     * recharge entry (shown while the user has joined a group; it lets go of the group manager when the room ends), the
     * official programme's presenters, the gold card entry (where the room's layout holds gold_card_entry_view; it asks
     * the card's status) and the first-recharge entry (the ViewStub stub_first_luck), which the first-recharge status
     * answer fills.
     */
    public void initPresenters2(View root) {
        if (leaderBoardRankPresenter == null) {
            LearerBoardRankPresenter presenter = new LearerBoardRankPresenter();
            leaderBoardRankPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
            loadLeaderBoard();
        }
        if (commonTreasureBoxPresenter == null) {
            CommonTreasureBoxPresenter presenter = new CommonTreasureBoxPresenter();
            commonTreasureBoxPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        if (telneVelPresenter == null) {
            TelneVelDayPresenter presenter = new TelneVelDayPresenter();
            telneVelPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        if (joinGroupRechargePresenter == null) {
            JoinGroupRechargePresenter presenter = new JoinGroupRechargePresenter();
            joinGroupRechargePresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        initOfficialPresenters(root);
        if (goldCardPresenter == null && root.findViewById(com.app.livesdk.R.id.gold_card_entry_view) != null) {
            com.torrovex.video.chat.presenter.goldcard.GoldCardPresenter presenter =
                    new com.torrovex.video.chat.presenter.goldcard.GoldCardPresenter();
            goldCardPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
            presenter.show();
        }
        android.view.ViewStub firstLuck = root.findViewById(com.app.livesdk.R.id.stub_first_luck);
        if (firstLuckyCardEntry == null && firstLuck != null) {
            firstLuckyCardEntry = (LuckyCardFirstEntryView) firstLuck.inflate();
        }
    }

    /**
     * The official programme's presenters: the channel list, the programme's treasure box and the end result
     * (officialPresenter), and the official host's bar, from its ViewStub (official_host_info_layout), shown in an
     * official room.
     */
    public void initOfficialPresenters(View root) {
        if (officialPresenter == null) {
            com.torrovex.video.chat.presenter.official.LiveOfficialPresenter presenter =
                    new com.torrovex.video.chat.presenter.official.LiveOfficialPresenter();
            officialPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
        if (officialHostPresenter == null) {
            com.torrovex.video.chat.presenter.officialhost.LiveOfficialHostPresenter presenter =
                    new com.torrovex.video.chat.presenter.officialhost.LiveOfficialHostPresenter();
            officialHostPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The room's shop button: no room layout holds one, so nothing to show or bind. */
    public void updateShopButton(View root, boolean show, View.OnClickListener listener) {
    }

    /** Binds the room's common views; what they are is shown nowhere, so nothing. */
    public void bindViews(View root, boolean isHost) {
    }

    /**
     * The room's gift animations: its GiftAnimator plays the gift messages (and treasure boxes, joins) that
     * SelriLioHelper turns into banners in the two gift rows (gift_panel_1, gift_panel_2) and full-screen
     * animations over the room's root, with the hand gifts in jalviVel; a room kind that is a GiftCallback (seats,
     * its own face gifts) is called back.
     */
    public void initGiftViews() {
        if (selriLioHelper == null && mRootView != null) {
            GiftAnimator.GiftCallback callback = this instanceof GiftAnimator.GiftCallback ? (GiftAnimator.GiftCallback) this : null;
            GiftAnimator animator = new GiftAnimator(getActivity(),
                    (LinearLayout) mRootView.findViewById(com.app.livesdk.R.id.gift_panel_1),
                    (LinearLayout) mRootView.findViewById(com.app.livesdk.R.id.gift_panel_2), app.jsbridge.AppHelper.sDebugEnabled,
                    getHostFaceUrl(), getRoomId(), videoInfo != null ? videoInfo.userId : hostUid, getRoomId(),
                    (ViewGroup) mRootView, (LMJalviVelView) mRootView.findViewById(com.app.livesdk.R.id.jalviVel));
            animator.callback = callback;
            // Its queue thread takes gifts only while the animator's pending flag is up (setPaused(true) raises it
            // and wakes the thread a second later): the room's gifts play from its start.
            animator.setPaused(true);
            SelriLioHelper helper = new SelriLioHelper();
            helper.mGiftAnimator = animator;
            helper.mCallback = callback;
            selriLioHelper = helper;
        }
    }

    /** The room's gift item tray (a super lucky win, a basketball game's gift), where the room's layout holds one. */
    public GiftItemPresenter giftItemPresenter;

    /**
     * The gift item tray on the room's gift_item_container: it shows one item at a time, after the gift animation
     * playing (selriLioHelper); its tap opens the game's page or the gift in the panel (GiftItemClickListener).
     */
    public void initGiftItemController() {
        LinearLayout container = mRootView != null ? (LinearLayout) mRootView.findViewById(com.app.livesdk.R.id.gift_item_container) : null;
        if (giftItemPresenter == null && container != null) {
            giftItemPresenter = new GiftItemPresenter(container);
            giftItemPresenter.clickListener = new ChatFraBase$GiftItemClickListener(this);
            giftItemPresenter.selriLioView = selriLioHelper;
        }
    }

    /**
     * The velsa-ra rain of the room: VelsaRaManager takes its host (VelsaRaHost, implemented by nothing), a count-down
     * text and the rain's close button and anchor, which no room layout holds, so nothing is made.
     */
    public void initVelsaRa() {
    }

    /** The second H5 panel of the room: the one a group recharge pays from (GiftPayCallback tells it the pay state). */
    public H5DialogFragment secondH5Dialog;

    /** A paid group recharge folds the lucky (first-recharge) card entry away. */
    public void collapseLuckyCard() {
        if (luckyCardEntryView != null) {
            luckyCardEntryView.setVisibility(View.GONE);
        }
    }

    /** The room's join-group recharge entry (fl_join_group_layout), where the room makes its second presenters. */
    public JoinGroupRechargePresenter joinGroupRechargePresenter;

    /** A paid group recharge closes the room's join-group recharge entry. */
    public void hideJoinGroupRecharge() {
        if (joinGroupRechargePresenter != null && joinGroupRechargePresenter.layout != null) {
            joinGroupRechargePresenter.layout.setVisibility(View.GONE);
        }
    }

    /** The host's k-coin snapshot came (null resets): the rooms that show k-coins take it (hook). */
    public void initKcoin(KCoinInfo info) {
    }

    /** The engine animations (the velsa-ra rain) of the room play in its engine animation container. */
    public void initEngineAnim(ViewGroup container) {
        setVelsaRaContainer(container);
    }

    /** A letter system message changed its status (the message keeps it); the room stores nothing more. */
    public void updateLetterSysMsg(LetterSysMsgContent content) {
    }

    /** Lite mode: the live's share link goes to the system share sheet. */
    public void shareToSystem(VideoDataInfo info) {
        if (info == null || TextUtils.isEmpty(info.shareUrl) || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, info.shareUrl);
        startActivity(Intent.createChooser(intent, null));
    }

    /** The promotion image was tapped (fromReplay: the replay's); the promotion's page is named nowhere, so nothing opens. */
    public void onPromotionClick(View view, boolean fromReplay) {
    }

    /** An H5 page asked for the room's activity center (type, list id, its params); no such panel is named, so nothing opens. */
    public void showActiveCenter(int type, String listId, java.util.HashMap params) {
    }

    /** The admin guide open over the room, while it is. */
    public AdminGuideDialog adminGuideDialog;

    /**
     * Opens or closes the admin guide dialog (as toggleAdminMsgEditDialog its editor): the super admin's or the admin's
     * texts; when it closes the room lets go of it.
     */
    public void toggleAdminGuideDialog(boolean show, boolean superAdmin) {
        if (!show) {
            if (adminGuideDialog != null) {
                if (adminGuideDialog.dialog != null) {
                    adminGuideDialog.dialog.dismiss();
                }
                adminGuideDialog = null;
            }
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        if (adminGuideDialog == null) {
            adminGuideDialog = new AdminGuideDialog(getActivity(), superAdmin, new AdminGuideDialog.GuideListener() {
                @Override
                public void onDialogClosed() {
                    adminGuideDialog = null;
                }
            });
        }
        adminGuideDialog.show();
    }

    // ---- members other parts' files call on the room (requests r20, written under note ee) ----

    /** The one-coin send-gift guide timed out (GiftAnimationController, 8 s on): the guide ends, as when it hides. */
    public void onGiftGuideTimeout() {
        if (guideManager != null) {
            guideManager.finishSendGiftGuide(0);
        }
    }

    /** The H5 recharge panel's success, not yet taken by the room: it is taken now and the lucky card folds away. */
    public void handleRechargeSuccess() {
        rechargeHandled = true;
        collapseLuckyCard();
    }

    /** A gift popup's user link (GiftAnimator): that user's profile card opens. */
    public void dispatchShareInfo(ShareInfo info) {
        if (info != null && !TextUtils.isEmpty(info.label)) {
            showUserCard(info.label);
        }
    }

    // The anchor's badge text, the paid state, the buffer calibration view, the background presenter's ready hook,
    // the appraise session's end, the live info values, the monopoly map and the gift info the queue hands over:
    // no view, state or request of the room is named for them, so they do nothing / answer the neutral value
    // (handleGiftInfo false: the caller queues the gift).
    public void setBadgeText(String text) {
    }

    public void refreshPaidState() {
    }

    public int executeExclusiveTask() {
        return 0;
    }

    public void updateCalibrationView(NetworkWatcher.Status2 status) {
    }

    public void onBackgroundPresenterReady() {
    }

    public void onSessionEnd() {
    }

    public void saveLiveInfoValues(String userId) {
    }

    public boolean isMonopolyMapShown() {
        return false;
    }

    public boolean handleGiftInfo(GiftInfo giftInfo, String offset, int source) {
        return false;
    }

    /** Whether the room supports the official event list; no room names one. */
    public boolean isSupportEvent() {
        return false;
    }

    // The team PK (brabeza) entry of the room: its icon and text views are named in no layout and nothing shows what
    // the room does while the match counts down, so these do nothing (isBrabeZaRunning reads brabeZaReadyData).
    public void setBrabeZaIcon(int drawableRes, String text) {
    }

    public void updateBrabeZaEntry(boolean show) {
    }

    public void onBrabeZaMatchStarted() {
    }

    public void onBrabeZaMatchStopped() {
    }

    // MsgInputFragment.ChatCallback (the rooms that hand themselves to the input as its chat callback): the live's
    // room type (the input picks the danmaku skin of types 175/176 by it); the danmaku switch changes nothing more
    // in the room.
    public int getLiveRoomType() {
        return videoInfo != null ? videoInfo.roomType : 0;
    }

    public void onDanmmakuSwitchChanged(boolean enabled) {
    }

    // The player's swipe-to-clear-screen (ScrollFrameLayout): the loading view follows the swipe, the keyboard goes
    // when the chat slides out; the buffering-rate display and the clear-screen start change nothing more.
    public void onLoadingVisibility(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onBufferingRate() {
    }

    public void onClearScreenStart() {
    }

    public void setVirtualKeyboardShow(boolean show) {
        if (!show) {
            hideKeyboard();
        }
    }

    /**
     * An H5 page (apollo invoke type 11) opens in the room's H5 dialog; the first flag is the transparent background
     * (as showH5Dialog's), the other two and the host are not shown by anything, so they are not used.
     */
    public void showH5DialogWithCallback(String url, boolean transparent, boolean fullScreen, boolean cancelable,
            H5DialogFragment.H5Host host) {
        showH5Dialog(url, null, transparent);
    }

    /** The daily box (telnevel) was tapped: the chest-chain page opens in the room's H5 dialog (PkDeferredTask type 4). */
    public void openTelneVel(boolean fromGuide, String url) {
        mBaseHandler.post(new PkDeferredTask(this, null, false, 4));
    }

    // A pet task action was taken, the sticker list came: no view or state of the room is named for them, so nothing
    // happens.
    public void onPetAction() {
    }

    public void onStickerListReceived() {
    }

    /** A place of the leader board strip: its rank's page (the link it hands) opens as the fan group place's does. */
    public void showRankDialog(String title, String rankId, String extra) {
        if (!TextUtils.isEmpty(title)) {
            showWebDialog(app.params.ParamEncoder.encodeWithFlags(title, isHost, isMuted2()), null, true, false);
        }
    }

    // ---- what the Kotlin callbacks read on the room (kotlin r22, note ee) ----

    /** The room's layout mode the lucky card entry reads (9: the detail layout); nothing sets it in the base. */
    public int layoutMode2;

    /** The rank items the leader board view last cached; a new board clears them. */
    public RankDataHolder rankDataHolder = new RankDataHolder();

    public static class RankDataHolder {
        public final List<LearerBoardRankView.RankItem> cachedItems = new ArrayList<>();
    }

    /** Whether the leader board takes no new info; nothing disables it. */
    public boolean isLeaderBoardDisabled() {
        return false;
    }

    /** An H5 message's daily-task data for the room's task panel (hook: the host rooms keep daily tasks). */
    public void handleDailyTask(String actionName, String actionType, String task, String doneCount, String count,
            String reddot, DailyTasksBean bean) {
    }

    /** An H5 message without daily-task data: its panel's page is named nowhere, so nothing opens. */
    public void startH5Panel(String actionName, String actionType, String task) {
    }

    // ---- what torrovex's presenters call on the room (torrovex r22, note ee) ----

    /** The room's high-five manager (the expensive gift's high five); none is made in the base. */
    public HighFiveManager highFiveManager;

    /** A task the telnevel presenter hands the room: it runs on the room's handler (no delay is named). */
    public void postDelayedTask(boolean delayed, Runnable task) {
        if (task != null) {
            mBaseHandler.post(task);
        }
    }

    // The recommend drawer's interaction: no work of the room is named for it; a tap on a chat row acts only for the
    // admin line (the system control line's
    // basketball cheer button and naming gift row, and the invited viewer's join line's say-hi button, name no work of
    // the room). The marquee, profile click, extra reward and
    // subscription are never hidden/blocked/waiting in the base.
    public void handleMessageClick(MessageContent content) {
        // The "you were set as admin" line's button: the admin guide opens (the super admin's for a super admin).
        if (content instanceof ManagerMsgContent) {
            toggleAdminGuideDialog(true, ((ManagerMsgContent) content).getIsSuper());
        }
    }

    /** The host's avatar or bar, or the report entry, of the host bar (LiveHostPresenter): the host's card opens. */
    public void markFollowAndRefresh() {
        if (videoInfo != null) {
            showUserCard(videoInfo.userId);
        }
    }

    public void onRecommendInteraction(boolean interacted) {
    }

    public boolean isMarqueeHidden() {
        return false;
    }

    public boolean isProfileClickBlocked() {
        return false;
    }

    public boolean hasExtraReward() {
        return false;
    }

    public boolean isSubscriptionActive() {
        return false;
    }

    // ---- what other parts' files call on the room (allerr-kt r22, note ee) ----

    /** The room's handler of actions picked in its panels (VeldeRex's star, the treasure dialog's entries). */
    public PendingActionHandler actionHandler = new PendingActionHandler();
    /** The gift item manager of the room's gift panel (the expensive gift's map resets its panel); none is made in the base. */
    public GiftItemManager giftItemManager;
    /** The notices queued for the room (the leader board result queues its notice here). */
    public NoticeQueue noticeQueue = new NoticeQueue();
    /** The broadcast screen's quality reporter and the push bitrate monitor it updates (host rooms); none in the base. */
    public LiveQualityReporter qualityReporter;
    public BitrateMonitor bitrateMonitor;
    /** The broadcast screen's panel controller and photo panel (UpLiveActivity reads them); none in the base. */
    public PanelController panelController;
    public PhotoPanel photoPanel;

    /** The room's manager contract the player activity hands out (getManager); none is made in the base. */
    public ManagerContract callbackList;
    /** The gold game's data the broadcast screen hands the room (its media verify callback). */
    public GoldGameData mediaVerifyCallback;

    /** Back on the player: an attached chat closes its keyboard and its open input, the room's popup (the bar returns). */
    public void closeChat() {
        hideKeyboard();
        hidePopup();
    }

    /** The room's input open (keyboard or fans board): the back key closes it. */
    public boolean isPopupShowing() {
        return msgInputFragment != null && msgInputFragment.keyboardState != 0;
    }

    /** Closes the room's open input; its keyboard listener brings the bar back. */
    public void hidePopup() {
        if (msgInputFragment != null) {
            msgInputFragment.changeKeyboardState(0);
        }
    }

    /** The room's dialog the back key closes: its H5 dialog while shown. */
    public boolean isDialogShowing() {
        return h5DialogFragment != null && h5DialogFragment.isShow();
    }

    public void hideDialog() {
        if (h5DialogFragment != null) {
            h5DialogFragment.closeDialog();
        }
    }

    /** The treasure (bonus) info of the room is fetched again. */
    public void refreshTreasure(String source) {
        if (commonTreasureBoxPresenter != null) {
            commonTreasureBoxPresenter.fetchBonusInfo();
        }
    }

    // The cover upload, the mirror host, the seat indexes of a multi-beam, the pet dialog's result
    // and the gifts sent or shown without the panel: no view, state or request of the room is named for them, so
    // they do nothing; the board is never blocked in the base.
    public void onCoverUpdated() {
    }

    public void setMirrorHost(String vid, boolean isMirrorHost) {
    }

    public void setSeatIndexes(ArrayList<Integer> seatIndexes) {
    }

    public void onPetDialogResult() {
    }

    /** The team PK entry: the team PK's ready page opens on the room's match data, where the room made it. */
    public void resetBrabeZa(boolean notify) {
        if (brabeZaReadyData != null && isActivityAlive()) {
            brabeZaReadyData.showReadyDialog(act);
        }
    }

    /** The official host bar was tapped by a viewer: the official host's card opens. */
    public void onOfficialHostClick() {
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.userId)) {
            showUserCard(videoInfo.userId);
        }
    }

    /** Whether the official host bar is kept hidden; nothing hides it in the base. */
    public boolean isOfficialHostHidden() {
        return false;
    }

    // LiveRoomView (the audience list's room, torrovex r22): the room's open dialogs go before a tapped viewer's card
    // opens (as the gift panel's head click does), the card loads its user itself, and the broadcaster is the host.
    @Override
    public void prepareUserCard() {
        dismissAllDialogs();
    }

    @Override
    public void loadUserCard(String uid) {
    }

    @Override
    public boolean isBroadcaster() {
        return isHost;
    }

    /** The star panel of the room (VeldeRex's star task without a url); no star panel view is named, so nothing opens. */
    public void showStarPanel(String url, String source) {
    }

    public boolean isBoardBlocked() {
        return false;
    }

    public void showGiftWithoutPanel(int type, String value) {
    }

    public void sendGiftWithoutPanel(int type, String at, java.util.HashMap<Integer, org.json.JSONObject> giftCountMap) {
    }

    /** Turns the screen between portrait and landscape (a call running over the room). */
    public void toggleOrientation() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean landscape = activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // ---- the room's panels, shared by the room kinds ----


    /** Opens the room's pet panel; fromPendant when the pendant was tapped (the pending tip shows). */
    public void showPetDialog(boolean fromPendant) {
        if (!isActivityAlive() || petPresenter == null) {
            return;
        }
        if (petDialogFragment != null && petDialogFragment.isShow()) {
            return;
        }
        petDialogFragment = new PetDialogFragment(roomId, anchorId, petPresenter, getPageTag(), null, fromPendant);
        petDialogFragment.isAnchor = isHost;
        petDialogFragment.show(getChildFragmentManager(), "PetDialogFragment");
    }

    /**
     * Shows text as the room pet's tip (the host-task help line, a reached goal); clickable as
     * the pet presenter's marquee flag says.
     */
    public void updatePetState(String text, boolean clickable) {
        if (petPresenter != null) {
            petPresenter.showTips(text, clickable);
        }
    }

    /** Whether the room shows a pet (its presenter is up and the pendant is on). */
    public boolean isPetAvailable() {
        return petPresenter != null && petPendantEnabled;
    }

    /** The pet entry was opened: its folded red dot (the pet fold switch) is off for good. */
    public void resetPetConfigRedDot() {
        AppHelper.putBoolean("pet_config_fold_red_dot", false);
    }

    /** Brings the bottom bar's quick entries up to date (red dots, pet entry). */
    public void updateQuickEntryVisibility() {
        if (entryManager != null) {
            entryManager.refreshEntries();
        }
    }

    /**
     * The room's show config by entry type (ShowConfigLoader's int-keyed data, from its handler
     * thread): on the main thread, each bottom entry of a loaded type is shown or hidden again.
     */
    public void dispatchPushData(final HashMap<Integer, JSONObject> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAlive() || entryManager == null) {
                    return;
                }
                for (Integer entryType : datas.keySet()) {
                    if (entryType != null) {
                        entryManager.updateVisibility(entryType);
                    }
                }
            }
        });
    }

    /** Shows or hides the room's bottom entry bar. */
    public static void updateEntryVisibility(ChatFraBase fragment, boolean visible) {
        if (fragment != null && fragment.entryManager != null) {
            fragment.entryManager.setVisible(visible);
        }
    }

    /** Opens a game of the game center as an H5 page. */
    public void showGameCenterH5(BannerInfo info) {
        if (info != null) {
            showH5Dialog(info.url, info.gid, true);
        }
    }

    public void dismissGameCenterPanel() {
        if (gameCenterPresenter != null) {
            gameCenterPresenter.dismissDialog();
        }
    }

    /** Closes the gift panel, if it is open. */
    public void hideQuadeLio() {
        if (giftFragment != null && giftFragment.isShow()) {
            giftFragment.dismiss();
        }
    }

    /** Closes the gift panel and the input over the room. */
    public void hidePanels() {
        hideQuadeLio();
        hideInput();
    }

    /**
     * The video id the given room user streams in this room: the live's vid for its host, "" for anyone else
     * (the report dialog then keeps its own live id).
     */
    public String getVideoIdByUid(String uid) {
        if (videoInfo != null && !TextUtils.isEmpty(uid) && TextUtils.equals(uid, videoInfo.userId)) {
            return videoInfo.vid;
        }
        return "";
    }

    /**
     * Opens the profile card of a user of the room; that user's card already open stays (the audience row's tap opens
     * it from the head icon, with the name, through onHeadIconClick just before).
     */
    public void showUserCard(String uid) {
        if (!TextUtils.isEmpty(uid) && !(anchorDialog instanceof com.app.user.anchorcard.view.AnchorDialog
                && anchorDialog.isShowing() && uid.equals(((com.app.user.anchorcard.view.AnchorDialog) anchorDialog).userId))) {
            showAnchorDialog(HeadIconInfo.fromId(uid));
        }
    }

    public void showUserCard(HeadIcon headIcon) {
        if (headIcon != null && !TextUtils.isEmpty(headIcon.uid)) {
            showAnchorDialog(HeadIconInfo.fromHeadIcon(headIcon));
        }
    }

    /** A head icon of the audience list was tapped: opens that user's card. */
    public void onHeadIconClick(HeadIcon headIcon) {
        showUserCard(headIcon);
    }

    /** Opens the user card of the given user. */
    public void openUserInfo(HeadIconInfo info) {
        if (info != null) {
            showAnchorDialog(info);
        }
    }

    /** The host's face (avatar) url, from the video info ("uface"); "" before it has come. */
    public String getHostFaceUrl() {
        return videoInfo != null && videoInfo.userFace != null ? videoInfo.userFace : "";
    }

    /** Set while an H5 page is being opened from the room (e.g. the wish list's jump). */
    public boolean h5Jumping;

    public void setH5Jumping(boolean jumping) {
        h5Jumping = jumping;
    }

    /**
     * Plays the big entry effect of a joining user (join effects 2501, 2502, 2506): the room's
     * animation queue turns the message into its effect animation.
     */
    public void playJoinAnim(JoinChatroomMsgContent msg) {
        if (msg != null && selriLioHelper != null) {
            selriLioHelper.handleMessage(msg);
        }
    }

    /** Opens the room's treasure box dialog (as the game center's boxes entry does). */
    public void openTreasureBox() {
        if (commonTreasureBoxPresenter != null) {
            commonTreasureBoxPresenter.showDialog();
        }
    }

    /**
     * A treasure box setting dialog was closed: the sponsor info the next dialog is given is
     * fetched again, since a box may just have been set.
     */
    public void onSettingDialogDismissed() {
        if (commonTreasureBoxPresenter != null && isActivityAlive()) {
            commonTreasureBoxPresenter.fetchBonusInfo();
        }
    }

    /** The lucky treasure box's bonus dialog was closed: as for the setting dialog. */
    public void onBonusDialogDismissed() {
        onSettingDialogDismissed();
    }

    /** The room as the team pk match calls back to it. */
    public static class BrabeZaHostCallback implements BrabeZaReadyData.BrabeZaHostListener {
        public final ChatFraBase this$0;
        public final ChatFraBase fragment;

        public BrabeZaHostCallback(ChatFraBase chatFragment) {
            this.this$0 = chatFragment;
            this.fragment = chatFragment;
        }
    }

    /** The room as a profile card calls back to it. */
    public static class AnchorCallback implements AnchorBaseDialog.AnchorDialogCallback {
        public final ChatFraBase this$0;
        public final ChatFraBase owner;

        public AnchorCallback(ChatFraBase chatFragment) {
            this.this$0 = chatFragment;
            this.owner = chatFragment;
        }

        /** The card's follow/chat/manage actions wait while this user is in a beam seat. */
        public boolean isBeaming(String uid) {
            return owner.isBeaming(uid);
        }

    }

    /** The room as the team recharge pay flow calls back to it. */
    public static class PayOwner {
        public final ChatFraBase fragment;

        public PayOwner(ChatFraBase chatFragment) {
            this.fragment = chatFragment;
        }
    }

    /** The gift pay listener of the room's recharge dialog. */
    public static class GiftPayHolder extends PayOwner {
        public final ChatFraBase owner;

        public GiftPayHolder(ChatFraBase chatFragment) {
            super(chatFragment);
            this.owner = chatFragment;
        }
    }

    /**
     * Opens or closes the room's block list. It opens with the admin message page (not the simple
     * banned-list mode), with the black tab for a super admin; the list calls back through a
     * BlockListCallback.
     */
    public void toggleBlockListDialog(boolean show, boolean superAdmin) {
        if (!show) {
            if (blockListDialog != null) {
                blockListDialog.dismiss();
                blockListDialog = null;
            }
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        if (blockListDialog != null) {
            blockListDialog.dismiss();
        }
        BlockListDialog dialog = new BlockListDialog();
        dialog.mContext = getActivity();
        dialog.ownerId = anchorId;
        dialog.roomId = roomId;
        dialog.simpleMode = false;
        dialog.superAdmin = superAdmin;
        dialog.listener = new BlockListCallback(this);
        blockListDialog = dialog;
        blockListDialog.show(getChildFragmentManager(), "banned");
    }

    /**
     * Opens or closes the editor of the room's admin quick messages (a new quick text for this
     * host). The editor calls back through an AdminEditCallback, which drops the room's hold
     * on it when it closes; its confirm reopens the block list.
     */
    public void toggleAdminMsgEditDialog(boolean show, boolean superAdmin) {
        if (!show) {
            if (adminMsgEditDialog != null) {
                if (adminMsgEditDialog.dialog != null) {
                    adminMsgEditDialog.dialog.dismiss();
                }
                adminMsgEditDialog = null;
            }
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        if (adminMsgEditDialog == null) {
            adminMsgEditDialog = new AdminMsgEditDialog(getActivity(), null, roomId,
                    new AdminEditCallback(this));
        }
        adminMsgEditDialog.show();
    }

    /** Whether the whisper panel is up. */
    public final boolean isWhisperShowing() {
        return whisperFragment != null && whisperFragment.isShow();
    }

    /**
     * Opens or closes the room's whisper panel (the whisper and greeting conversations, with the
     * room's host and video handed on to the chats opened from it).
     */
    public void toggleWhisperList(boolean show) {
        if (!show) {
            if (whisperFragment != null) {
                whisperFragment.dismiss();
                whisperFragment = null;
            }
            return;
        }
        if (!isActivityAlive() || (whisperFragment != null && whisperFragment.isShow())) {
            return;
        }
        WhisperMainFra fra = new WhisperMainFra();
        fra.mContext = getActivity();
        // The host rooms open it (their tools): the room's host is the signed-in user.
        fra.anchorInfo = com.app.user.account.AccountManager2.INSTANCE.getCurrentAccount();
        fra.videoInfo = videoInfo;
        whisperFragment = fra;
        fra.show(getChildFragmentManager(), "whisper");
    }

    /** The room as the block list dialog calls back to it. */
    public static class BlockListCallback implements AdminMsgListFragment.AdminMsgListener {
        public final ChatFraBase outer;

        public BlockListCallback(ChatFraBase chatFragment) {
            this.outer = chatFragment;
        }
    }

    /** The room as the admin message editor calls back to it. */
    public static class AdminEditCallback implements AdminMsgEditDialog.EditListener {
        public final ChatFraBase outer;

        public AdminEditCallback(ChatFraBase chatFragment) {
            this.outer = chatFragment;
        }

        /** The editor closed (cancelled, dismissed or destroyed): the room lets go of it. */
        @Override
        public void onDialogClosed() {
            outer.adminMsgEditDialog = null;
        }
    }

    /** The room as the admin message list calls back to it. */
    public static class AdminListListener {
        public final ChatFraBase chatFra;

        public AdminListListener(ChatFraBase chatFragment) {
            this.chatFra = chatFragment;
        }
    }

    /** The room as the pet dialog calls back to it. */
    public static class PetListener implements PetDialogFragment.PetDialogCallback {
        public final ChatFraBase outer;

        public PetListener(ChatFraBase chatFragment) {
            this.outer = chatFragment;
        }
    }

    /** The room as the leader board box result calls back to it. */
    public static class BoxListenerImpl {
        public final ChatFraBase chatFragment;

        public BoxListenerImpl(ChatFraBase chatFragment) {
            this.chatFragment = chatFragment;
        }
    }

    /** Finds the room's views once its layout is inflated (a hook: each room has its own layout). */
    public void initView() {
    }

    /**
     * Lays the room's bulletin out below the given bottom (the last seat's, or the game layout's; 0 puts it back). A hook:
     * the base holds no bulletin; a room with one moves it. Called through ChatFraAudioBase by its web game and by the
     * host's seat control.
     */
    public void adjustBulletinLayout(int bulletinBottom) {
    }

    /** The host reached a new anchor level; the rooms keep or show it (a hook: the base has no level of its own). */
    public void onAnchorLevelUp(AnchorLevelUpData data) {
    }

    /** The room as the treasure pendant tasks call back to it. */
    public static class ChatPendantCallback {
        public final ChatFraBase outer;

        public ChatPendantCallback(ChatFraBase chatFragment) {
            this.outer = chatFragment;
        }
    }

    /** The room as the gift panel calls back to it. */
    public static class QuadeLioListener implements ChatGiftFragmentV2.OnQuadeLioListener {
        public final ChatFraBase outer;

        public QuadeLioListener(ChatFraBase chatFragment) {
            this.outer = chatFragment;
        }

        /** A combo send from the panel failed; the room changes nothing more. */
        public void onSendFailed() {
        }
    }
}
