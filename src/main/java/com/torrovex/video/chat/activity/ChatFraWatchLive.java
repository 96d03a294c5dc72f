package com.torrovex.video.chat.activity;

import android.view.MotionEvent;
import com.torrovex.video.chat.first.RechargeHelper;
import com.torrovex.video.chat.BonusQueueManager;
import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.PKAudienceController;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.app.Application;
import android.os.Bundle;

import com.app.game.pk.rendabex_team.BrabeZaAudienceControl;
import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.app.game.pk.rendabex_team.message.BrabeZaStartContent;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.R;
import com.torrovex.video.chat.roulette.RouletteGameEventMessage;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryLayout;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import com.torrovex.video.chat.pelmenia.PelmeNiaManager;
import com.torrovex.video.chat.presenter.guard.ILiveGuardPresenter;
import com.torrovex.video.chat.presenter.nortalio.watchlive.IWatchNortaLioPresenter;
import com.torrovex.video.chat.presenter.nortalio.watchlive.WatchNortaLioPresenter;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;
import io.rong.imlib.model.MessageContent;

import app.gift.ComboManager;
import app.keyboard.SoftKeyboardListener;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import com.torrovex.video.chat.gamecenter.GameCenterController;
import app.ui.toast.ThreadUtils;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.wordcheck.WordChecker;
import de.greenrobot.event.EventBus;
import app.recharge3.RechargeResultCallback;
import com.app.common.http.HttpManager;
import app.api.ResultCallback;
import app.vcall.beam.BeamPositionRequest;
import app.vcall.request.TqavResult;
import com.app.live.activity.VideoDataInfo;
import com.torrovex.video.chat.vcall.sevencontrol.NineBeamAudienceControl;
import net.synorio.RechargeControlRequest;
import app.live.moderation.ComponentManager;
import app.live.moderation.DataListener;
import app.live.moderation.ShowConfigLoader;
import app.vcall2.AudienceVcallPlayer;
import app.vip.VipState;
import app.jsbridge.AppHelper2;
import app.context.AppState;
import app.chat.media.ScreenRecorder;
import app.chat.media.AnnouncementProvider;
import app.chat.media.ScreenshotManager;
import app.live.moderation.LiveVerifyListener;
import com.app.user.guide.NewUserGuideScheduler;

import com.torrovex.video.chat.view.CaptureShareDialog;
import com.torrovex.video.chat.view.PraiseView;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;
import app.video.chat.HeadIconInfo;
import com.torrovex.video.chat.presenter.diamond.LiveDiamondPresenter;
import com.torrovex.video.chat.presenter.treasurebox.lucky.LuckyTreasureBoxPresenter;
import com.app.live.activity.NetVideoStatUtils;
import com.app.user.dialog.report.ReportAndAppealDialog;
import app.config3.ChatRequest;
import com.app.livesdk.GiftSelectedInfo;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The chat layer over a video live that the user watches: the viewer's controls over the stream
 * and the viewer's vcall apply state.
 */
public class ChatFraWatchLive extends AbsChatFra implements CaptureShareDialog.ShareListener,
        GiftAnimator.GiftCallback, NineBeamAudienceControl.VcallHost {

    /** Ids of the layer's views that take touches; the close guide and the gestures leave them be. */
    public static final ArrayList<Integer> interactiveViewIds = new ArrayList<>();

    /** Whether the viewer has applied to join the host's vcall and waits for an answer. */
    public boolean applyState;

    /** The player screen the layer sits on. */
    public LiveVideoPlayerActivity playerActivity;
    /** Whether the stream is live (not ended, not a replay). */
    public boolean liveActive;

    // ---- vcall ----
    /** The host's seats (vcall) control of this room, while the room has one. */
    public SevenVcallControl vcallControl;
    /** Plays the vcall guests' streams for the viewer and carries the viewer's own camera and mic. */
    public AudienceVcallPlayer vcallPlayer;
    /** Whether the viewer is a guest of the host's vcall. */
    public boolean hasVcall;
    /** Whether the viewer's mic is closed in the vcall. */
    public boolean micMuted;
    /** Whether the viewer's camera is closed in the vcall (the statistics send its opposite). */
    public boolean mirrorCamera;
    /** The vcall guest manager dialog, while it is open. */
    public Object managerDialog;
    /** The invite-to-vcall dialog, while it is open. */
    public LMDialogFragmentProxy inviteDialog;

    // ---- team pk ----
    public BrabeZaBaseControl brabeZaControl;
    /** The viewer's ranked-PK presenter (its qualify images), as the host's upNortaLioPresenter. */
    public IWatchNortaLioPresenter watchNortaLioPresenter;
    /** The audience side of the room's 1v1 PK (its gift target while the game runs). */
    public PKAudienceController pkController;
    /** Whether the viewer started the team pk (only the owner may stop it). */
    public boolean brabeZaOwner;

    // ---- views ----
    /** The layer's root; during a vcall its background is cleared, and taken back from backgroundView. */
    public ViewGroup rootGroup;
    public View backgroundView;
    /** The chat box (layout_chat), which the chat entry (111) touches to open the message input. */
    public View panelToggleView;
    public View shareRoot;
    public View recordEntryView;
    public View newUserGuideView;
    public View gameIntroduceView;
    public View avatarView;
    public View avatarImageView;
    public View activityEntryView;
    /** The view the share frames are captured from, and the frames so far (14 in all). */
    public View captureView;
    public ArrayList<Bitmap> frameBitmaps = new ArrayList<>();
    public View animView;
    public ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    /** The viewer's screen recorder of the stream, made on the first record click and kept (ChatFraWatchLive$14). */
    public ScreenRecorder muteController;
    public boolean isInputShowing;
    /** Whether the follow guide has gone into the chat list in this live. */
    public boolean mibeVexSent;

    // ---- presenters and dialogs ----
    public ComboManager comboManager;
    /** Which top and bottom entries the room's show config lets the layer show. */
    public ShowConfigLoader showConfigLoader;
    public ShowConfigLoader entryShowConfig;
    public PelmeNiaManager pelmeNiaManager;
    public GuideManager guideController;
    public LiveBottomEntryPresenter2 bottomEntryPresenter;
    public GroupLiveContributionListDialog contributionDialog;
    public LMDialogItem loadingDialog;
    public RechargeBaseDialogFragment rechargeDialog;
    public RechargeBaseDialogFragment.PayCallback rechargeCallback;
    /** Told when the gift panel shows and hides (the player screen's chat listener). */
    public ChatFraSdk.DialogCallback chatListener;
    /** The viewer's VIP offer for this room and its first product's price text, once loaded. */
    public VipState vipState;
    public String vipMoneyDesc;

    // ---- the viewer's room state, as the entry, guide, vcall and share handlers read it ----
    /** Set once the live has finished for the viewer. */
    public boolean finished;
    /** Whether the viewer is a super admin (every entry shows). */
    public boolean isSuperAdmin;
    /** Whether the host lets viewers invite to the multi-guest live. */
    public boolean inviteEnabled;
    /** Whether the viewer's vcall is being set up (connected or not yet). */
    public boolean isVcalling;
    /** Whether the follow ask is done in this live (the viewer followed the host): AskFollowerRunnable asks no more. */
    public boolean askSent;
    /** Whether the new-user guide's animation has ended. */
    public boolean guideAnimationEnded;
    /** The room's activity page, when the room has one. */
    public String activityUrl;
    /** The game introduction page, from the room's push data. */
    public String gameIntroduceUrl;
    /** Whether the room's show config lets the beam entry show. */
    public boolean showBeamEntry;
    /** Set when the room's push data turns the screen recorder off. */
    public boolean screenRecordDisabled;
    /** The live's id, as the pay reports send it. */
    public String liveId;
    /** The layer the beam's animations play in, and the activity the layer is attached to. */
    public ViewGroup animationView;
    public android.app.Activity attachedActivity;

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (act != null) {
            // The player screen the room sits on, as the audio watch room keeps it.
            playerActivity = (LiveVideoPlayerActivity) act;
        }
        // The room's managers (bottom entries, dialogs, keyboard), as the audio watch room makes them: the player
        // screen reaches them as callbackList, the entry bar's answers read entryManager.
        ComponentManager manager = new ComponentManager();
        callbackList = manager;
        entryManager = (LiveBottomEntryPresenter) manager.modules.get(ComponentManager.MANAGER_BOTTOM_ENTRY);
        // The room hears its chat texts on the event bus (as the audio watch room registers).
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseBrabeZa();
        if (vcallControl != null) {
            vcallControl.showVcallHint();
        }
        releaseSelriLio();
        if (gameCallbackHolder != null) {
            gameCallbackHolder.unregister();
        }
        if (verifyListener != null) {
            EventBus.getDefault().unregister(verifyListener);
        }
        if (showConfigLoader != null) {
            showConfigLoader.release();
        }
        if (followGuide != null) {
            followGuide.handler.removeCallbacks(followGuide.showGuideTask);
        }
    }

    /** Hears the live's audit messages for the room (WatchLiveSoftInputListener). */
    public LiveVerifyListener verifyListener;

    /** The layer's layout: the room's chat message list, message input container and bottom entry bar. */
    @Override
    public int getLayoutId() {
        return R.layout.chat_fra_watch_live;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEntryViews();
        initGiftComboAndGameCenter();
        initQuadeLio();
        initMessageViews();
        initHeaderViews();
        initTreasureBoxes();
        initHostAndGuard();
        initGiftViews();
        initChestViews();
        // The viewer's ranked PK presenter (its card entry), then the room's show config for the viewer (the
        // treasure box, the leader board, the ranked PK's images), asked once it is made, as the audio watch room's; the
        // entry handler reads it as entryShowConfig (an entry that it hides is not clickable).
        WatchNortaLioPresenter nortaLio = new WatchNortaLioPresenter();
        nortaLio.initialize(mRootView, this);
        watchNortaLioPresenter = nortaLio;
        getLifecycle().addObserver(nortaLio);
        (entryShowConfig = showConfigLoader = new ShowConfigLoader(roomName, false, hostUid, newShowConfigListener()))
                .reload(false, 0);
        // Touches on the room reach it only for a signed-in viewer; others are sent to the login page.
        mRootView.setOnTouchListener(new WatchLiveTouchListener(this));
        // A screenshot of the room offers its share (WatchLiveShareListener), as the replay's room listens for one.
        gameCallbackHolder = new ScreenshotManager(getActivity());
        gameCallbackHolder.register(gameCallbackState = newScreenshotListener());
        // The live's audit messages decide whether the room's share entry (1040) shows.
        verifyListener = new LiveVerifyListener(getActivity(), getVid(), new WatchLiveSoftInputListener(this));
        // The host's ask-to-follow line, once, after the follow guide's delay (not once the viewer follows).
        mBaseHandler.postDelayed(newAskFollowRunnable(), NewUserGuideScheduler.followViewDelayTime * 1000L);
        // The follow guide's dialog for the viewer, after its delay (a minute for a new user), while the viewer has not
        // followed the host from this live.
        followGuide = new NewUserGuideScheduler(getActivity(), videoInfo, new WatchLiveGuideListener(this));
        // Its +Follow turns the host bar's follow icon to followed.
        followGuide.effectImage = ((com.torrovex.video.chat.presenter.host.LiveHostPresenter) hostPresenter).inviteImage;
        followGuide.scheduleGuide();
        querySeats();
    }

    /** What takes the room's show config (the gold-game room takes its own). */
    public DataListener newShowConfigListener() {
        return new WatchLiveDataListener(this);
    }

    /** What takes a screenshot of the room (the gold-game room takes its own). */
    public ScreenshotManager.PathListener newScreenshotListener() {
        return new WatchLiveShareListener(this);
    }

    /** The host's ask-to-follow line after the follow guide's delay (the gold-game room asks its own). */
    public Runnable newAskFollowRunnable() {
        return new AskFollowerRunnable(this);
    }

    /** The follow guide's scheduler, with the room as its host. */
    public NewUserGuideScheduler followGuide;

    /** The viewer followed the host (the host bar's "+"): the ask-to-follow line is not asked any more. */
    @Override
    public void onFollowChanged(boolean followed) {
        askSent |= followed;
    }

    /**
     * The room's header and like area: the host's avatar (img_user_head; the entry 107 clicks it) opens the host's
     * card, the audience presenters take the joins, the diamond entry (liveDiamondView) shows the host's diamonds and
     * the like area (chat_praise_layout) counts the room's likes.
     */
    public void initHeaderViews() {
        avatarView = mRootView.findViewById(R.id.img_user_head);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnchorDialog(HeadIconInfo.fromFields(hostUid, videoInfo != null ? videoInfo.userName : "",
                        videoInfo != null ? videoInfo.userFace : ""));
            }
        });
        initAudiencePresenters(mRootView);
        if (diamondPresenter == null) {
            LiveDiamondPresenter presenter = new LiveDiamondPresenter();
            diamondPresenter = presenter;
            presenter.initialize(mRootView, this);
            getLifecycle().addObserver(presenter);
        }
        praiseView = (PraiseView) mRootView.findViewById(R.id.chat_praise_layout);
        initPraiseView();
    }

    /**
     * The room's leader board and treasure boxes, as the replay makes them (initPresenters2: the leader board under
     * the header, the treasure box entry), the treasure pendant and the host's task box, and the lucky treasure box, as
     * the audio watch room makes it, whose set-up gives the room its TreasureBoxManager (the box a treasure message
     * opens, grabbed for the room's host).
     */
    public void initTreasureBoxes() {
        initPresenters2(mRootView);
        initTreasurePendants(mRootView);
        initRouletteEntry();
        if (luckyTreasureBoxPresenter == null) {
            LuckyTreasureBoxPresenter presenter = new LuckyTreasureBoxPresenter();
            luckyTreasureBoxPresenter = presenter;
            presenter.initialize(mRootView, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /**
     * The room's host and guard presenters, as the replay makes them on its root (initPresenters; the diamond entry is
     * the header's): the entry bar's fans-group entry (205) opens the host's fans-group guide, its guard entry (206)
     * the guard purchase, and the guard star (view_guard_star) opens it too. The live's info has come before the room's
     * views (the player gives it as it makes the room), so the guard list loads then, as the replay loads it, and the
     * star shows the live's top guard.
     */
    public void initHostAndGuard() {
        initPresenters(mRootView);
        guardPresenter.loadGuardList();
    }

    /** The room's red-envelope queue, as the audio watch room makes its own (chestController). */
    public BonusQueueManager chestController;

    /**
     * The room's red envelopes queue in its chest queue under the high-priority dialog lock, as in the audio watch
     * room: a chest's result on screen shows the new balance in an open recharge dialog and the gift panel.
     */
    @Override
    public void initChestViews() {
        super.initChestViews();
        (chestController = new BonusQueueManager(act, highPriorityDialogQueue, mBaseHandler, roomName, false)).start();
        chestController.listener = new BonusQueueManager.QueueListener() {
            @Override
            public void onEntryStarted() {
            }

            @Override
            public void onResultShown() {
                if (rechargeDialog != null) {
                    rechargeDialog.refresh();
                }
                if (giftFragment != null) {
                    giftFragment.refreshBalance();
                }
            }

            @Override
            public void onEntryFinished() {
            }
        };
    }

    @Override
    public BonusQueueManager getBonusQueue() {
        return chestController;
    }

    /** The gift animations stop with the room: the animator's queue thread ends and its player is released. */
    public void releaseSelriLio() {
        if (selriLioHelper != null) {
            selriLioHelper.release();
        }
    }

    /** GiftCallback: a face sticker gift plays on the host's camera, in the host's room; a viewer's room has none. */
    @Override
    public void onSelfGift(GiftShowItemBean gift) {
    }

    /** The bottom entry bar: the watch live's entries (set 11), answered by WatchLiveActionHandler. */
    public void initEntryViews() {
        entryManager.listener = new WatchLiveActionHandler(this);
        entryManager.inflateEntries(11, false, false, 0, null);
        bottomEntryPresenter = new LiveBottomEntryPresenter2(getContext(),
                (LiveBottomEntryLayout) mRootView.findViewById(R.id.layout_bottom_entry));
        bottomEntryPresenter.bind(entryManager);
    }

    /**
     * The entry bar's gift combo (entries 113, 114) and game center (entries 101, 119), on the room's entry
     * manager, as the audio watch room makes its game center.
     */
    private void initGiftComboAndGameCenter() {
        comboManager = new ComboManager(entryManager);
        if (gameCenterPresenter == null) {
            gameCenterPresenter = new GameCenterController(getActivity(), entryManager, roomName, hostUid,
                    new WatchLiveGameCallback(this));
        }
    }

    /**
     * The room's chat message list (chat_fra_scroll) and the viewer's message input (in input_view_container,
     * opened from the entry bar's chat box layout_chat), as the audio watch room makes its own.
     */
    public void initMessageViews() {
        initChatMessageList();
        messageListController.bindView(mRootView.findViewById(R.id.chat_fra_scroll));
        // The room's timed announcements, as the audio watch room posts them; sources 4 and 5 are the new user's
        // speak and gift guides (their message actions 4 and 5).
        for (AnnouncementProvider.Announcement announcement : AnnouncementProvider.buildAnnouncements()) {
            if (announcement.enabled) {
                mBaseHandler.postDelayed("4".equals(announcement.source) ? new GuideSpeakRunnable(this)
                        : "5".equals(announcement.source) ? new GuideGiftTipRunnable(this)
                        : new AnnounceRunnable(this, announcement.content), announcement.delaySeconds * 1000L);
            }
        }
        final MsgInputFragment input = msgInputFragment = new MsgInputFragment();
        input.isPortrait = 1;
        input.isHost = isHost;
        input.vid = getVid();
        input.watching = isViewer;
        // A viewer wears the host's fan tag: the input shows it, and a touch opens the fans board.
        input.showFansTag = !isHost;
        input.sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick(input.getInputText());
            }
        };
        input.danmakuSendListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                danmakuSendListener.onClick(v);
                hideInputPanel();
            }
        };
        input.worldMsgListener = this;
        // While the keyboard shows, the entry bar hides (as in the audio watch room), leaving the input's row to it.
        input.keyboardListener = new SoftKeyboardListener() {
            @Override
            public void onKeyboardShown() {
                entryManager.setVisible(false);
            }

            @Override
            public void onKeyboardHidden() {
                entryManager.setVisible(true);
            }
        };
        getChildFragmentManager().beginTransaction().replace(R.id.input_view_container, input).commitAllowingStateLoss();
        panelToggleView = bottomEntryPresenter.bottomLayout.findViewById(R.id.layout_chat);
        panelToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPanel();
            }
        });
    }

    /** The chat box opens the message input with its keyboard. */
    @Override
    public void showInputPanel() {
        if (msgInputFragment != null) {
            msgInputFragment.changeKeyboardState(1);
        }
    }

    /**
     * The viewer's message: the word check runs off the main thread and the text goes to the room's IM as a
     * SendTextEvent, as the audio watch room sends its own.
     */
    @Override
    public boolean onSendClick(final String text) {
        if (super.onSendClick(text)) {
            return true;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new IMStateMachine.SendTextEvent(text,
                        WordChecker.getInstance().checkWords(text, hostUid)));
            }
        });
        hideInputPanel();
        return true;
    }

    /** The open input closes as the audio watch room's does (after a send, on back, on a tap on the stream): the bar returns. */
    @Override
    public void hideInputPanel() {
        if (msgInputFragment != null) {
            msgInputFragment.changeKeyboardState(0);
        }
    }

    /** The gift panel (the gift entry 103 opens it): the room, the host as its target, preloaded as the audio watch room's. */
    public void initQuadeLio() {
        giftFragment = new ChatGiftFragmentV2();
        giftFragment.roomId = roomName;
        giftFragment.liveId = roomName;
        SendGiftTargetInfo host = new SendGiftTargetInfo(hostUid, roomName, videoInfo != null ? videoInfo.userFace : null,
                videoInfo != null ? videoInfo.userName : null, "", hostUid, CommonsSDK.GiftType.COMMON);
        giftFragment.targetInfo = host;
        giftFragment.defaultTargetInfo = host;
        giftFragment.giftCallback = giftCallback;
        giftFragment.addPanelCallback("ChatFraWatchLive", new QuadeLioCallback2(this));
        giftFragment.setOnShowListener(new WatchLiveShowListener(this));
        giftFragment.setOnDismissListener(new WatchLiveDismissListener2(this));
        // A gift the server accepted is the one the bar's combo entry (114) sends again; its series counts this send.
        giftFragment.sendListener = new ChatGiftFragmentV2.SendResultListener() {
            @Override
            public void onSendSuccess() {
                if (comboManager != null && giftFragment.selectedItem instanceof app.gift2.GiftInfo) {
                    if (comboManager.currentGift != giftFragment.selectedItem || comboManager.comboCount == 0) {
                        comboManager.comboCount = 1;
                    }
                    comboManager.currentGift = (app.gift2.GiftInfo) giftFragment.selectedItem;
                }
            }
        };
        // The room is ready for the player's seat query (its answer binds the live's seats), as the audio watch room.
        if (playerActivity != null && playerActivity.currentFragment != null) {
            playerActivity.currentFragment.prepareQuadeLio();
        }
        giftFragment.preload(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
    }

    /** The gift panel's answers: a send refused for too few coins opens the recharge, as the audio watch room's. */
    public ChatGiftFragmentV2.Callback giftCallback = new ChatGiftFragmentV2.Callback() {
        @Override
        public void onRecharge(short type, int tabId, String source) {
            showRechargeDialog(tabId, source);
        }

        @Override
        public void onFailInterval(int type, int maxDisplay, int interval) {
            giftFailType = type;
            giftFailMax = maxDisplay;
            giftFailInterval = interval;
        }

        // The video room has no screen switch or starlight page, and nothing to do when the panel shows.
        @Override
        public void onSwitchScreen() {
        }

        @Override
        public void onOpenStarlight() {
        }

        @Override
        public void onPanelShown() {
        }
    };

    /**
     * The recharge for this source: the server's recharge control decides between the recharge page and the
     * room's recharge dialog (RechargeResultCallback, handed this room's ChatFraWatchLive$RechargeRequest).
     */
    @Override
    public void showRechargeDialog(int tabId, String name) {
        HttpManager.getInstance().sendMessage(new RechargeControlRequest(
                new RechargeResultCallback(new ChatFraWatchLive$RechargeRequest(this, tabId, name))));
    }

    /** The fans group board's Join: the gift panel opens for the request, as in the audio watch room. */
    @Override
    public void sendGift(GiftSelectedInfo giftInfo, ChatRequest request) {
        if (giftFragment != null) {
            giftFragment.chatRequest = request;
        }
        showGiftDialog2(null, null);
    }

    @Override
    public boolean isVcallRunning() {
        return hasVcall || isVcalling;
    }

    /**
     * Whether the viewer is signed in; when not and showLogin is set, the login page opens, as the layer's other
     * sign-in gates (WatchLiveTouchListener) open it.
     */
    public boolean checkLogin(boolean showLogin) {
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            return true;
        }
        if (showLogin) {
            AppState.SessionListener appHelper = AppState.sessionListener;
            Application application = AppState.application;
            Objects.requireNonNull((AppHelper2) appHelper);
            LoginMainAct.launchLoginMain(application, 2, 5);
        }
        return false;
    }

    /** Removes the base handler's pending task. */
    public void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            mBaseHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    static {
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

    public void setApplyState(boolean applying) {
        this.applyState = applying;
    }

    /** Takes the next share frame of animView 66 ms from now (FrameCapture stops at 14). */
    public void captureNextFrame() {
        if (animView != null) {
            animView.postDelayed(new ChatFraWatchLive$FrameCapture(this), 66L);
        }
    }

    /** The game center entry: the drawer's visible entries are queried and the game center shows with them (EntryListCallback), as the audio layer's entry 203. */
    public static void openGameCenter(ChatFraWatchLive live) {
        if (live.bottomEntryPresenter != null) {
            live.bottomEntryPresenter.queryVisibleItems(new EntryListCallback(live));
        }
    }

    /** A vcall guest's voice level, from the vcall player: the seats show who speaks. */
    public static void dispatchRemoteAudioVolume(ChatFraWatchLive live, String uid, int volume, int tag) {
        if (live.vcallControl != null) {
            live.vcallControl.onRemoteVolume(uid, volume, tag);
        }
    }

    /** Whether the player screen's panel is open (the panel toggle folds it). */
    public boolean isPanelShowing() {
        return playerActivity != null && playerActivity.currentFragment != null
                && playerActivity.currentFragment.isPanelShowing();
    }

    /** A nine-seat vcall live (video type 8), as the player screen tells it. */
    public boolean isNineBeam() {
        return videoInfo != null && videoInfo.isVideoTypeEight();
    }

    /** A game live (video type 2), as the broadcast screen tells it. */
    public boolean isGameLive() {
        return videoInfo != null && videoInfo.isVideoTypeTwo();
    }

    public AudienceVcallPlayer getVcallPlayer() {
        return vcallPlayer;
    }

    /** The viewer's own camera in the vcall: the vcall player carries it. */
    public AudienceVcallPlayer getCameraController() {
        return vcallPlayer;
    }

    /** Seats in a call only (SevenVcallControl.indexOfUser). */
    @Override
    public boolean isBeaming(String uid) {
        return vcallControl != null && vcallControl.indexOfUser(uid) != -1;
    }

    // ---- CaptureShareDialog.ShareListener ----

    /** The screenshot share dialog's share: the capture goes to the layer's share. */
    @Override
    public void onShare(String imagePath) {
        onShareUrlReady(imagePath);
    }

    /** The screenshot share dialog closed: the next screenshot may show one again. */
    @Override
    public void onDismiss() {
        captureShareDialog = null;
        isEnabled = true;
    }

    // ---- the entry bar's answers and actions on the watch room (WatchLiveActionHandler) ----

    /** The room's first-recharge helper; none is made in this room yet, so the entry returns early. */
    public RechargeHelper rechargeHelper;
    /** Set once the player has been switched to the small (or fallback) source from its entry. */
    public boolean smallSourcePlaying;

    public boolean isSmallSourcePlaying() {
        return smallSourcePlaying;
    }

    public void onSourceSwitched() {
        smallSourcePlaying = true;
    }

    /** Whether the live is a chat-room live; no such live kind is named, so it never is. */
    public boolean isChatRoomLive() {
        return false;
    }

    /** The invite entry (31) shows outside a PK / multi-beam live (the beam entry 30 shows inside one). */
    public boolean isInviteEntryVisible() {
        return !isInMultiBeam();
    }

    /** Whether the host's info is hidden from the entry bar; nothing hides it. */
    public boolean isAnchorInfoHidden() {
        return false;
    }

    /** The room's share panel (invite and share tabs), made on the first share. */
    public ShareVideoFragment shareFragment;

    /**
     * The share entry (1040): the room's share panel on the live, with the room's viewer and like counts, as the
     * audio watch room shows its own (lite mode: the system share sheet).
     */
    @Override
    public void showShare() {
        showShare(videoInfo, 0);
    }

    /** The share panel on the live's info (share mode 0), or on a screenshot's copy of it (mode 1: a local capture). */
    public void showShare(VideoDataInfo info, int shareMode) {
        if (!isActivityAlive()) {
            return;
        }
        hideKeyboard();
        if (CommonsSDK.isLiteApp()) {
            shareToSystem(info);
            return;
        }
        if (shareFragment == null) {
            shareFragment = ShareVideoFragment.newInstance(roomName, videoInfo, getPraiseCount(), true,
                    ShareVideoFragment.PageTab.SHARE, true);
        }
        shareFragment.setViewerCount(viewerCount);
        shareFragment.setPraiseCount(getPraiseCount());
        shareFragment.shareSource = 15;
        shareFragment.setShareFrom(1);
        shareFragment.setShareType(0);
        shareFragment.setVideoData(false, info, shareMode);
        shareFragment.show(getChildFragmentManager(), "ShareVideoFragment");
    }

    /** The screenshot's share: the share panel opens on a copy of the live's info that carries the capture. */
    @Override
    public void onShareUrlReady(String capturePath) {
        if (videoInfo != null) {
            VideoDataInfo copy = videoInfo.clone();
            copy.proxy.access_videocapture(capturePath, 2);
            copy.refresh();
            showShare(copy, 1);
        }
    }

    @Override
    public int getPraiseCount() {
        return praiseView != null ? praiseView.getmAllPraseCount() : 0;
    }

    /** The invite entry opens the room's share (the invite panel's stat 1716 is the share's). */
    public void onInviteEntryClick() {
        showShare();
    }

    /**
     * The report entry (211): the report dialog on this live, as the host's card reports a live (report type
     * VIDEO, the host's account and uid, the live's vid and video info).
     */
    public void showReportDialog() {
        if (!isActivityAlive() || !(act instanceof androidx.fragment.app.FragmentActivity)) {
            return;
        }
        androidx.fragment.app.FragmentManager manager = ((androidx.fragment.app.FragmentActivity) act).getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        ReportAndAppealDialog dialog = new ReportAndAppealDialog(act);
        dialog.setReportData(anchorInfo, getVid(), hostUid, NetVideoStatUtils.REPORT_TYPE.VIDEO.getValue(), "", videoInfo,
                2, roomId);
        reportDialog = dialog;
        dialog.show(manager, ReportAndAppealDialog.class.getName());
    }

    /** The report dialog the report entry opened last. */
    public ReportAndAppealDialog reportDialog;

    // The game recommend and menu panel of the entry bar are named nowhere: nothing opens.

    public void openGameRecommend() {
    }

    public void hideMenuPanel() {
    }

    /** A touch on the PK audience's chat area: the room has no gesture of its own, so the touch goes on (handled). */
    public boolean handleChatTouch(MotionEvent event) {
        return true;
    }

    /** A touch on the room's root (signed in): a tap closes the open input, else likes the room. */
    public boolean onRootTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isPopupShowing()) {
            hideInputPanel();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onLikeClicked();
        }
        return true;
    }

    // ---- the nine-seat audience hooks (NineBeamAudienceControl / VcallDialogListener) ----

    /**
     * The live's info came: a multi-seat live (video type 8) asks for its seats (the beam positions, as the host room
     * asks for its own), and their answer makes the room's seat control once, on the room's view: before that view
     * stands, the seats are asked once it does (onViewCreated).
     */
    @Override
    public void setVideoInfo2(VideoDataInfo info) {
        super.setVideoInfo2(info);
        if (mRootView != null) {
            querySeats();
        }
    }

    /** A multi-seat live's seats, asked while the room has no seat control. */
    public void querySeats() {
        if (vcallControl == null && isNineBeam()) {
            HttpManager.getInstance().sendMessage(new BeamPositionRequest(videoInfo.vid, 0, 0, new ResultCallback() {
                @Override
                public void onResult(final int code, final Object result) {
                    mBaseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 1 && result instanceof BeamPositionRequest.BeamPositionResult) {
                                initSeatControl((BeamPositionRequest.BeamPositionResult) result);
                            }
                        }
                    });
                }
            }));
        }
    }

    /**
     * The seats of the watched multi-seat live: the room's seat control is made on them (their layout and beam mode)
     * and its seats go over the stream, the room being the control's host.
     */
    public void initSeatControl(BeamPositionRequest.BeamPositionResult result) {
        if (vcallControl != null || !isActivityAlive() || !(result.data instanceof TqavResult)) {
            return;
        }
        TqavResult seats = (TqavResult) result.data;
        NineBeamAudienceControl control = new NineBeamAudienceControl(act, videoInfo.vid, videoInfo, true, seats,
                seats.mode, seats.roomInfo, this);
        vcallControl = control;
        control.initView((ViewGroup) mRootView);
    }

    /**
     * A message of the room (the base shows it in the chat list): a team battle's start shows the battle; the host's
     * PK battle messages go to the room's PK controller; a guest's face, mute and seat request go to the seats.
     */
    @Override
    public void onMessage(MessageContent msg) {
        super.onMessage(msg);
        if (msg instanceof BrabeZaStartContent) {
            startBrabeZa(((BrabeZaStartContent) msg).getBrabeZaInfoData());
        }
        if (PKHostControl.isBattleMessage(msg)) {
            onPkBattleMessage(msg);
        }
        if (vcallControl != null) {
            toSeats(vcallControl, msg);
        }
        if (msg instanceof RouletteGameEventMessage && rouletteEntryView != null) {
            onRouletteEvent((RouletteGameEventMessage) msg);
        }
    }

    /** The roulette entry (roulette_entry_view): the roulette's events show it; its touch opens the roulette page. */
    public void initRouletteEntry() {
        rouletteEntryView = mRootView.findViewById(R.id.roulette_entry_view);
        rouletteEntryView.setOnEntryClickListener(new RouletteEntryClickHandler(this));
    }

    /** A roulette event: a drawn or timed-out game hides the entry; any other shows it, counting down its time. */
    public void onRouletteEvent(RouletteGameEventMessage event) {
        if (RouletteGameEventMessage.GAME_END.equals(event.action) || RouletteGameEventMessage.TIMEOUT.equals(event.action)) {
            rouletteEntryView.setVisibility(View.GONE);
        } else {
            rouletteEntryView.setVisibility(View.VISIBLE);
            rouletteEntryView.setData("{\"countdown\":" + event.time + "}");
        }
    }

    /** The player's seat query answered: a live in a team battle (its battle's data) shows the battle. */
    @Override
    public void bindSeatView(int position, BeamPositionRequest.BeamPositionResult beam) {
        if (beam != null && beam.data instanceof BrabeZaInfoData) {
            startBrabeZa((BrabeZaInfoData) beam.data);
        }
    }

    /**
     * The host's team battle runs: the room makes the viewer's team control, which hears the battle's messages, puts
     * the battle over the stream (the union view) and takes its ready step with the battle's data.
     */
    public void startBrabeZa(BrabeZaInfoData info) {
        if (info == null || !isActivityAlive()) {
            return;
        }
        releaseBrabeZa();
        BrabeZaAudienceControl control = new BrabeZaAudienceControl(act, hostUid);
        control.sessionId = roomName;
        control.callback = new BrabeZaRoomCallback(this);
        control.registerEventBus();
        control.showContainer((ViewGroup) mRootView.findViewById(R.id.vcall_union_viewstub));
        control.sendReadyMessage(info);
        brabeZaControl = control;
    }

    /** The team battle ended (or the room goes): the battle leaves the stream. */
    public void releaseBrabeZa() {
        if (brabeZaControl != null) {
            brabeZaControl.clearContainer(brabeZaControl.container);
            brabeZaControl.release();
            brabeZaControl = null;
        }
    }

    /**
     * A PK battle message of the watched host: the room makes its PK controller once, hands it to the PK card
     * presenter (attachPkManager), and the controller shows the battle.
     */
    public void onPkBattleMessage(MessageContent msg) {
        if (pkController == null) {
            pkController = new PKAudienceController(this);
            if (watchNortaLioPresenter != null) {
                watchNortaLioPresenter.attachPkManager(pkController);
            }
        }
        pkController.onBattleMessage(msg);
    }

    /** A gift to a guest, as the room's IM client hands it on (ChatRoomClient): the guest's seat shows it. */
    public void onEventMainThread(app.live.group.GiftHolder holder) {
        if (vcallControl != null) {
            vcallControl.onGiftMsg(holder);
        }
    }

    /** A seat's tap: the room takes no gesture over the seats, so the seat takes it (its avatar or free seat). */
    public boolean dispatchSeatTouch(MotionEvent event) {
        return true;
    }

    /** The seats' join actions stay open: the room has no mode that closes them. */
    public boolean isBeamUiEnabled() {
        return true;
    }

    /** The viewer quits the call (its seat dialog's quit): the viewer's camera and microphone leave the call. */
    public void stopVcall() {
        if (vcallPlayer != null) {
            vcallPlayer.stopBeam();
        }
        hasVcall = false;
        isVcalling = false;
    }

    /** The viewer's seat is free again in the seat control, and the viewer no longer waits to join. */
    public void resetVcall() {
        applyState = false;
        if (vcallControl != null) {
            vcallControl.onVcallStop(AccountManager2.INSTANCE.getUserId());
            vcallControl.onVcallStop();
        }
    }

    /** The seats are drawn again for a viewer who is no guest (show): the guests' own pictures give way. */
    public void refreshVcallViews(boolean show) {
        if (show && vcallControl != null) {
            vcallControl.refreshVcallViews();
        }
    }

    /** Told once the share frames (frameBitmaps) are all captured (FrameCaptureRunnable). */
    public interface CaptureCallback {
        void onFramesCaptured();
    }

    /** Who hears that the share frames are captured; nothing sets one in this room yet. */
    public CaptureCallback captureCallback;
    /** The host's picture the image loader last gave the room (null when the load failed). */
    public Bitmap loadedBitmap;

    public void setLoadedBitmap(Bitmap bitmap) {
        this.loadedBitmap = bitmap;
    }

    /** The vcall invite was cancelled (0/1: the two cancel buttons); the room keeps no invite state. */
    public void handleInviteCancel(int which) {
    }

    /** Whether gifts go to the team PK target while a team PK runs; no switch for it is named, so they do not. */
    public boolean isBrabeZaGiftEnabled() {
        return false;
    }

    /** A player that plays in the room itself, whose view the screen recorder records (ChatFraWatchLive$14). */
    public static class RoomPlayer {
        public View playerView;
    }

    /** The player playing in the room itself; none is made in this room, so recording takes the player screen's video. */
    public RoomPlayer activePlayer;

    public boolean hasActivePlayer() {
        return activePlayer != null;
    }

    public RoomPlayer getActivePlayer() {
        return activePlayer;
    }

    /** The recharge channel the room's dialog is told (onChannelChanged); 0 until one is picked. */
    public short channel;

    /** The product the room's recharge is for; none is picked in the room. */
    public String getProductId() {
        return "";
    }

    /** Whether the watcher is in the room as its anchor (the host's own live). */
    public boolean isAnchorMode() {
        return isHost;
    }

    /** The follow guide's +Follow has turned the host bar's follow icon: the viewer follows the host, as with its "+". */
    public void refreshGuideView() {
        refreshList();
    }

    /** The camera and microphone a nine-seat seat's apply asked for (code 7): granted, the seat's application goes out. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 7 && vcallControl instanceof NineBeamAudienceControl
                && !com.app.util.PermissionUtil.anyPermissionDenied(permissions)) {
            ((NineBeamAudienceControl) vcallControl).refreshJoinList(true);
        }
    }
}
