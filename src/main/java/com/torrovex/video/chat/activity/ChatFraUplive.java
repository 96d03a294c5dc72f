package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.BonusQueueManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.app.live.activity.fragment.EatGameShareFragment;
import com.torrovex.video.chat.DanmakuManager;
import com.torrovex.video.chat.bulletin.view.BulletinBoardFragment;
import com.torrovex.video.chat.bulletin.view.BulletinEditView;
import app.game.choose.GameChooseDialog;
import listeners.BeamBoostListener2;
import java.util.concurrent.atomic.AtomicBoolean;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.notification.H5DialogFragment;
import app.model.StateHolder;
import base.app.video.upload.UploadManager;
import dialog.LoadingDialog;
import android.view.MotionEvent;
import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.user.view.ViewClickHandler;
import com.app.game.pk.rendabex_team.ui.BrabeZaGameEndDialog;
import com.app.game.pk.rendabex_team.BrabeZaGameControl;
import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.app.game.pk.rendabex_team.message.BrabeZaStartContent;
import pkresult.BrabeZaResult;
import com.app.live.activity.VideoDataInfo;
import com.app.user.anchor.level.AnchorLevelUpData;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;
import com.torrovex.video.chat.presenter.nortalio.uplive.IUpNortaLioPresenter;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;
import app.live.moderation.ShowConfigLoader;
import com.app.user.account.AccountManager2;

import app.anchor.level.AnchorLevelManager;
import com.torrovex.video.chat.presenter.pet.PetPresenter;
import com.torrovex.video.chat.presenter.rank.LearerBoardRankPresenter;
import app.config4.AppConfig;

import androidx.annotation.Nullable;

import com.app.game.LiveGame;
import com.app.game.pk.rendabex.HostReadyDialogListener;
import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.message.RendaBexInviteContent;
import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.app.util.PermissionUtil;
import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.livesdk.R;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.presenter.treasurebox.CommonTreasureBoxPresenter;
import com.torrovex.video.chat.wordcheck.WordChecker;
import app.ui.toast.ThreadUtils;
import letter.ChatReporter;
import de.greenrobot.event.EventBus;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.torrovex.video.chat.bulletin.BulletinPresenter;
import com.torrovex.video.chat.bulletin.BulletinView;
import com.torrovex.video.chat.dailytask.DailyTasksBean;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryLayout;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.app.user.account.AccountManager2;
import app.chat.media.ScreenshotManager;

import app.layout.FoldItemInfo;
import app.sticker.callbacks.StickerListener;
import app.sticker2.FaceLayer;
import app.chat.media.ScreenRecorder;

import com.torrovex.video.chat.view.CaptureShareDialog;

import java.util.HashMap;

import androidx.core.util.Consumer;
import app.vcall.request.UpdateTypeRequest;
import callback.ImageLoadError;
import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;
import com.torrovex.video.chat.sticker.StickerBoardFragment;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.app.live.activity.UpLiveActivity;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.torrovex.video.chat.vcall.host.HostVCallHintDialog;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

import android.text.TextUtils;
import app.gift2.GiftInfo;
import app.resources.ResourceProvider;
import com.live.immsgmodel.GiftMsgContent;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.msgcontent.AnchorLevelUpMsgContent;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;
import io.rong.imlib.model.MessageContent;
import kcoin.KCoinInfo;
import java.util.List;
import java.util.Map;
import app.context.AppState;
import app.ui.toast.ToastUtils;

/**
 * The chat layer over the host's own camera stream: PK and vcall state, stream quality, stickers
 * and the host's daily tasks.
 */
public class ChatFraUplive extends ChatFraUpliveBase implements CaptureShareDialog.ShareListener,
        BaseVcallControl.ControlListener, HostVCallHintManage.VCallListener, HostVCallListDialog.HostVCallListCallback {
    public static final String TAG = "ChatFraUplive";
    /** Tag of the chat fragment in the broadcast screen's fragment manager. */
    public static final String j7 = "ChatFraUplive";

    /** The seat row of a multi-guest beam, shown over the stream while one runs. */
    public View unionView;
    /** The chat message list, hidden while a sticker is being edited. */
    public View chatMsgLayout;
    public PKHostControl pkHostControl;
    /** The seat (vcall) control of a multi-seat live, made as its live's info comes (initSeatControl). */
    public SevenVcallControl vcallControl;
    /** The host's daily tasks, by task name. */
    public Map<String, DailyTasksBean> dailyTaskMap = new HashMap<>();
    public UiLayerListener uiLayerListener;
    /** The PK presenter's callback; one object, so each of its names casts to it. */
    public UpNortaLioCallback upNortaLioCallback = new UpliveNortaLioCallback(this);
    public ChatFraUplive$VcallControlListener vcallControlListener = new ChatFraUplive$VcallControlListener(this);
    /** Extra query of the PK rank page, e.g. the host's PK session. */
    public String rankExtraParam = "";
    public StickerCallback stickerCallback = new StickerCallback(this);
    /** Index of the stream resolution in use. */
    public int resolutionIndex;
    public FoldItemInfo streamLayout;
    public boolean stickerEditing;
    public boolean pkButtonEnabled = true;
    public boolean pkMatching;
    public String pkMatchTime = "";
    /** The tab of the PK panel the host picked. */
    public int selectedTab;
    /** The host's microphone is off (the more panel's mute switch). */
    public boolean isMute;
    /** The host's screen recorder, made on the first record entry click and kept (UpliveEntryActionHandler). */
    public ScreenRecorder audioRecorder;
    /** The stream runs at the high resolution (the more panel's quality switch). */
    public boolean isHighQuality;
    /** The host's camera output is mirrored (the more panel's mirror switch). */
    public boolean isUpliveMirrorOpen;
    /** The room's bulletin over the stream, and the presenter that keeps its text. */
    public BulletinView bulletinView;
    public BulletinPresenter bulletinAdapter;
    /** The host's PK presenter (pk state, pk detail). */
    public IUpNortaLioPresenter upNortaLioPresenter;
    /** Posts the live tips; its queue is cleared before each new tip. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The share-video dialog and the daily task page, while open. */
    public LMDialogFragmentProxy shareVideoFragment;
    public H5DialogFragment dailyTaskDialog;

    /** The host's info panel, whose pending messages the start countdown clears (ClearMessagesRunnable). */
    public static class InfoPanel {
        public Handler handler = new Handler(Looper.getMainLooper());
    }

    /** The host's info panel; none is made in this room yet. */
    public InfoPanel infoPanel;
    /** The start countdown's digit (3, 2, 1) over the stream. */
    public ImageView avatarView3;
    /** 0 while no sticker is being placed; the sticker and face entries show only then. */
    public int stickerState;
    /** The preview tip popup over the stream, while shown. */
    public PopupWindow previewTipPopup;
    /** How often the new-host tip has shown in this live (at most six, five minutes apart). */
    public int retryCount3;
    /**
     * The host's last level-up (onAnchorLevelUp), pending until the next gift shows it once more in the open level-up
     * dialog (GiftCallback); the level manager shows each level-up as it comes.
     */
    public boolean isBeamPending;
    public AnchorLevelUpData levelUpData;
    public AnchorLevelManager inputBarHelper;
    public boolean selriLioPlayed;

    @Override
    public int getLayoutId() {
        return R.layout.chat_fra_uplive;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatMsgLayout = view.findViewById(R.id.chat_msg_layout);
        unionView = view.findViewById(R.id.union_view);
        // The bulletin over the stream in the room's content layout (a long press on it passes through), its editor
        // and the frame of the bulletin board (entry 2).
        contentConstraintLayout = view.findViewById(R.id.chat_fragment_layout);
        bulletinView = view.findViewById(R.id.bulletin_view);
        bulletinEditView = view.findViewById(R.id.bulletin_edit);
        bulletinFrame = view.findViewById(R.id.bulletin_fra);
        // The say-hi entry opens the say-hi page for this live (ViewClickHandler kind 3).
        sayHiEntry = view.findViewById(R.id.layout_say_hi);
        sayHiEntry.setOnClickListener(new ViewClickHandler(this, 3));
        // The room's chat message list, as the audio host room makes and binds its own.
        initChatMessageList();
        messageListController.bindView(view.findViewById(R.id.chat_fra_scroll));
        // The host's stickers over the stream: the presenter takes the room's sticker views, and the host's sticker
        // list is asked for as the room starts (its reply fills the sticker board).
        StickerUpPresenter stickers = new StickerUpPresenter();
        stickers.initialize(view, this);
        stickers.setEditCallback(stickerCallback);
        stickerUpPresenter = stickers;
        stickers.loadStickerList();
        // The host's wish list (entry 38 while the cloud config turns it on; its bar from the ViewStub
        // lm_frg_live_vs_wish_list once the list comes) and the official programme's presenters.
        initWishList(view);
        // The host bar of the header (the host's avatar, name and heat), as the other host rooms make it on their root.
        if (hostPresenter == null) {
            LiveHostPresenter host = new LiveHostPresenter();
            hostPresenter = host;
            host.initialize(view, this);
            getLifecycle().addObserver(host);
        }
        initOfficialPresenters(view);
        // The room's bottom entries (the host's set, type 0, with the multi-seat layouts of the prepare page as the
        // tools fold's entries 500-599), answered by the host's entry handler, as the audio host room builds its own.
        if (bottomEntryManager == null) {
            bottomEntryManager = new LiveBottomEntryPresenter2(act, (LiveBottomEntryLayout) view.findViewById(R.id.layout_bottom_entry));
            entryManager.listener = new UpliveEntryActionHandler(this);
            entryManager.inflateEntries(0, false, false, ((UpLiveActivity) act).vtype, ((UpLiveActivity) act).beamSeats);
            ((LiveBottomEntryPresenter2) bottomEntryManager).bind(entryManager);
        }
        // The room's gift panel (a seated guest's seat opens it, NineVcallHostControl), the host as its target, as the
        // audio host room makes its own.
        giftFragment = new ChatGiftFragmentV2();
        giftFragment.roomId = giftFragment.vid = roomName;
        giftFragment.targetInfo = giftFragment.defaultTargetInfo = new SendGiftTargetInfo(hostId, roomName, null, null, "",
                hostId, CommonsSDK.GiftType.VCALL);
        giftFragment.isHost = true;
        giftFragment.preload(getChildFragmentManager(), ChatGiftFragmentV2.TAG);
        // The room's share panel (the share entries 10 and 17), as the gold-game host room makes its own.
        shareVideoFragment = ShareVideoFragment.newInstance(anchorId, videoInfo, 0, true, ShareVideoFragment.PageTab.SHARE, true);
        // The team recharge share dialog, which the entry bar's showShareGroupRecharge opens and closes.
        shareGroupDialog = new com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeDialog();
        // The room's red envelopes queue under the high-priority dialog lock, shown at once to the host, as the
        // audio host room's velsaRaHelper.
        (velsaRaHelper = new BonusQueueManager(act, highPriorityDialogQueue, mBaseHandler, roomName, true)).start();
        // The room's bullet comments fly over the stream on its danmaku rows, as the replay makes its own.
        danmakuManager = new DanmakuManager(act, (ViewGroup) view.findViewById(R.id.danmaku_container), mBaseHandler);
        danmakuManager.start();
        initTreasurePendants(view);
        // The treasure box (the tools fold's Bonus, entry 9, opens its dialog), as the audio host room makes its own.
        if (commonTreasureBoxPresenter == null) {
            CommonTreasureBoxPresenter box = new CommonTreasureBoxPresenter();
            commonTreasureBoxPresenter = box;
            box.initialize(view, this);
            getLifecycle().addObserver(box);
        }
        // The broadcast screen's live-state pushes read the room's PK state, link mode and seats, as the gold-game host
        // room hands its own callback.
        ((UpLiveActivity) act).upLiveCallback = new UpLiveBeamListener(this);
        // A screenshot the host takes opens the capture share dialog (UpliveCaptureShareListener), as the gold-game
        // host room watches for its own; the watch stops as the room goes.
        gameCallbackHolder = new ScreenshotManager(getActivity());
        gameCallbackHolder.register(gameCallbackState = new UpliveCaptureShareListener(this));
        // The leader board under the header, as the audio host room makes its own (the show config's top_rank shows it).
        if (leaderBoardRankPresenter == null) {
            LearerBoardRankPresenter rank = new LearerBoardRankPresenter();
            leaderBoardRankPresenter = rank;
            rank.initialize(view, this);
            getLifecycle().addObserver(rank);
            loadLeaderBoard();
        }
        // The host's ranked PK presenter, bound with the room's PK callback; then the room's show config for the host
        // (entries, leader board, the ranked PK's countdown), asked once it is made.
        UpNortaLioPresenter nortaLio = new UpNortaLioPresenter();
        nortaLio.bindView(view, this, upNortaLioCallback);
        upNortaLioPresenter = nortaLio;
        getLifecycle().addObserver(nortaLio);
        (musicCallback = new ShowConfigLoader(roomName, true, AccountManager2.INSTANCE.getUserId(),
                new UpLiveRankListener(this))).reload(false, 0);
    }

    /** The room's red-envelope queue. */
    public BonusQueueManager velsaRaHelper;

    @Override
    public BonusQueueManager getBonusQueue() {
        return velsaRaHelper;
    }

    @Override
    public DanmakuManager getDanmakuManager() {
        return danmakuManager;
    }

    /**
     * The host's input (in input_view_container), made once the room's views stand, as the gold-game host room makes
     * its own: its Send hands the typed line to sendChatMessage, its danmaku send the room's bullet comment.
     */
    @Override
    public void onCheckTimeout() {
        final MsgInputFragment input = msgInputFragment = new MsgInputFragment();
        input.pageTag = anchorId;
        input.showFansTag = false;
        input.emptyTextAllowed = isHost;
        input.chatSdk = this;
        input.sendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChatMessage(input.getInputText());
            }
        };
        input.danmakuSendListener = danmakuSendListener;
        input.worldMsgListener = this;
        input.setDanmakuSwitchVisible(true);
        getChildFragmentManager().beginTransaction().replace(R.id.input_view_container, input).commitAllowingStateLoss();
    }

    /** Despite its name, this opens the input over the entries (the tools fold's Chat, entry 5), as the other host rooms do. */
    @Override
    public void hideKeyboard() {
        if (msgInputFragment != null && !msgInputFragment.isInputShowing()) {
            mRootView.findViewById(R.id.input_view_container).setVisibility(View.VISIBLE);
            msgInputFragment.setInputVisibility(View.VISIBLE);
            msgInputFragment.changeKeyboardState(1);
            entryManager.setVisible(false);
        }
    }

    /** The open input closes and the entries come back (another entry tapped, the share, a dialog over the room). */
    @Override
    public void releaseResources() {
        if (msgInputFragment != null && msgInputFragment.isInputShowing()) {
            msgInputFragment.changeKeyboardState(0);
            msgInputFragment.setInputVisibility(View.GONE);
            mRootView.findViewById(R.id.input_view_container).setVisibility(View.GONE);
            entryManager.setVisible(true);
        }
    }

    @Override
    public void hideInput() {
        releaseResources();
    }

    /** The host's line goes to the live's chatroom (word-checked off the main thread), as in the gold-game host room. */
    @Override
    public boolean sendChatMessage(final String text) {
        if (super.sendChatMessage(text)) {
            return true;
        }
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new IMStateMachine.SendTextEvent(text, WordChecker.getInstance().checkWords(text, accountId)));
                consumeSpeakQuota();
            }
        });
        ChatReporter.reportChatSent(anchorId, getStatusCode());
        return true;
    }

    /**
     * The share entries (10, 17): the share panel opens over the host's live (a lite app shares to the system), as in
     * the gold-game host room.
     */
    @Override
    public void clearState() {
        if (!isActivityAlive()) {
            return;
        }
        entryManager.notifyEntry(1);
        hideInput();
        if (CommonsSDK.isLiteApp()) {
            shareToSystem(videoInfo);
        } else if (shareVideoFragment != null && videoInfo != null) {
            openShare(videoInfo, 0);
        }
    }

    /** The share panel on the live's info (share mode 0), or on a screenshot's copy of it (mode 1: a local capture). */
    public void openShare(VideoDataInfo info, int shareMode) {
        ShareVideoFragment share = (ShareVideoFragment) shareVideoFragment;
        share.setShareText(title);
        share.setPeakCount(0);
        share.setShareMode(16);
        share.setShareFrom(1);
        share.setShareType(231);
        share.setVideoData(false, info, shareMode);
        share.show(getChildFragmentManager(), "ShareVideoFragment");
    }

    /** The screenshot's share: the share panel opens on a copy of the live's info that carries the capture. */
    @Override
    public void onShareUrlReady(String capturePath) {
        if (isActivityAlive() && shareVideoFragment != null && videoInfo != null) {
            VideoDataInfo copy = videoInfo.clone();
            copy.proxy.access_videocapture(capturePath, 2);
            copy.refresh();
            openShare(copy, 1);
        }
    }

    /**
     * The live's video info came (the broadcast screen's heartbeat query, once the push has started): the room makes
     * its PK control once, as the audio host room makes its seat control then (AudioLiveStarter). The room is the
     * control's listener, the room's vcall listener its listener2 (the rank page); the control's ready dialog joins
     * PKs with the live, its push room and the push stream. The live has started then: the bottom entries that wait
     * for it (the PK entry) are shown again, as AudioLiveStarter refreshes the audio room's entries then. The host's
     * pet is made then too: the start countdown whose end makes it (UpliveCountdownListener) is run by nothing here.
     */
    @Override
    public void setVideoInfo2(VideoDataInfo info) {
        super.setVideoInfo2(info);
        // The live's programme comes with its info: the official host's bar shows in an official live.
        if (officialHostPresenter != null) {
            officialHostPresenter.setVisible(true);
        }
        if (pkHostControl == null && info != null && act != null) {
            PKHostControl control = new PKHostControl(act, hostUid, info.vid, recordClient, this);
            control.listener2 = vcallControlListener;
            control.readyDialog = new RendaBexHostReadyDialog(act, info.vid, info.tcRoomId,
                    recordClient != null ? recordClient.getStreamID() : "", control.uiHandler,
                    new HostReadyDialogListener(control));
            pkHostControl = control;
            liveInfo = info.vid;
            isLiveStarted.set(true);
            // The host's bulletins are asked for (the broadcast screen made the bulletin manager as the live began), and
            // the host's saved bulletin and shop binding are published to this live.
            bulletinAdapter.refresh();
            bulletinAdapter.deleteBulletin(info.vid);
            initBrabeZa(info);
            // A live opened from a team PK invite's accept starts the team battle with the inviter.
            if (((UpLiveActivity) act).source == 16) {
                mainHandler.post(new BrabeZaStartRunnable(this));
            }
            updateQuickEntryVisibility();
            initVcall();
            initSeatControl(info);
            initPetPresenter(mRootView);
            // The new host's tip in the chat list, again every five minutes (UpliveTipRunnable).
            mainHandler.post(new UpliveTipRunnable(this));
        }
    }

    /**
     * A multi-seat live (video type 8): the room makes its seat control once, on the seat layout the host chose on
     * the prepare page (UpLiveActivity.beamSeat), as the audio host room makes its own as the live starts: its seats
     * go over the stream (the union view), the record client takes the guests' streams and the seats go to the
     * server. A voice-only multi-seat live (audio only) keeps its seats' cameras off.
     */
    public void initSeatControl(VideoDataInfo info) {
        UpLiveActivity upLive = (UpLiveActivity) act;
        if (vcallControl != null || !isMultiBeamLive() || upLive.beamSeat == null) {
            return;
        }
        NineVcallHostControl control = new NineVcallHostControl(act, info.vid, 0, upLive.beamSeat, this,
                getChildFragmentManager());
        control.listener = this;
        control.recordClient = recordClient;
        if (upLive.audioOnlyMode == 1) {
            control.nineType = BaseVcallControl.VCALL_NINE_TYPE.VOICE;
        }
        vcallControl = control;
        unionView.setVisibility(View.VISIBLE);
        control.initView((ViewGroup) mRootView);
        control.initRecorder();
    }

    /**
     * The team PK (brabe-za) of this live, made with the single PK's control: its match data for the live (the
     * battle's id is the live's vid), the room as its host listener, and whether the camera and the microphone
     * may be used, without which a match request first asks for them.
     */
    public void initBrabeZa(VideoDataInfo info) {
        if (brabeZaReadyData == null) {
            boolean granted = !PermissionUtil.anyPermissionDenied(PermissionUtil.cameraMicPermissions);
            BrabeZaReadyData data = new BrabeZaReadyData(info.vid, granted, act);
            data.hostListener = new BrabeZaHostCallback(this);
            brabeZaReadyData = data;
        }
    }

    /** The host's call hint and the list of viewers to call, and the list's holder the hint manager opens. */
    public HostVCallHintDialog hostVCallHintDialog;
    public HostVCallListDialog hostVCallListDialog;
    public ImageLoadError vcallListAction;

    /**
     * The host's calls with viewers, made once the live has started, as the gold-game host room makes them
     * (InitVcallRunnable): the hint and list dialogs over the live's room, the hint manager bound to the recorder
     * with this room as its listener.
     */
    public void initVcall() {
        hostVCallHintDialog = new HostVCallHintDialog(act, vcallHintManage);
        HostVCallListDialog dialog = new HostVCallListDialog(act, recordClient.getSolutionId(), ((UpLiveActivity) act).getLiveMode(),
                anchorId, mBaseHandler, this, isInMultiBeam() ? 8 : 0, vcallHintManage, 0, ((UpLiveActivity) act).getBeamConfig());
        hostVCallListDialog = dialog;
        vcallListAction = new ImageLoadError(dialog, 5);
        recordClient.setDelegate(vcallHintManage);
        vcallHintManage.attach(act, hostVCallHintDialog, vcallListAction, anchorId, this, recordClient, mRootView, null, null);
        entryManager.refreshEntries();
    }

    /** The call entries (30, 31): the call list (or the call's hint while one runs) opens, as in the gold-game host room. */
    public void startVcallBeam(boolean fromGuide) {
        if (videoInfo != null && vcallHintManage != null) {
            vcallHintManage.updateHintVisibility(true);
        }
    }

    // ---- HostVCallHintManage.VCallListener and HostVCallListDialog.HostVCallListCallback, as the gold-game host room answers them ----

    /** A call's state settled: the call list stops showing "connecting". */
    @Override
    public void updateCallStatus(boolean isClose, boolean selfClose, String uid) {
        if (hostVCallListDialog != null) {
            hostVCallListDialog.setConnecting(false);
        }
    }

    @Override
    public void onVcallClosed() {
        if (hostVCallListDialog != null) {
            hostVCallListDialog.setConnecting(false);
        }
    }

    @Override
    public void onVcallStarted(CommonIMLive.MixturePictureParam param, int vcallState) {
        if (hostVCallListDialog != null) {
            hostVCallListDialog.setConnecting(false);
        }
    }

    /** The call's guest asks to switch the host's camera: the broadcast screen switches it. */
    @Override
    public void switchCamera() {
        if (liveCallback != null) {
            liveCallback.switchCamera();
        }
    }

    /** The room's connection went: the broadcast screen is told. */
    @Override
    public void onRoomDisconnected(int code, String desc) {
        if (liveCallback != null) {
            liveCallback.onDisconnect(code, desc);
        }
    }

    /** A viewer's head in the call list opens the viewer's card. */
    @Override
    public void showHeadIcon(HeadIcon headIcon, boolean layer) {
        showUserCard(headIcon);
    }

    /** The call list closed: the room's dialog entries come back. */
    @Override
    public void onListClosed() {
        hideDialogEntry();
    }

    /**
     * The call list's free-mode switch: the seat control asks the server for the join mode (its sendInviteRequest),
     * whose answer tells the list (onSeatSwapped).
     */
    @Override
    public void startSeven(int freeMode, SevenVcallControl.SeatPositionListener listener) {
        if (isInMultiBeam() && vcallControl != null) {
            vcallControl.sendInviteRequest(freeMode, listener, false);
        }
    }

    @Override
    public boolean isApplying(GroupLiveApplyOrCancelData.ApplyUserInfo apply) {
        return vcallControl != null && vcallControl.acceptApplyUser(apply);
    }

    /** The list asks for the room's live list: the room's group list. */
    @Override
    public void loadLiveList(int userType, UpdateTypeRequest.UpdateTypeResult result, boolean needLoading) {
        requestGroupList();
    }

    /** The caller's stream is previewed (set) or no longer: the record client shows that caller's stream (none when unset). */
    @Override
    public void setRemotePreview(boolean set, String userId) {
        if (recordClient != null) {
            recordClient.setRemotePreviewId(set ? userId : null);
        }
    }

    /** The viewer did not answer the call in time: the call list stops showing it connecting. */
    @Override
    public void onApplyTimeout(String userId) {
        if (hostVCallListDialog != null) {
            hostVCallListDialog.setConnecting(false);
        }
    }

    /** The caller's stream is asked for: the call list closes, so the call's hint and the preview show. */
    @Override
    public void onPreviewRequested() {
        if (hostVCallListDialog != null) {
            hostVCallListDialog.showOrDismiss(false);
        }
    }

    /** The call's users changed: a cleared call (all hung up) empties the call list's applicants. */
    @Override
    public void showUserInfo(boolean hasUser, boolean clear, String uid, String face) {
        if (clear && hostVCallListDialog != null) {
            hostVCallListDialog.clearApplyUsers();
        }
    }

    // The dialogs' visibility, the call's layout mode and the free mode: the video host room keeps no view for them
    // (as the gold-game room), so nothing changes.
    @Override
    public void setDialogVisible(boolean visible) {
    }

    @Override
    public void setLayoutMode(int replyType, boolean isMePreview) {
    }

    /** The call list asks whether a guest is connecting: one the seat control took on waits for its stream (pendingItem). */
    @Override
    public void checkConnecting(Consumer<Boolean> callback) {
        callback.accept(vcallControl instanceof NineVcallHostControl && ((NineVcallHostControl) vcallControl).pendingItem != null);
    }

    @Override
    public void onFreeModeSet(int freeMode) {
    }

    /** The host's k-coins of this live, and the k-coins one gift gold is worth. */
    public int unreadCount;
    public int coinRate = 1;
    /** The gifts each sender gave in this live, by uid: a sender's gift count sets its tier in the chat list. */
    public HashMap<String, Integer> giftCountByUid;
    /** The room's gift listener: a received gift raises the host's coins and counts for its sender. */
    public GiftCallback giftCallback = new GiftCallback(this);

    /**
     * A message of the room, as the broadcast screen's dispatcher hands it on (the base shows it in the chat list): a
     * gift is received; the host's level-up goes to the room's level-up; another host's PK invite to the PK
     * control; a team battle's start starts the host's team PK; a guest's face, mute and seat request go to the seats
     * (vcallControl).
     */
    @Override
    public void onMessage(MessageContent msg) {
        super.onMessage(msg);
        // The one-to-one PK's match and battle messages go to the room's PK control.
        if (pkHostControl != null) {
            pkHostControl.onRoomMessage(msg);
        }
        if (msg instanceof GiftMsgContent) {
            giftCallback.onGiftReceived((GiftMsgContent) msg);
        } else if (msg instanceof AnchorLevelUpMsgContent) {
            onAnchorLevelUp(((AnchorLevelUpMsgContent) msg).getAnchorLevelUpData());
        } else if (msg instanceof BrabeZaStartContent) {
            startBrabeZa(((BrabeZaStartContent) msg).getBrabeZaInfoData());
        } else if (msg instanceof RendaBexInviteContent) {
            if (pkHostControl != null) {
                pkHostControl.showInvite((RendaBexInviteContent) msg);
            }
        } else if (vcallControl != null) {
            toSeats(vcallControl, msg);
        }
    }

    /** A gift to a guest, as the room's IM client hands it on (ChatRoomClient): the guest's seat shows it. */
    public void onEventMainThread(app.live.group.GiftHolder holder) {
        if (vcallControl != null) {
            vcallControl.onGiftMsg(holder);
        }
    }

    /**
     * The host reached a new level: the level-up is kept as pending and the room's level manager, made once as the
     * gift listener makes it (its confirm opens the PK, any other click closes the level-up), queues it, so its
     * dialog shows (the new-host level dialog up to level 3, the level-up dialog above).
     */
    @Override
    public void onAnchorLevelUp(AnchorLevelUpData data) {
        levelUpData = data;
        isBeamPending = true;
        if (inputBarHelper == null) {
            inputBarHelper = new AnchorLevelManager(act, anchorId, mBaseHandler, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.new_anchor_level_confirm) {
                        handlePkAction(true);
                    } else {
                        dismissLevelUp();
                    }
                }
            });
        }
        inputBarHelper.requestTask.enqueue(data);
    }

    /**
     * A gift's tier in the chat list comes from its sender's gift count in this live (1 to 5: 257, 6 to 8: 258,
     * then 259; a vote-locked gift to the host 264) and its value in k-coins is its gold times the coin rate, as
     * in the audio host room. A gift that counts for the PK opponent is announced first.
     */
    @Override
    public void onMessageReceived(MessageContent messageContent) {
        if (messageContent instanceof GiftMsgContent) {
            GiftMsgContent giftMsgContent = (GiftMsgContent) messageContent;
            String key = giftMsgContent.getUid();
            int price = Integer.parseInt(giftMsgContent.getGold());
            if (giftCountByUid == null) {
                giftCountByUid = new HashMap<>();
            }
            Integer countInt = giftCountByUid.get(key);
            int count = countInt == null ? 1 : countInt + 1;
            giftCountByUid.put(key, count);
            if (TextUtils.equals(giftMsgContent.getrUid(), hostId) && GiftInfo.isVoteLock(giftMsgContent.getLockType())) {
                giftMsgContent.mCountType = 264;
            } else if (count <= 5) {
                giftMsgContent.mCountType = 257;
            } else if (count <= 8) {
                giftMsgContent.mCountType = 258;
            } else {
                giftMsgContent.mCountType = 259;
            }
            giftMsgContent.mGiftKValue = price * coinRate;
            if (giftMsgContent.isPkOtherGift()) {
                int num = giftMsgContent.isGradeGift() ? giftMsgContent.getGradeCount() : 1;
                super.onMessageReceived(new AnnounceMsgContent(ResourceProvider.getInstance()
                        .formatString(R.string.pk_support_recieve_gift, giftMsgContent.getName(), giftMsgContent.getParam2(), num), "3"));
            }
        }
        super.onMessageReceived(messageContent);
    }

    /** The host's k-coin snapshot: for this host each count only grows; null resets them (rate 1), as in the audio host room. */
    @Override
    public void initKcoin(KCoinInfo info) {
        if (info != null) {
            kCoinInfo = info;
            if (TextUtils.equals(info.hostUid, hostId)) {
                hostKCoin = Math.max(info.hostCurrencyNum, hostKCoin);
                unreadCount = Math.max(info.liveKCoin, unreadCount);
                coinRate = info.coinRate;
            }
        } else {
            hostKCoin = 0L;
            unreadCount = 0;
            coinRate = 1;
        }
        if (liveCallback != null) {
            liveCallback.onKCoinChanged(unreadCount);
        }
    }

    /**
     * A gift was received (GiftCallback: its animation type, gold and the host's total): the host's k-coins grow by
     * its gold times the coin rate, or to the total when one comes; 7000 is no gift. As in the audio host room.
     */
    @Override
    public void onUserAction(int code, String content, String field2) {
        if (code == 7000) {
            return;
        }
        try {
            int giftGold = Integer.parseInt(content);
            if (TextUtils.isEmpty(field2)) {
                hostKCoin += giftGold * coinRate;
            } else {
                hostKCoin = Math.max(Long.parseLong(field2), hostKCoin);
            }
            unreadCount += giftGold * coinRate;
        } catch (Exception e) {
            KewlLiveLogger.log("updateKcoin", e);
        }
        if (liveCallback != null) {
            liveCallback.onKCoinChanged(unreadCount);
        }
    }

    /**
     * The room goes: the PK control it made ends its PK quietly (its dialogs, session and the ready dialog's match
     * timer with it) and is let go, as the audio host room releases the seat control it makes (ChatFraAudioUplive);
     * so are the seat control (its seats cleared on the server), the team PK's match data (the host leaves its team)
     * and its battle; its danmaku rows stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (musicCallback != null) {
            musicCallback.release();
        }
        if (stickerUpPresenter != null) {
            stickerUpPresenter.destroy();
        }
        if (danmakuManager != null) {
            danmakuManager.stop();
        }
        if (gameCallbackHolder != null) {
            gameCallbackHolder.unregister();
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (pkHostControl != null) {
            pkHostControl.endGameQuietly(true, true, false);
            if (pkHostControl.readyDialog != null) {
                pkHostControl.readyDialog.cancelMatchTimer();
            }
            pkHostControl.cancelReadyDialog(false);
            pkHostControl = null;
        }
        if (vcallControl != null) {
            vcallControl.destroyVcall();
            vcallControl = null;
        }
        if (brabeZaReadyData != null) {
            brabeZaReadyData.destroy();
            brabeZaReadyData = null;
        }
        releaseBrabeZa();
    }

    public void refreshPkButton(boolean enabled) {
        pkButtonEnabled = enabled;
    }

    /** Switches the stream to the resolution at index; layout is the seat layout to send with it. */
    public void applyStreamResolution(int index, boolean fromUser, FoldItemInfo layout) {
        resolutionIndex = index;
        streamLayout = layout;
    }

    public void setPkMatchTime(boolean matching, String seconds) {
        pkMatching = matching;
        pkMatchTime = seconds == null ? "" : seconds;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /** A nine-seat (multi-beam) vcall live (video type 8), as the watch side's isNineBeam tells it. */
    public boolean isMultiBeamLive() {
        return videoInfo != null && videoInfo.isVideoTypeEight();
    }

    public String getRankExtraParam() {
        return rankExtraParam;
    }

    /** Brings the layer up to date with the host's live after the helper asked for it. */
    public void refreshUplive() {
        if (newUpLiveDetailsDialog != null && newUpLiveDetailsDialog.isShow()) {
            newUpLiveDetailsDialog.initData();
        }
        refreshPkButton(pkButtonEnabled);
    }

    public void setStickerEditing(boolean editing) {
        stickerEditing = editing;
    }

    /** Told when the host opens the automatic beam from the layer. */
    public interface UiLayerListener {
        void onOpenAutoBeam();
    }

    /** Face and sticker panel of the host's camera. */
    public interface FaceCallback {
        void onStickerSelected(StickerBean bean);

        void onFaceItemSelected(FaceLayer.Effect effect);

        int getSelectedTab();

        void onTabSelected(int tab);

        void onPanelShown();

        void onPanelHidden();

        void onIntensityChanged(float intensity);

        void onResetClicked();

        void onDismiss();

        boolean isRecording();

        void onError(int code, String message);
    }

    /** The broadcast screen that hosts this layer. */
    public interface UpliveHost {
    }

    /** The PK presenter's way back to this layer. */
    public static class UpNortaLioCallback extends ChatFraUplive$NortaLioCallback {
        public UpNortaLioCallback(ChatFraUplive fragment) {
            super(fragment);
        }
    }

    /** The PK schedule page's way back to this layer. */
    public static class UpliveNortaLioCallback extends UpNortaLioCallback {
        public final ChatFraUplive owner;

        public UpliveNortaLioCallback(ChatFraUplive fragment) {
            super(fragment);
            this.owner = fragment;
        }
    }

    /** The sticker board's way back to this layer. */
    public static class StickerCallback implements StickerListener {
        public final ChatFraUplive fragment;

        public StickerCallback(ChatFraUplive fragment) {
            this.fragment = fragment;
        }
    }

    // ---- the host's live state, as the entry bar, beam and bulletin handlers read it ----

    /** Whether the live has started: set when the started live's info comes (setVideoInfo2). */
    public final AtomicBoolean isLiveStarted = new AtomicBoolean(false);
    /** Whether the host's rank entries have loaded once. */
    public final AtomicBoolean rankLoaded = new AtomicBoolean(false);
    /** Whether a pk or bulletin edit is pending (the bulletin edit marks it before its callback). */
    public boolean isPkPending;
    /** The bulletin board, its frame over the stream and its edit view with their listener. */
    public BulletinBoardFragment bulletinBoardFragment;
    public View bulletinFrame;
    public BulletinEditView bulletinEditView;
    public BulletinEditListener bulletinListener = new BulletinEditListener(this);
    /** The room's danmaku rows over the stream (danmaku_container), which the room's bullet comments fly on. */
    public DanmakuManager danmakuManager;
    /** The union apply entry of the bottom beam bar. */
    public View unionApplyView;
    /** The host's beam boost control, while the beam boost is on. */
    public BeamBoostListener2 boostController;
    /** The camera zoom; a camera switch starts the new camera at this zoom. */
    public float zoomScale = 1.0F;
    /** Entry switches of the host's bottom bar. */
    public boolean isQuadeLioOpen;
    public boolean isShareEnabled = true;
    public boolean isChatEnabled = true;
    /** The host's lives so far (the anchor level the game report sends). */
    public int liveCount;
    /** Whether the broadcast screen is in the foreground. */
    public boolean isForeground;

    /**
     * The bulletin board of entry 2 goes into its frame over the stream (true), or leaves it (false: a board item's tap,
     * the entry's update), the frame hiding and the overlay showing again.
     */
    public void setBulletinVisible(boolean visible) {
        if (bulletinBoardFragment == null || !isActivityAlive()) {
            return;
        }
        if (visible) {
            getChildFragmentManager().beginTransaction().replace(R.id.bulletin_fra, bulletinBoardFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().remove(bulletinBoardFragment).commitAllowingStateLoss();
            bulletinBoardFragment = null;
            bulletinFrame.setVisibility(View.GONE);
            setOverlayHidden(false);
        }
    }

    /** While the bulletin board or its editor is up the room's overlay (rootOverlay) hides; false shows it again. */
    public void setOverlayHidden(boolean hidden) {
        if (rootOverlay != null) {
            rootOverlay.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** A game the host picked in the game list. */
    public static class GameSelectListener implements GameChooseDialog.OnGameSelectedListener {
        public final ChatFraUplive outer;

        /** The game list the pick is made in: it closes as its pick opens the PK choose page. */
        public GameChooseDialog dialog;

        public GameSelectListener(ChatFraUplive fragment) {
            this.outer = fragment;
        }

        /** A PK pick closes the list and opens the PK choose page of the host's PK control (when no PK runs). */
        @Override
        public void onGameSelected(LiveGame game) {
            if (game == LiveGame.GAMEPK && outer.pkHostControl != null) {
                dialog.dismiss();
                PKHostControl.requestPkStatus(outer.pkHostControl, true);
            }
        }
    }

    /** The bulletin edit view's way back to this layer. */
    public static class BulletinEditListener implements BulletinEditView.EditCallback {
        public final ChatFraUplive outer;

        public BulletinEditListener(ChatFraUplive fragment) {
            this.outer = fragment;
        }
    }

    /** The eat-game share page's way back to this layer. */
    public static class EatGameShareListener implements EatGameShareFragment.ShareCallback {
        public final ChatFraUplive chatFraUplive;

        public EatGameShareListener(ChatFraUplive fragment) {
            this.chatFraUplive = fragment;
        }
    }

    /** The host's camera as the room's connection events reach it. */
    public interface CameraControl {
        void onDisconnect(int code, String message);

        void onKCoinChanged(int count);
    }

    /** The host's camera and recorder as the layer's entries drive them. */
    public interface LiveCallback extends CameraControl {
        boolean isRecording();

        void switchCamera();

        void setZoom(float zoom);

        /** The layer's close button was tapped (the broadcast screen takes it from there). */
        void onCloseClick();
    }

    /** Closes the host's level-up dialogs (the new-host level dialog, the level-up dialog) while shown. */
    public void dismissLevelUp() {
        if (inputBarHelper == null) {
            return;
        }
        if (inputBarHelper.newLevelDialog != null && inputBarHelper.newLevelDialog.isShow()) {
            inputBarHelper.newLevelDialog.dismiss();
        }
        if (inputBarHelper.levelUpDialog != null && inputBarHelper.levelUpDialog.isShow()) {
            inputBarHelper.levelUpDialog.dismiss();
        }
    }

    /** A guest sits connected in a seat of the host's vcall. */
    @Override
    public boolean isVcallRunning() {
        return vcallControl != null && vcallControl.getOnlineSeatCount() > 0;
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

    // ---- the bottom bar's sticker, pet and emoji entries ----

    /** The sticker entry (7): opens the host's sticker panel. */
    public void showStickerPanel() {
        if (stickerUpPresenter != null) {
            stickerUpPresenter.showStickerPanel();
        }
    }

    /** The music entry (32) needs a live solution of SDK type 3, as the audio and gold-game host rooms test it. */
    public boolean isMusicEntryEnabled() {
        return recordClient != null && recordClient.getLiveSolution() != null
                && recordClient.getLiveSolution().getSDKtype() == 3;
    }

    /** The folded sticker entry's red dot (34): shown until the host opens it once. */
    public boolean hasStickerRedDot() {
        return AppConfig.getInstance().getBoolean("config_uplive_fold_sticker_red_dot", true);
    }

    /** The folded entry 39's red dot: the bottom bar draws it from the pet fold switch. */
    public boolean hasEffectRedDot() {
        return AppConfig.getInstance().isPetFoldRedDotShown();
    }

    /** Whether the input bar's emoji panel is open. */
    public boolean isEmojiPanelShowing() {
        return msgInputFragment != null && msgInputFragment.emojiPanel != null
                && msgInputFragment.emojiPanel.isShowing();
    }

    public void hideEmojiPanel() {
        if (msgInputFragment != null && msgInputFragment.emojiPanel != null) {
            msgInputFragment.emojiPanel.hide();
        }
    }

    /**
     * The team pk (brabe-za) entry went away: a matched team's ready, invite and quit dialogs
     * close, as the watch side does for the same entry.
     */
    public static void releasePkReadyData(ChatFraUplive fragment) {
        if (fragment.brabeZaReadyData != null && fragment.brabeZaReadyData.isMatched()) {
            fragment.brabeZaReadyData.dismissDialogs();
        }
    }

    /** The seats moved: the bulletin's top goes to the last seat's bottom (0: back to its place), as the gold-game watch room moves its own. */
    @Override
    public void adjustBulletinLayout(int lastSeatBottom) {
        View view = this.bulletinView;
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = lastSeatBottom;
            view.setLayoutParams(params);
        }
    }

    /**
     * The bulletin editor's Done: the edited bulletin goes to the room's bulletin presenter as an add or edit
     * request for this live (BulletinManager.saveBulletin: showList, then edit - the editor passes false, true).
     */
    public void applyBulletinInfo(BulletinInfo info, boolean showList, boolean edit) {
        BulletinPresenter presenter = this.bulletinAdapter;
        if (presenter != null && videoInfo != null) {
            presenter.saveBulletin(videoInfo.vid, info, showList, edit);
        }
        // The editing is over: the chat list and the overlay the editor hid (BulletinEditRunnable) show again.
        mBaseHandler.post(new ShowViewRunnable(this));
        setOverlayHidden(false);
    }

    /** The bulletin manager hands its presenter over: the room keeps it as its bulletin presenter (the entry bar reads it). */
    @Override
    public void onValue(BulletinPresenter presenter) {
        this.bulletinAdapter = presenter;
    }

    /**
     * The host's bulletins came (BulletinManager.refresh): once there are any, the room's first load is over and the
     * tools fold shows the bulletin entry (2) in the place of the folded sticker entry (34); a refused list changes
     * nothing.
     */
    @Override
    public void onBulletinListLoaded(boolean isSucceed, List<BulletinInfo.BulletinRes> list) {
        if (isSucceed && list != null && !list.isEmpty()) {
            firstLoad = false;
            updateQuickEntryVisibility();
        }
    }

    /** A published bulletin to show (PublishBulletinCallback): the bulletin view draws it over the stream. */
    @Override
    public void onBulletinShown(BulletinInfo bulletinInfo) {
        bulletinView.showBulletin(bulletinInfo, true);
    }

    /** The server took the bulletin's add or edit (PublishBulletinCallback). */
    @Override
    public void onOpsChanged(BulletinInfo.BulletinOps ops) {
        showBulletinResult(R.string.bulletin_change_success);
    }

    /** The server refused a bulletin's add, delete or shop binding. */
    @Override
    public void onOpsAction(BulletinInfo.BulletinOps ops) {
        showBulletinResult(R.string.try_later);
    }

    /** A bulletin operation's result, which comes on its request's thread, is told on the main thread. */
    public void showBulletinResult(final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showResource(AppState.application, resId, 0);
            }
        });
    }

    // ---- the entry bar's answers and actions on the host room (UpliveEntryActionHandler) ----

    /** The screen record entry's config (its enabled flag); nothing turns it on yet. */
    public StateHolder recordConfig = new StateHolder();
    /** The H5 dialogs' host of the room (the daily task page); the room passes none, as showH5Dialog. */
    public H5DialogFragment.H5Host dialogHost;

    /** Whether the room runs in a restricted mode that hides the tool entries; none is named, so it never does. */
    public boolean isRestrictedMode() {
        return false;
    }

    /** Whether the picture quality may not be switched now; nothing locks it. */
    public boolean isQualityLocked() {
        return false;
    }

    /** Whether the team PK (brabeza) may start from the entry: once the live has started, its match data is made. */
    public boolean canStartBrabeZa() {
        return brabeZaReadyData != null;
    }

    /** The sticker board while open. */
    public StickerBoardFragment stickerBoard;

    /**
     * The sticker board (the host's stickers to put on the stream) opens (true) or closes; while it is open the
     * sticker-bound entries stay away (stickerState). A sticker picked there goes to this room (ChatActivityHost).
     */
    public void toggleStickerBoard(boolean show) {
        stickerState = show ? 1 : 0;
        if (stickerBoard != null) {
            stickerBoard.dismiss();
            stickerBoard = null;
        }
        if (show && isActivityAlive()) {
            StickerBoardFragment board = new StickerBoardFragment();
            board.callback = new ChatActivityHost(this);
            stickerBoard = board;
            board.show(getChildFragmentManager(), "StickerBoard");
        }
    }

    /** The game entry (8): the room's game list for this live. */
    public void showGameDialog(boolean fromGuide) {
        GameSelectListener listener = new GameSelectListener(this);
        (listener.dialog = new GameChooseDialog(act, videoInfo != null ? videoInfo.vid : "", null, false, listener, 0)).show();
    }

    /**
     * The PK entry (14): the game list opens for the PK, and once the server's list lets the PK start it opens
     * the PK control's choose page (GameListResultCallback).
     */
    public void handlePkAction(boolean fromGuide) {
        GameSelectListener listener = new GameSelectListener(this);
        (listener.dialog = new GameChooseDialog(act, videoInfo != null ? videoInfo.vid : "", null, true, listener,
                LiveGame.GAMEPK.getType())).show();
    }

    // The entry actions whose panels, requests or reports this room names nowhere: nothing to do.
    public void scheduleHostButtonTask() {
    }

    /** Entry 205 (the exclusive list): its own tap (isPrivate) opens its page over the room for the live, to invite viewers to it; an entry update opens nothing. */
    public void updateVideoType(boolean isPrivate, VideoDataInfo info) {
        if (!isPrivate || !isActivityAlive()) {
            return;
        }
        com.app.live.activity.fragment.ExclusiveListMainFragment page = new com.app.live.activity.fragment.ExclusiveListMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("VideoId", info);
        page.setArguments(args);
        page.show(getChildFragmentManager(), "ExclusiveListMainFragment");
    }

    public static void showPrivateLiveRedPoint(ChatFraUplive uplive) {
    }

    public void reportEntryClick(String entry, String act) {
    }

    public void dismissLiveDialogFragment() {
    }

    public void initBonusView() {
    }

    public void reportBulletinDragEvent(int act, BulletinView view) {
    }

    public void releaseBeam() {
    }

    /** The game's floating view goes (any game result): the game float is off again. */
    public void hideGameFloatView() {
        isGameFloatEnabled = false;
    }

    /** The say-hi entry of the host room, the say-hi page it opens and the live's vid that page lists and greets for (ViewClickHandler kind 3). */
    public View sayHiEntry;
    public SayHiFragment sayHiFragment;
    public String liveInfo;

    /** The non-screen PK ended after it was shown (PKNonScreenController): the room's PK ends. */
    public void onNonScreenPkEnd(boolean shown) {
        onPKEnd();
    }

    /** The loading dialog the entry bar's action shows and dismisses (UpliveEntryActionHandler). */
    public LoadingDialog loadingDialog7;

    /** The eat game share's upload manager (the share page stops its handler on close); none is made in the room. */
    public UploadManager mUploadMgr;

    /** The eat game share page's close button; the room keeps no share page of its own to close. */
    public static void closeEatGameShare(ChatFraUplive uplive) {
    }

    /** The team PK end dialog while shown (its listener, BrabeZaEndDialogCallback, dismisses it). */
    public BrabeZaGameEndDialog brabeZaGameEndDialog;
    /** The host's team battle while it runs, over the stream in the union view. */
    public BrabeZaGameControl brabeZaGameControl;

    /**
     * The server started the host's team battle (its start message): the match's minute and pages end, and the room
     * makes the host's team control, which hears the battle's messages, puts the battle over the stream (the union
     * view) and takes its ready step with the battle's data.
     */
    public void startBrabeZa(BrabeZaInfoData info) {
        if (info == null || !isActivityAlive()) {
            return;
        }
        if (brabeZaReadyData != null) {
            brabeZaReadyData.setState(0);
            brabeZaReadyData.cancelTimeoutTimer();
            brabeZaReadyData.dismissDialogs();
        }
        releaseBrabeZa();
        BrabeZaGameControl control = new BrabeZaGameControl(act);
        control.sessionId = liveInfo;
        control.callback = new BrabeZaRoomCallback(this);
        control.registerEventBus();
        unionView.setVisibility(View.VISIBLE);
        control.showContainer((ViewGroup) mRootView.findViewById(R.id.vcall_union_viewstub));
        control.sendReadyMessage(info);
        brabeZaGameControl = control;
    }

    /** The team battle ended: with its result the end dialog opens on it; the battle leaves the stream. */
    public void endBrabeZa(BrabeZaInfoData data) {
        if (data != null && isActivityAlive()) {
            brabeZaGameEndDialog = new BrabeZaGameEndDialog(liveInfo, BrabeZaResult.of(data), new BrabeZaEndDialogCallback(this));
            brabeZaGameEndDialog.show(getChildFragmentManager(), "BrabeZaGameEndDialog");
        }
        releaseBrabeZa();
    }

    public void releaseBrabeZa() {
        if (brabeZaGameControl != null) {
            brabeZaGameControl.clearContainer(brabeZaGameControl.container);
            brabeZaGameControl.release();
            brabeZaGameControl = null;
            if (vcallControl == null) {
                unionView.setVisibility(View.GONE);
            }
        }
    }

    /** The end dialog's random battle button: the team PK's ready page opens again, as from the team PK entry. */
    public void startRandomBattle(boolean fromEndDialog) {
        resetBrabeZa(false);
    }

    public void scheduleStartAvatarDisplay() {
    }

    // The nine-seat call's host hooks (NineVcallHostControl / SevenVcallLiveDelegate).
    /** A seat's contribution list or seat menu opens: the room's call list closes. */
    public void closeVcallList() {
        if (hostVCallListDialog != null) {
            hostVCallListDialog.showOrDismiss(false);
        }
    }

    /** A seat's tap: the room takes no gesture over the seats, so the seat takes it. */
    public boolean handleTouchEvent(MotionEvent event) {
        return true;
    }

    // The beam layout and the seat user view: the room keeps none of its own, so nothing changes.

    public void updateBeamLayout(int mode, boolean show, int width, int height) {
    }

    public void showVcallUser(String uid, int position, int type) {
    }

    public void refreshVcallLayout() {
    }

    /**
     * The host's pet, made once on the room's root: the presenter keys the pet by the host's uid in this live (as the
     * pet panel does) and asks for it; the pet entry opens the pet panel on it.
     */
    public void initPetPresenter(View root) {
        if (petPresenter != null) {
            return;
        }
        PetPresenter presenter = new PetPresenter(true, roomId, true, anchorId);
        presenter.callback = new PetCallback(this);
        petPresenter = presenter;
        presenter.initialize(root, this);
        getLifecycle().addObserver(presenter);
    }

    /**
     * The host's camera goes off in the seats (a voice-only seat live, the host's camera switch): the stream carries
     * the host's head picture in its place (HeadImageLoadListener).
     */
    @Override
    public void setVideoOutputClosed(boolean closed) {
        super.setVideoOutputClosed(closed);
        if (closed) {
            String face = AccountManager2.INSTANCE.getCurrentAccount().face;
            CommonsSDK.loadImageDefault(face, new HeadImageLoadListener(this, face));
        }
    }

    /** The pet entry (39): the host's pet panel opens, as the audio host room's pet entry opens it. */
    public void toggleEffectPanel(boolean fromPendant) {
        showPetDialog(fromPendant);
    }
}
