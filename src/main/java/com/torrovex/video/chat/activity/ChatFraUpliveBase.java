package com.torrovex.video.chat.activity;

import com.app.live.activity.dialog.UploadCoverTask;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.manager.dialog.DialogManager;
import com.app.livesdk.ChatFraSdk;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;
import com.torrovex.video.chat.manager.entry.EntryCallbacks;
import app.live.moderation.ShowConfigLoader;
import com.app.apollo.ext.LiveMeTaskImpl;
import app.live.moderation.VerifyDialogController;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.live.immsgmodel.LiveTipsMsgContent;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.torrovex.video.chat.bulletin.BulletinPresenter;
import com.torrovex.video.chat.bulletin.BulletinViewCallback;
import app.announcement.AnnouncementItem;
import java.util.List;
import com.app.live.livemusic.LiveMusicListFragment;
import com.torrovex.video.chat.joingrouprecharge.ShareGroupRechargeDialog;
import app.config3.ChatRequest;
import com.torrovex.money.RechargeBaseDialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.live.moderation.ComponentManager;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import beam.BeamSession;
import app.letter.chat.ActionRunnableWithArg;
import de.greenrobot.event.EventBus;

/**
 * Base of the host-side (uplive) chat fragments: holds what the host's moderation and live-details
 * dialogs share. It stands on ChatFraAudioBase, as the viewer rooms do (AbsChatFra): the audio host room
 * inherits its seat control (vcallControl2), game layout, seat rects and the settings / emotion dialogs
 * from there, and the seat control casts its listener, the host room, to ChatFraAudioBase.
 */
public abstract class ChatFraUpliveBase extends ChatFraAudioBase implements BulletinViewCallback {

    /**
     * What the host room runs when the letter (private message) data changes; registered with the letter callback
     * at set-up, dropped in onDestroy. What a change shows in the room is named nowhere, so it does nothing.
     */
    public ActionRunnableWithArg<Object> letterListener = new ActionRunnableWithArg<Object>() {
        @Override
        public void run(Object arg) {
        }
    };

    /**
     * The host room's managers (bottom entries, dialogs, keyboard), as the watch rooms make theirs: the room keeps
     * them as its callbackList and the bottom entries' presenter as its entryManager, which the host rooms' entry
     * bars bind. The room hears its chat texts (and the host rooms' other events) on the event bus, as the watch
     * rooms register; it leaves the bus in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentManager manager = new ComponentManager();
        callbackList = manager;
        entryManager = (LiveBottomEntryPresenter) manager.modules.get(ComponentManager.MANAGER_BOTTOM_ENTRY);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (verifyController != null) {
            EventBus.getDefault().unregister(verifyController);
        }
    }

    /**
     * The room's layout is inflated: the host room loads its data (the announcements its views replay), then finds its
     * views (initData and initView, as the audio and gold-game rooms fill them).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        initView();
        return root;
    }

    /**
     * The room's views stand (each host room's onViewCreated has run): the room makes its input and share
     * (onCheckTimeout) and the host's task presenter (the help-the-broadcaster task card, the reward dialogs), as the
     * audio watch room makes the viewer's twin on its root.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCheckTimeout();
        taskUpLivePresenter = new LiveMeTaskImpl().initializeUpLivePresenter(mRootView, this);
    }

    /** A beam (guest link) finished (isFinished: the last one); the host rooms that hold beams override it. */
    public void onBeamFinished(int beamIndex, BeamSession.Result result, boolean isFinished) {
    }

    /** The live details sheet, while one is open. */
    public NewUpLiveDetailsDialog newUpLiveDetailsDialog;
    /**
     * The live's verify controller, made as the live starts: it hears the live's audit messages on the event bus and
     * shows their fail panel (whose confirm opens the live details dialog) and the appeal page; it leaves the bus with
     * the room.
     */
    public VerifyDialogController verifyController;

    /** The live's video info came (the live has started): the room makes the live's verify controller once. */
    @Override
    public void setVideoInfo2(VideoDataInfo info) {
        super.setVideoInfo2(info);
        if (info != null && isActivityAlive()) {
            makeVerifyController(info.vid);
        }
    }

    /** The live's verify controller, made once; its appeal page goes over the broadcast screen, in its upload frame. */
    public VerifyDialogController makeVerifyController(String vid) {
        if (verifyController == null) {
            UpLiveActivity activity = (UpLiveActivity) getActivity();
            verifyController = new VerifyDialogController(activity, vid, new UpliveSoftInputListener(this));
            verifyController.container = activity.uploadContainer;
            verifyController.fragmentManager = activity.getSupportFragmentManager();
        }
        return verifyController;
    }

    /** Set while the stream is under audit. */
    public boolean isRecording;
    /** The host's camera and stream client. */
    public KsyRecordClient recordClient;
    /** The broadcast screen, as the host's layer calls it. */
    public ChatFraSdk.Host upliveHost;
    public ChatFraUplive.UpliveHost upliveCallback;
    public int screenOrientation;
    public boolean isGameLive;
    public boolean isPcLive;
    public String playUrl;
    /** The host's identity from the account, as the broadcast screen hands it in. */
    public String identity;
    /** The host's bottom entry bar (its arrow, fold and close entries). */
    public EntryCallbacks bottomEntryManager;
    /** The host's camera callbacks, as the broadcast screen sets them. */
    public ChatFraUplive.LiveCallback liveCallback;
    /** Whether the game float window is on (the record entry hides while it is). */
    public boolean isGameFloatEnabled;
    /** Flags of the host's video; any set flag makes it special (not shown to the beam boost). */
    public int videoFlags;
    /** Uploads the live's cover (its crop dialog while open). */
    public UploadCoverTask uploadCoverTask;
    /** The room's background image behind the stream. */
    public LMCommonImageView backgroundImageView;
    /** The room's dialog manager (its dismiss callback resumes the host's queued dialogs). */
    public DialogManager dialogManager;
    /**
     * The room's show config for the host (which bottom entries it lets show and be clicked; the entry handler
     * asks its isTypeShown), released when the room goes.
     */
    public ShowConfigLoader musicCallback;
    /** Gifts received in this live. */
    public int giftCount;

    /** The host's gender from the account (its sex), as the broadcast screen hands it in. */
    public String gender;
    /** Whether the live is private (its video info's isPvt is 1), as the broadcast screen last told. */
    public boolean privateRoom;

    /** The broadcast screen tells whether the live is private after its video info came again. */
    public void setPrivacy(boolean isPrivate) {
        this.privateRoom = isPrivate;
    }

    public boolean isPrivateRoom() {
        return privateRoom;
    }

    /** The live's video info came again: the host bar shows it. */
    public void refreshRoom() {
        if (hostPresenter != null) {
            hostPresenter.refreshHostInfo();
        }
    }

    /** 1 while the host streams sound only. */
    public int audioOnlyMode;

    /** The start countdown's digit: each repeat of the countdown animation lowers it (4 shows 3, 2, 1). */
    public int retryCount2 = 4;

    public void setAudioOnly(int mode) {
        this.audioOnlyMode = mode;
    }

    /** The room type the record client streams in (6 for an audio room), 0 without a client. */
    public int getRoomType() {
        return recordClient != null ? recordClient.getRoomType() : 0;
    }

    /** Stops (true) or resumes (false) the host's video output, e.g. for a voice-only vcall. */
    public void setVideoOutputClosed(boolean closed) {
        if (recordClient != null) {
            recordClient.closeVideoOutput(closed);
        }
    }

    public void setRecordClient(KsyRecordClient client) {
        this.recordClient = client;
    }

    public void showUpLiveDetailsDialog() {
        if (!isActivityAlive()) {
            return;
        }
        if (newUpLiveDetailsDialog != null && newUpLiveDetailsDialog.isShow()) {
            newUpLiveDetailsDialog.initData();
            return;
        }
        newUpLiveDetailsDialog = new NewUpLiveDetailsDialog(videoInfo, null);
        newUpLiveDetailsDialog.listener = new ChatFraUpliveBase$LiveDetailsCallback(this);
        if (this instanceof ChatFraUplive) {
            // The video host room lets go of the dialog as it is cancelled or dismissed.
            newUpLiveDetailsDialog.mOnCancelListener = new UpliveCancelListener2((ChatFraUplive) this);
            newUpLiveDetailsDialog.mOnDismissListener = new UpliveDismissListener2((ChatFraUplive) this);
        }
        newUpLiveDetailsDialog.show(getChildFragmentManager(), "NewUpLiveDetailsDialog");
    }

    /** Whether any flag of the host's video is set (the sticker, mirror and beam-boost entries then stay away). */
    public boolean hasSpecialVideoFlag() {
        return videoFlags != 0;
    }

    /** Loads the host room's data before its views are found (a hook the host rooms fill). */
    public void initData() {
    }

    /** The room's views stand: a host room makes its input and share here (a hook the audio and gold-game rooms fill). */
    public void onCheckTimeout() {
    }

    /** A live tips message came for the host (a hook: the host rooms show it). */
    public void onLiveTips(LiveTipsMsgContent msg) {
    }

    /** Whether the music panel is up; touches and the back key go to it first (moved up from ChatFraAudioUplive). */
    public boolean isMusicShown;
    /** The live music list over the room while the music panel is up; the back key goes to it first. */
    public LiveMusicListFragment musicListFragment;

    /** Closes the music panel: its list leaves the room and the room takes touches and the back key again. */
    public void hideMusicPanel() {
        LiveMusicListFragment fragment = musicListFragment;
        if (fragment != null && fragment.isAdded() && isAdded()) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        musicListFragment = null;
        isMusicShown = false;
    }

    /** The host's music: the favourite list and its play through the live's push (made as the list first opens). */
    public com.app.live.livemusic.LiveMusicManager liveMusicManager;

    /**
     * Opens the live music list over the host room (the music entry), with the room's music manager, which plays into
     * the push client's live solution; hideMusicPanel closes it.
     */
    public void showLiveMusicList() {
        if (musicListFragment == null && mRootView != null && mRootView.getId() != View.NO_ID && isAdded()) {
            if (liveMusicManager == null) {
                liveMusicManager = new com.app.live.livemusic.LiveMusicManager();
            }
            final com.ralviria.recordlib.service.model.processor.CommonIMLive live =
                    recordClient != null ? recordClient.getLiveSolution() : null;
            liveMusicManager.setCommonIMLive(live);
            if (live != null) {
                live.setLiveBackMusicCallBack(liveMusicManager);
                liveMusicManager.setLiveMusicCallBack(new com.app.live.livemusic.LiveMusicUtil.LiveMusicCallBack() {
                    @Override
                    public int stopLiveMusic() {
                        return live.stopPushLiveMusic();
                    }

                    @Override
                    public int pauseLiveMusic() {
                        return live.pausePushLiveMusic();
                    }

                    @Override
                    public int resumeLiveMusic() {
                        return live.resumePushLiveMusic();
                    }
                });
            }
            musicListFragment = LiveMusicListFragment.newInstance();
            musicListFragment.setLiveMusicManager(liveMusicManager);
            getChildFragmentManager().beginTransaction().add(mRootView.getId(), musicListFragment).commitAllowingStateLoss();
        }
        isMusicShown = musicListFragment != null;
    }

    /** The web game's status the seats ask for; a host room keeps none (0). */
    public int getGameStatusValue() {
        return 0;
    }

    /** The recharge dialog's pay callback; a host room keeps none of its own. */
    public RechargeBaseDialogFragment.PayCallback payCallback;

    // The broadcast screen's notice / dialog confirm / verify tag and red point hooks (UpLiveActivity,
    // VerifyDialogController): no view of the host room is named for them, so nothing (a notice is not handled).
    public boolean handleNotice(String noticeId) {
        return false;
    }

    public void onDialogConfirm() {
    }

    public void onTagReceived(String tag) {
    }

    public void updateRedPoint() {
    }

    /** The command the broadcast screen kept until the room was ready, for this live; no command is named, so nothing runs. */
    public void onCommandResult(String command, String vid) {
    }

    /** The live tools entry (22); the tools panel is named nowhere in the host rooms, so nothing opens. */
    public void showLiveTools() {
    }

    /** The team recharge share dialog of the host room, as the audio watch room's groupRechargeShareDialog (moved up from ChatFraAudioUplive). */
    public ShareGroupRechargeDialog shareGroupDialog;

    public boolean isShareGroupShowing() {
        return shareGroupDialog != null && shareGroupDialog.isShow();
    }

    /**
     * The entry bar's share-to-group recharge: the room's share dialog (made where the room makes its panels) closes
     * when it is open, else it opens, as the audio watch room shows its own.
     */
    public void showShareGroupRecharge() {
        if (isShareGroupShowing()) {
            shareGroupDialog.dismiss();
        } else if (shareGroupDialog != null && isActivityAlive()) {
            shareGroupDialog.show(getChildFragmentManager(), "ShareGroupRechargeFragment");
        }
    }

    // ---- BulletinViewCallback: the broadcast screen's bulletin manager reports to the host room (hooks; a room
    // with a bulletin view takes them up) ----

    /** The bulletin manager hands its presenter over (a hook: the base keeps no bulletin). */
    @Override
    public void onValue(BulletinPresenter presenter) {
    }

    @Override
    public void onBulletinShown(BulletinInfo bulletinInfo) {
    }

    @Override
    public void onBulletinListLoaded(boolean isSucceed, List<BulletinInfo.BulletinRes> list) {
    }

    @Override
    public void onOpsAction(BulletinInfo.BulletinOps ops) {
    }

    @Override
    public void onOpsChanged(BulletinInfo.BulletinOps ops) {
    }

    @Override
    public void onShopLoaded(AnnouncementItem shopInfo, int currentIndex) {
    }

    // ---- hooks the rooms override; the base does nothing ----

    public void onStreamReady(int state) {
    }

    public void onShareSuccess(String shareResult) {
    }

    public void updateBonusLayout() {
    }

    public boolean canShowInput() {
        return false;
    }

    public void onSizeChanged2(int width, int height) {
    }

    public void refreshQuadeLio() {
    }

    public void onPKEnd() {
    }

    public String getUserId() {
        return null;
    }

    public void onGiftTabSelected(String tabId, int position, ChatRequest request) {
    }

    public void onPKStart() {
    }

    public void onFollowStateChanged(boolean followed) {
    }

    public boolean supportLandscapeUrl() {
        return false;
    }

    public void onDialogTypeChanged(int type) {
    }

    public void showInputView() {
    }

    public int getLayoutMode() {
        return 0;
    }

    public void onVcallConnected(boolean isSuc, boolean isHost, String audioMixPath) {
    }

    public void onMuteOutputChanged(int index, boolean enabled) {
    }

    public void requestGroupList() {
    }

    public void onFollowStateChanged(boolean enabled, String value) {
    }

    public void setVisible(boolean isVisible) {
    }

    public void onShareRequested() {
    }

    public void initInputFragment() {
    }

    public void onStateChanged(int state) {
    }

    public String getAnchorId() {
        return null;
    }
}
