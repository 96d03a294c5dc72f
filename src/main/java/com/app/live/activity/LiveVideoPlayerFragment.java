package com.app.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.holder.PaidDescRequest;
import app.holder.PaidLiveController;
import app.holder.DanmakuListener;
import app.live.moderation.LiveRoomStatusMonitor;
import app.live.moderation.VideoStatReporter;
import app.live.msgbus.MessageDispatcher;
import dns.ServerIpResolver;
import lib.app.live.chat.ChatItem;
import com.torrovex.video.chat.bonustask.BonusTaskListener;
import danmaku.DanmakuController;
import app.vcall.beam.BeamPositionRequest;
import app.vcall2.AudienceVcallPlayer;
import app.video.proxy.PlaybackListener;
import app.video.proxy.PlaybackStats;
import app.video.proxy.StatsProvider;

import com.app.common.http.HttpManager;
import com.app.homepage.presenter.NextVideoFinder;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.live.activity.dialog.NoPermissionDialog;
import com.app.live.activity.dialog.PrivateLivePasswordDialog;
import com.app.user.dialog.PaidLiveBroadcastDialog;
import com.app.util.UserUtils;
import com.app.live.activity.fragment.DirectionalViewPager;
import com.app.live.activity.fragment.GroupShareSelectFragment;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.ChatFraSdk;
import com.torrovex.video.chat.activity.AbsChatFra;
import com.torrovex.video.chat.activity.ChatFraAudioWatchLive;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraGoldGameWatchLive;
import app.dialog.bind.AnchorFriendLoader;
import app.live.callback.LiveFriendCallback;
import app.live.callback.LivePlayerDialogCallback;
import app.live.callback.PaidBroadcastDialogCallback;
import app.live.callback.LivePageScrollGuard;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.activity.ChatFraReplay;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.IMStateMachine;
import de.greenrobot.event.EventBus;
import imflow.MachineRegistry;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountInfo;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.live.activity.fragment.WatchVideoEndFragment;
import com.app.user.fra.BaseFra;
import com.app.view.ScrollFrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the live player: LiveVideoPlayerActivity pages through these, one per live room or
 * replay.
 *
 * <p>The static start methods open the player on a video. They all put the extras that
 * LiveVideoPlayerActivity reads: the video ("extra_video_info") or a replay id, the list it comes
 * from ("extra_stem_from", "extra_video_from") and, when the opening screen has a list loader, the
 * loader's registry id ("extra_player_video_download"), so the player can page on through the
 * same list. The cover bitmap of the opening screen is not passed on: the player shows the
 * video's own cover until the first frame.
 */
public class LiveVideoPlayerFragment extends BaseFra implements ChatFraSdk.PlayerHost, ChatFraSdk.ActionCallback,
        PlaybackListener, LiveRoomStatusMonitor.StatusListener {

    public static final String EXTRA_VIDEO_INFO = "extra_video_info";
    public static final String EXTRA_STEM_FROM = "extra_stem_from";
    public static final String EXTRA_STEM_SEX = "extra_stem_sex";
    public static final String EXTRA_TOPIC_ID = "extra_topic_id";
    public static final String EXTRA_KEY_WORD = "extra_key_word";
    public static final String EXTRA_VIDEO_FROM = "extra_video_from";
    public static final String EXTRA_CARD_VIDEO_INDEX = "card_video_index";
    public static final String EXTRA_CHECKIN_RESULT = "extra_checkin_result";
    public static final String EXTRA_PLAYER_VIDEO_DOWNLOAD = "extra_player_video_download";
    public static final String EXTRA_REPLAY_VIDEO_ID = "extra_replay_video_id";
    public static final String EXTRA_MAYBE_ONLINE = "extra_maybe_online";
    public static final String EXTRA_START_PAGE = "lm_view_start_page";
    public static final String EXTRA_START_SOURCE = "lm_view_start_source";

    /**
     * Points intent at the player and puts the video, the list it comes from and the loader of that
     * list. A null intent is made here.
     */
    public static Intent fillPlayIntent(Context context, Intent intent, VideoDataInfo info,
                                        VideoListDownloader loader, int stemFrom) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, LiveVideoPlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_VIDEO_INFO, info);
        intent.putExtra(EXTRA_STEM_FROM, stemFrom);
        if (loader != null) {
            intent.putExtra(EXTRA_PLAYER_VIDEO_DOWNLOAD, loader.registerInstance());
        }
        return intent;
    }

    public static void putStartPage(Intent intent, int startPage, int startSource) {
        intent.putExtra(EXTRA_START_PAGE, (byte) startPage);
        intent.putExtra(EXTRA_START_SOURCE, startSource);
    }

    public static void startPlayerIntent(Context context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    // ---- start from a list: video, its list loader, the list's source id, filters, start page

    public static void startLiveWithIds(Context context, VideoDataInfo info, VideoListDownloader loader,
                                        Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_STEM_SEX, sex);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    public static void startVideoPlayer(Context context, VideoDataInfo info, VideoListDownloader loader,
                                        Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void startPlay(Context context, VideoDataInfo info, VideoListDownloader loader,
                                 Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void startPlayer(Context context, VideoDataInfo info, VideoListDownloader loader,
                                   Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void launch(Context context, VideoDataInfo info, VideoListDownloader loader,
                              Bitmap cover, int stemFrom, int sex, int startPage, int startSource) {
        startLiveWithIds(context, info, loader, cover, stemFrom, sex, startPage, startSource);
    }

    public static void startLive(Context context, VideoDataInfo info, VideoListDownloader loader,
                                 Bitmap cover, int stemFrom) {
        startLiveWithIds(context, info, loader, cover, stemFrom, -1, 0, 0);
    }

    public static void launch(Context context, VideoDataInfo info, VideoListDownloader loader,
                              Bitmap cover, int stemFrom) {
        startLive(context, info, loader, cover, stemFrom);
    }

    public static void launchPlayer(Context context, VideoDataInfo info, VideoListDownloader loader,
                                    Bitmap cover, int stemFrom) {
        startLive(context, info, loader, cover, stemFrom);
    }

    /** Opens on the video at position in the list. */
    public static void startLiveWithSource(Context context, VideoDataInfo info, VideoListDownloader loader,
                                           Bitmap cover, int stemFrom, int position, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_CARD_VIDEO_INDEX, position);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    /** Opens from a topic's list. */
    public static void startLiveWithStartPage(Context context, VideoDataInfo info, VideoListDownloader loader,
                                              Bitmap cover, int stemFrom, int topicId, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    /** Opens from a list that is kept under a key word (search and game lists). */
    public static void startLiveWithKeyWordAndSource(Context context, VideoDataInfo info, VideoListDownloader loader,
                                                     Bitmap cover, int stemFrom, String keyWord, int startPage, int startSource) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_KEY_WORD, keyWord);
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    public static void startLiveWithKeyWord(Context context, VideoDataInfo info, VideoListDownloader loader,
                                            Bitmap cover, int stemFrom, String keyWord) {
        startLiveWithKeyWordAndSource(context, info, loader, cover, stemFrom, keyWord, 0, 0);
    }

    /** Opens a label's list: the label id stands where a topic id would. */
    public static void startLiveWithData(Context context, VideoDataInfo info, VideoListDownloader loader,
                                         Bitmap cover, int stemFrom, int sex, int startPage, int startSource,
                                         int tagId, String videoFrom) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_STEM_SEX, sex);
        intent.putExtra(EXTRA_TOPIC_ID, tagId);
        if (videoFrom != null) {
            intent.putExtra(EXTRA_VIDEO_FROM, videoFrom);
        }
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    /** Opens the first video of a check-in reward, with the reward to show in the room. */
    public static void startLiveWithCheckIn(Context context, VideoDataInfo info, VideoListDownloader loader,
                                            CheckInResult result, int stemFrom, int startPage) {
        if (context == null || info == null) {
            return;
        }
        Intent intent = fillPlayIntent(context, null, info, loader, stemFrom);
        intent.putExtra(EXTRA_CHECKIN_RESULT, result);
        putStartPage(intent, startPage, stemFrom);
        startPlayerIntent(context, intent);
    }

    public static final String EXTRA_START_COUNTRY = "extra_start_country";

    /**
     * Opens from a filtered list (gender and country): the filters go with the video so the
     * player pages on through the same filtered list.
     */
    public static void startLiveActivity(Context context, VideoDataInfo info, VideoListDownloader loader,
                                         Bitmap cover, int stemFrom, Integer sex, String country,
                                         int startPage, int startSource, String videoFrom, int topicId,
                                         int position, int tagId, String keyWord, Intent intent) {
        if (context == null || info == null) {
            return;
        }
        intent = fillPlayIntent(context, intent, info, loader, stemFrom);
        if (sex != null) {
            intent.putExtra(EXTRA_STEM_SEX, sex.intValue());
        }
        if (!TextUtils.isEmpty(country)) {
            intent.putExtra(EXTRA_START_COUNTRY, country);
        }
        if (!TextUtils.isEmpty(videoFrom)) {
            intent.putExtra(EXTRA_VIDEO_FROM, videoFrom);
        }
        if (topicId != 0 || tagId != 0) {
            intent.putExtra(EXTRA_TOPIC_ID, topicId != 0 ? topicId : tagId);
        }
        intent.putExtra(EXTRA_CARD_VIDEO_INDEX, position);
        if (!TextUtils.isEmpty(keyWord)) {
            intent.putExtra(EXTRA_KEY_WORD, keyWord);
        }
        putStartPage(intent, startPage, startSource);
        startPlayerIntent(context, intent);
    }

    // ---- start from a card: the caller's intent, the list kept in HomePageDataMgr under videoFrom

    public static void start(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                             Bitmap cover, int stemFrom, String videoFrom) {
        if (context == null || info == null) {
            return;
        }
        intent = fillPlayIntent(context, intent, info, loader, stemFrom);
        if (videoFrom != null) {
            intent.putExtra(EXTRA_VIDEO_FROM, videoFrom);
        }
        startPlayerIntent(context, intent);
    }

    public static void startWithCover(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                      Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void startPlay(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                 Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void startPlayer(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                   Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void launch(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                              Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    public static void launchDefault(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                     Bitmap cover, int stemFrom, String videoFrom) {
        start(context, intent, info, loader, cover, stemFrom, videoFrom);
    }

    /** A card that shows a tagged list keeps the list under its tag, not under the page source. */
    public static void launchWithTag(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                     Bitmap cover, int stemFrom, String videoFrom, String tag) {
        start(context, intent, info, loader, cover, stemFrom, TextUtils.isEmpty(tag) ? videoFrom : tag);
    }

    // ---- intents that other screens start themselves

    /** Opens a replay (or a room that may still be live) by its id alone. */
    public static void putReplayExtras(Intent intent, String vid, int stemFrom, boolean maybeOnline) {
        intent.putExtra(EXTRA_REPLAY_VIDEO_ID, vid);
        intent.putExtra(EXTRA_STEM_FROM, stemFrom);
        intent.putExtra(EXTRA_MAYBE_ONLINE, maybeOnline);
    }

    public static void fillIntent(Intent intent, String vid, int stemFrom, boolean maybeOnline) {
        putReplayExtras(intent, vid, stemFrom, maybeOnline);
    }

    public static void putPlayExtras(Intent intent, String vid, int stemFrom, boolean maybeOnline) {
        putReplayExtras(intent, vid, stemFrom, maybeOnline);
    }

    public static void putPlayExtras(Context context, Intent intent, VideoDataInfo info, VideoListDownloader loader,
                                     int stemFrom) {
        fillPlayIntent(context, intent, info, loader, stemFrom);
    }

    // ---- the player page

    /** Stats of an idle player: what a holder reads before its player reports anything. */
    public static final StatsProvider defaultStatsProvider = new StatsProvider() {
        @Override
        public float getFrameRate() {
            return 0f;
        }

        @Override
        public int getTrackIndex(String name) {
            return -1;
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public boolean isBuffering() {
            return false;
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public int getDuration() {
            return 0;
        }
    };
    public static final StatsProvider sDefaultCallback = defaultStatsProvider;

    private static final int MSG_ACCOUNT_UPDATED = 1;
    /** Source types for getSourceType: the main stream is playing, or its small (low rate) copy. */
    public static final int SOURCE_MAIN = 0;
    public static final int SOURCE_SMALL = 1;

    /** The two streams of the current video: the main one is the fallback of the small one. */
    public static class PlaySource {
        public String smallSource;
        public String fallbackSource;
    }

    /** Given to the next-video finder; hands it this page. */
    public static class PlayerHost implements NextVideoFinder.VideoPlayerHost {
        public final LiveVideoPlayerFragment fragment;

        public PlayerHost(LiveVideoPlayerFragment fragment) {
            this.fragment = fragment;
        }

        public BaseFra getFragment() {
            return fragment;
        }
    }

    /**
     * The result of the multi-beam seat query, kept until the chat can bind the seats: isPending
     * says the chat's UI is waiting; pendingIndex, when not -1, overrides the server's room type.
     */
    public static class BeamQueryState {
        public final LiveVideoPlayerFragment this$0;
        public boolean isPending;
        public int pendingIndex = -1;
        public int streamIndex = -1;
        public BeamPositionRequest.BeamPositionResult streamInfo;

        public BeamQueryState(LiveVideoPlayerFragment fragment) {
            this.this$0 = fragment;
        }
    }

    /** Mutes the room while a phone call is in progress and lets it play again when the line is idle. */
    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            KewlPlayerVideoHolder holder = playerHolder;
            if (holder != null) {
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    holder.setNoSound(false);
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    holder.setNoSound(true);
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    // the room
    public VideoDataInfo videoInfo;
    public PlaySource currentVideo = new PlaySource();
    public String currentVid;
    public String liveId;
    public AccountInfo accountInfo;
    public String currentStreamIndex = "1";
    public int activityIndex;
    public int displayMode;
    public int hostCoinCount;
    public String previousVid;
    public String previousIcon;
    public String privateKey;
    public boolean privateUnlocked;
    public boolean isBlocked;
    public boolean isLiveMode;
    public int videoType;
    public PaidDescRequest.PaidDescResult liveRequest;

    // page state
    public boolean dismissed;
    public boolean exiting;
    public boolean stopTriggered;
    public boolean isPaused;
    public boolean isAutoPlay = true;
    public boolean autoPlayOnResume;
    public boolean anchorResolved;
    public boolean hasSetResult;
    public boolean panelOpen;
    public boolean slideGuideEnabled = true;
    public boolean chatVisible;
    public boolean chatClosing;

    // playback
    public KewlPlayerVideoHolder playerHolder;
    public AudienceVcallPlayer vcallPlayer;
    public VideoStatReporter playStats;
    public boolean playStarted;
    public boolean isFirstFrameShown;
    public long playStartTime;
    public long watchDuration;
    public long bufferingStartTime;
    public long bufferingTime;
    public int bufferingCount;
    public int errorCount;
    public int retryCount;
    public boolean isSwitchingSource;
    public boolean reconnecting;
    public int sourceType = SOURCE_MAIN;
    public String playUrl;

    // views and children
    public View rootView;
    public FrameLayout playerContainer;
    public ImageView coverView;
    public View loadingView;
    public View paidCoverView;
    public View topBar;
    public View bottomBar;
    public View danmakuLayout;
    /** The player's own chat lines (addChatItem), apart from the room's messages. */
    public final List<ChatItem> chatItems = new ArrayList<>();
    /**
     * The player's danmaku layer over the stream (layout_danmaku): the room's bullet comments and guests' joins fly on
     * its rows; a tap on one shows its text (DanmakuListener).
     */
    public DanmakuController danmakuController;
    /** The bonus task listener the watch room's chest queue takes over from this player; null until set. */
    public BonusTaskListener chestState;
    public View topContributionLayout;
    public ScrollFrameLayout scrollLayout;
    public DirectionalViewPager viewPager;
    public ChatFraBase chatSdk;
    public ChatFraBase chatFragment;
    public ChatFraSdk.StateListener chatListener;
    public BaseFra topFragment;
    public BaseFra endFragment;
    public BaseFra subFragment;
    public BaseFra topContributionFra;
    public GroupShareSelectFragment groupShareFragment;
    public Dialog loadingDialog2;

    // helpers
    public PaidLiveController paidLiveController;
    public PaidLiveController bufferInfo;
    /** A private live's password prompt, open until the right password is typed. */
    public PrivateLivePasswordDialog passwordDialog;
    public NextVideoFinder nextVideoFinder;
    public PhoneStateListener phoneStateListener;
    public IMStateMachine imStateMachine;
    public MachineRegistry machineRegistry;
    /** The room's IM messages, from the event bus, and the monitor that tells this page of a stop, block or removal among them. */
    public MessageDispatcher messageDispatcher;
    public LiveRoomStatusMonitor statusMonitor;
    /**
     * The holder of the live's gift stats, which LiveFriendCallback reaches once the host's account has come; what it
     * keeps is named nowhere in the tree, so it is a plain holder (never null, as the callback reads it).
     */
    public final Object giftStatsHolder = new Object();
    public final BeamQueryState beamQueryState = new BeamQueryState(this);
    public Runnable audienceReportTask = new Runnable() {
        @Override
        public void run() {
            // Reports the audience every ten minutes while the room stays open.
            if (!dismissed && videoInfo != null && playStats != null && accountInfo != null) {
                playStats.bindAccount(accountInfo);
                mBaseHandler.postDelayed(this, 600000L);
            }
        }
    };
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ACCOUNT_UPDATED) {
                syncChatInfo();
            }
        }
    };

    public void setVideoInfo(VideoDataInfo info) {
        this.videoInfo = info;
        if (info != null) {
            currentVid = info.vid;
            liveId = info.userId;
            currentVideo.smallSource = info.smallSource;
            currentVideo.fallbackSource = info.videoSource;
            videoType = info.videoType;
            if (playStats != null) {
                playStats.videoInfo = info;
            }
        }
    }

    public void updateVideoInfo(VideoDataInfo info) {
        if (info == null) {
            return;
        }
        setVideoInfo(info);
        updateChatVideo(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playStats = new VideoStatReporter();
        paidLiveController = new PaidLiveController(mBaseHandler, getActivity());
        bufferInfo = paidLiveController;
        nextVideoFinder = new NextVideoFinder(new PlayerHost(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_live_video_player, container, false);
        mRootView = rootView;
        playerContainer = (FrameLayout) rootView.findViewById(R.id.player_container);
        coverView = (ImageView) rootView.findViewById(R.id.img_video_cover);
        loadingView = rootView.findViewById(R.id.layout_loading);
        paidCoverView = rootView.findViewById(R.id.layout_paid_cover);
        topBar = rootView.findViewById(R.id.layout_top_bar);
        bottomBar = rootView.findViewById(R.id.layout_bottom_bar);
        danmakuLayout = rootView.findViewById(R.id.layout_danmaku);
        danmakuController = new DanmakuController(getActivity(), (ViewGroup) danmakuLayout, mBaseHandler);
        paidLiveController.danmakuManager = danmakuController.danmakuView;
        danmakuController.danmakuView.clickListener = new DanmakuListener(paidLiveController);
        danmakuController.danmakuView.start();
        topContributionLayout = rootView.findViewById(R.id.layout_top_contribution);
        scrollLayout = (ScrollFrameLayout) rootView.findViewById(R.id.layout_scroll);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadVideoCover();
        if (videoInfo != null && isAutoPlay) {
            initPlayer(false);
        }
        if (videoInfo != null) {
            // The room's info (VideoInfoQueryCallback) opens the room's chat once the live is playable.
            NetVideoStatUtils.queryVideoInfo(videoInfo.vid, 0, new VideoInfoQueryCallback(this, videoInfo.vid, false, true), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused && autoPlayOnResume && playerHolder != null) {
            playerHolder.start();
        }
        isPaused = false;
    }

    /** The permission answers the player screen hands on go to its room (a nine-seat apply's code 7). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (chatSdk != null) {
            chatSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (playerHolder != null && playerHolder.isPlaying()) {
            autoPlayOnResume = true;
            playerHolder.pause();
        }
    }

    @Override
    public void onDestroy() {
        mBaseHandler.removeCallbacks(audienceReportTask);
        uiHandler.removeCallbacksAndMessages(null);
        if (danmakuController != null) {
            danmakuController.danmakuView.stop();
        }
        if (messageDispatcher != null) {
            messageDispatcher.unregister();
            statusMonitor.stop();
        }
        if (imStateMachine != null) {
            EventBus.getDefault().unregister(imStateMachine);
            imStateMachine.release(false);
            imStateMachine = null;
        }
        if (phoneStateListener != null && act != null) {
            ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        releasePlayer();
        super.onDestroy();
    }

    // ---- player

    /**
     * Makes the player view if there is none and plays the current source; restart plays it again. A paid or private
     * room plays only once unlocked.
     */
    public void initPlayer(boolean restart) {
        if (videoInfo == null || act == null || playerContainer == null || !isVideoAvailable()) {
            return;
        }
        if (playerHolder == null) {
            playerHolder = new KewlPlayerVideoHolder(act, defaultStatsProvider, false, false);
            playerHolder.setCallback(this);
            playerContainer.addView(playerHolder, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!restart && playerHolder.isSameUri(getPlayUrl())) {
            return;
        }
        String url = sourceType == SOURCE_SMALL ? currentVideo.smallSource : currentVideo.fallbackSource;
        if (TextUtils.isEmpty(url)) {
            url = videoInfo.videoSource;
            sourceType = SOURCE_MAIN;
        }
        switchSource(url, restart, false);
    }

    /** Plays url: restart closes the playing stream first; byUser counts it as the viewer's own switch. */
    public void switchSource(String url, boolean restart, boolean byUser) {
        if (TextUtils.isEmpty(url) || playerHolder == null) {
            return;
        }
        if (byUser) {
            sourceType = TextUtils.equals(url, currentVideo.smallSource) ? SOURCE_SMALL : SOURCE_MAIN;
        }
        if (restart && playerHolder.isInPlaybackState()) {
            playerHolder.closeVideo(true, null);
        }
        playUrl = url;
        setLoadingState(true);
        playerHolder.setVideoPath(url);
        playerHolder.start();
        playStartTime = System.currentTimeMillis();
        playStarted = true;
    }

    public String getPlayUrl() {
        return playUrl != null ? playUrl : videoInfo != null ? videoInfo.videoSource : "";
    }

    /** The stream name is the last path part of the play url, without its query and extension. */
    public String getStreamName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public int getSourceType() {
        return sourceType;
    }

    public KewlPlayerVideoHolder getPlayerHolder() {
        return playerHolder;
    }

    public int getPlayMode() {
        return isLiveMode ? 1 : 0;
    }

    public int getDefaultPlayMode() {
        return videoInfo != null && videoInfo.isStatusZero() ? 1 : 0;
    }

    public void stopPlayer() {
        if (playerHolder != null) {
            playerHolder.closeVideo(true, null);
        }
    }

    public void startPlay(String url) {
        switchSource(url, true, false);
    }

    /** The short-video page has loaded its feed: once ready, the feed's video source plays here. */
    public void setVideoReady(boolean ready, String source) {
        if (ready) {
            startPlay(source);
        }
    }

    public void releasePlayer() {
        if (playerHolder != null) {
            playerHolder.closeVideo(true, null);
            playerHolder.release();
            if (playerContainer != null) {
                playerContainer.removeView(playerHolder);
            }
            playerHolder = null;
        }
        if (vcallPlayer != null) {
            vcallPlayer.stopBeam();
            vcallPlayer = null;
        }
    }

    /**
     * The room's vcall has ended (reason is the vcall's code, such as a room disconnect): the room's
     * stream plays in the plain player again; restart plays it anew.
     */
    public void vcallPlayToIjkPlayer(boolean restart, int reason) {
        if (vcallPlayer != null) {
            vcallPlayer.stopBeam();
            vcallPlayer = null;
        }
        initPlayer(restart);
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    /** The room was refreshed (the audio room's refresh): plays the current source again. */
    public void refreshRoom() {
        initPlayer(true);
    }

    /** Nickname of the room's host (accountInfo is the host's account), "" before it is known. */
    public String getUserNickname() {
        return accountInfo != null ? accountInfo.nickname : "";
    }

    /** Plays the current source again after delay seconds, unless the play has ended; reason says what broke it. */
    public void reconnect(int delay, int reason) {
        reconnecting = true;
        retryCount++;
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnecting = false;
                if (!dismissed && endFragment == null && isActivityAlive()) {
                    initPlayer(true);
                }
            }
        }, delay * 1000L);
    }

    public boolean shouldReloadPlayer() {
        return exiting || stopTriggered;
    }

    public boolean hasPlayingVideo() {
        return playerHolder != null && playerHolder.isPlaying();
    }

    public boolean isPlaybackMode() {
        return videoInfo != null && !videoInfo.isStatusZero();
    }

    /** Whether the viewer may watch the room now: neither paid nor private, or unlocked by its key or password. */
    public boolean isVideoAvailable() {
        return videoInfo != null && ((videoInfo.isLimit == 0 && !videoInfo.isPvtLimited()) || privateUnlocked);
    }

    public boolean isSpecialVideo() {
        return videoInfo != null && videoInfo.isPvt == 1;
    }

    public boolean isNineBeamVcall() {
        return isLiveMode && videoType == 8;
    }

    public boolean isPlayable(VideoDataInfo info) {
        return info != null && (info.isLimit == 0 || privateUnlocked);
    }

    public boolean isFinishedOrDetached() {
        return isFinish2() || isDetached() || !isAdded();
    }

    /** Switches the room between its layouts: 1 normal, 4 and 8 the multi-guest ones. */
    public void switchVideoType(int type) {
        videoType = type;
        isLiveMode = type != 1;
        updateVcallPlayEnable();
    }

    /** In a multi-guest room the guests' streams play in the vcall player, not the plain one. */
    public void updateVcallPlayEnable() {
        if (isLiveMode && videoInfo != null && videoInfo.isStatusZero()) {
            if (vcallPlayer == null) {
                vcallPlayer = new AudienceVcallPlayer(getStreamName(getPlayUrl()));
                vcallPlayer.setPlayerCallback(this);
            }
        } else if (vcallPlayer != null) {
            vcallPlayer.stopBeam();
            vcallPlayer = null;
        }
    }

    /** The viewer has left the room's vcall: the player follows the room's layout again. */
    public void onVcallExit() {
        updateVcallPlayEnable();
    }

    /** The vcall manager's quit for this viewer: the player side leaves the vcall. */
    public void quitVcall() {
        onVcallExit();
    }

    public void setVideoVisible(boolean visible) {
        if (playerContainer != null) {
            playerContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setLoadingState(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void loadVideoCover() {
        // A room whose info marks it paid or private stays stopped and covered until it is unlocked, whatever the
        // paid-room query answers.
        if (videoInfo != null && !isVideoAvailable()) {
            stopPlayer();
            setVideoVisible(false);
            if (paidCoverView != null && !videoInfo.isPvtLimited()) {
                paidCoverView.setVisibility(View.VISIBLE);
            }
        }
        if (coverView != null) {
            coverView.setVisibility(isFirstFrameShown ? View.GONE : View.VISIBLE);
        }
        requestCoverImage();
    }

    /** Shows the last frame of the player as the cover, if the player has one. */
    public void requestCoverImage() {
        if (coverView == null || playerHolder == null) {
            return;
        }
        Bitmap frame = playerHolder.getLastFrame();
        if (frame != null) {
            coverView.setImageBitmap(frame);
        }
    }

    public void onBufferingStateChanged() {
        if (bufferingStartTime > 0) {
            setLoadingState(true);
        } else {
            setLoadingState(false);
        }
    }

    /** Hands the player's stats of the video that played through to the room stats. */
    public void reportStats(PlaybackStats stats) {
        if (playStats != null && stats != null) {
            playStats.playbackStats = stats;
            playStats.videoInfo = videoInfo;
        }
        // The stream's server address, for the player screen's watch report on this stream.
        if (stats != null && !TextUtils.isEmpty(stats.serverIp)) {
            ServerIpResolver.getInstance().setServerIp(getStreamName(getPlayUrl()), stats.serverIp);
        }
    }

    /**
     * Live state answers of the paid-room query, kept as the room's request: a private room asks for its password, a
     * room with a price opens the paid-live dialog with it.
     */
    public void handleLiveState(Object result) {
        if (result instanceof PaidDescRequest.PaidDescResult) {
            liveRequest = (PaidDescRequest.PaidDescResult) result;
        }
        if (playStats != null) {
            playStats.onEnterResult(liveRequest);
        }
        if (liveRequest == null || videoInfo == null || act == null || act.isFinishing()) {
            return;
        }
        if (videoInfo.isPvtLimited()) {
            if (passwordDialog == null || !passwordDialog.isShowing()) {
                stopPlayer();
                setVideoVisible(false);
                // The password is resolved on the room's own source.
                videoInfo.baseHost = videoInfo.videoSource;
                passwordDialog = new PrivateLivePasswordDialog(act, new LivePlayerDialogCallback(this));
                passwordDialog.show();
            }
        } else if (liveRequest.gold > 0 && !paidLiveController.isDialogShowing()) {
            stopPlayer();
            setVideoVisible(false);
            if (paidCoverView != null) {
                paidCoverView.setVisibility(View.VISIBLE);
            }
            videoInfo.price = liveRequest.gold;
            PaidLiveBroadcastDialog dialog = new PaidLiveBroadcastDialog(act);
            dialog.listener = new PaidBroadcastDialogCallback(this);
            dialog.titleText.setText(paidLiveController.formatDuration(videoInfo));
            dialog.descriptionText.setText(liveRequest.description);
            dialog.goldCountText.setText(UserUtils.formatNumber(liveRequest.gold));
            PaidLiveBroadcastDialog.loadDefaultAvatar(dialog);
            paidLiveController.paidDialog = dialog;
            dialog.show();
        }
    }

    public void hidePaidViews() {
        if (paidCoverView != null) {
            paidCoverView.setVisibility(View.GONE);
        }
    }

    /** Checks a blocked room: true when the viewer may not watch it; the no-permission dialog then leaves it. */
    public boolean tryShowBlockedDialog() {
        if (!isBlocked) {
            return false;
        }
        if (act != null && !act.isFinishing()) {
            new NoPermissionDialog(act, new LiveVideoPlayerFragment$PermissionCallback(this), Color.BLACK).show();
        } else {
            finishWithResult();
        }
        return true;
    }

    /** The pager settled on this page with info: the page takes it and plays it. */
    public void startPlayer(VideoDataInfo info) {
        if (info == null) {
            return;
        }
        setVideoInfo(info);
        initPlayer(true);
    }

    /** The video finder moved to nextInfo: the page plays it. */
    public void handleAutoPlayNext(VideoDataInfo nextInfo) {
        if (nextInfo == null) {
            return;
        }
        setVideoInfo(nextInfo);
        if (isAutoPlay) {
            initPlayer(true);
        }
    }

    /** A status change of the room: 7 ends it, the rest are error codes with code as their level. */
    public void onStatusChanged(int status, String message, int code, String entries, String extras) {
        if (videoInfo != null) {
            videoInfo.status = status;
        }
        if (status == 7) {
            stopPlayer();
            setLoadingState(false);
            showEndPage(status, entries, extras);
        } else {
            onVcallErrorCode(status, code);
        }
    }

    public void onVcallErrorCode(int code, int level) {
        errorCount++;
        if (level >= 3) {
            stopPlayer();
            showEndPage(code, null, null);
        } else if (!isReconnecting()) {
            reconnect(1, code);
        }
    }

    /**
     * The play ended: the end page shows over the page, once. Its reason is the page's error code
     * (WatchVideoEndFragment reads it as pageIndex); reason 7 names the removed user and the room.
     */
    public void showEndPage(int reason, String userName, String roomName) {
        if (endFragment != null || !isAdded()) {
            return;
        }
        WatchVideoEndFragment end = new WatchVideoEndFragment();
        end.pageIndex = reason;
        end.userName = userName;
        end.roomName = roomName;
        endFragment = end;
        getChildFragmentManager().beginTransaction().add(R.id.layout_scroll, end).commitAllowingStateLoss();
    }

    public void handleVCallError(int err, Exception e) {
        onVcallErrorCode(err, 1);
    }

    // ---- chat

    /** The room's chat holds the back key while its input is open (keyboard or fans board); closed, Back leaves. */
    public boolean isChatAttached() {
        return chatSdk != null && chatVisible && chatSdk.isPopupShowing();
    }

    /**
     * Puts a line into the player's own chat lines at position (clamped to the list); the short
     * video puts its owner/title line first once the chat is ready.
     */
    public void addChatItem(ChatItem item, int position) {
        if (item == null) {
            return;
        }
        chatItems.add(Math.max(0, Math.min(position, chatItems.size())), item);
    }

    public boolean isChatReady() {
        return chatSdk != null && !dismissed && videoInfo != null;
    }

    public String getChatOwner() {
        return videoInfo != null ? videoInfo.userId : "";
    }

    public String getChatText() {
        return videoInfo != null && videoInfo.title != null ? videoInfo.title : "";
    }

    public void detachChat() {
        chatVisible = false;
        Object chat = chatSdk;
        if (chat instanceof androidx.fragment.app.Fragment && isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .remove((androidx.fragment.app.Fragment) chat).commitAllowingStateLoss();
        }
        chatSdk = null;
        chatFragment = null;
    }

    public void setChatEnabled(boolean enabled) {
        chatVisible = enabled && chatSdk != null;
    }

    public void updateChatVideo(boolean changed) {
        if (changed) {
            anchorResolved = false;
        }
    }

    /** Opens the chat room once the page has its first frame, or at once when it is a new video. */
    public void initChatRoomDelayed(final boolean isNewVideo) {
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dismissed && isActivityAlive()) {
                    anchorResolved = true;
                    addChatRoom();
                    setChatEnabled(true);
                }
            }
        }, isNewVideo ? 0L : 500L);
    }

    /**
     * Makes the room's chat layer (the replay's room for a replay, the audio room for an audio live, type 10, the
     * gold-game room for a gold-game live, video type 11) over the player, once.
     */
    public void addChatRoom() {
        if (chatSdk != null || videoInfo == null || !isAdded()) {
            return;
        }
        AbsChatFra room = isPlaybackMode() ? new ChatFraReplay()
                : videoInfo.isTypeTen() ? new ChatFraAudioWatchLive()
                : videoInfo.isVideoTypeEleven() ? new ChatFraGoldGameWatchLive() : new ChatFraWatchLive();
        AccountInfo me = AccountManager2.INSTANCE.getCurrentAccount();
        room.setVideoInfo(videoInfo);
        room.setLiveInfo(me.nickname, me.countryCode, videoInfo.vid, me.verifiedState == 1, false, videoInfo.userId,
                videoInfo.isStatusZero(), (int) me.level, me.verifyTag);
        room.isViewer = true;
        room.playerHost = this;
        // The room reaches the player's danmaku layer through its action callback (a guest's join flies on it).
        room.setActionCallback(this);
        room.sdkListener = chatListener;
        chatSdk = room;
        chatFragment = room;
        // The pager leaves this live only while no layer is open over its room.
        if (viewPager != null) {
            viewPager.pageSwitchListener = new LivePageScrollGuard(this);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.chat_live_layout, room).commitAllowingStateLoss();
        // The room's IM: its chatroom is the vid; the room client keeps its messages, the monitor answers this page
        // and the room takes its chat, joins and likes.
        initImMachine(room, me);
        statusMonitor = new LiveRoomStatusMonitor(videoInfo.vid, mBaseHandler);
        statusMonitor.listener = this;
        messageDispatcher = new MessageDispatcher();
        messageDispatcher.addListener(statusMonitor);
        messageDispatcher.addListener(room);
        messageDispatcher.register();
        loadHostAccount();
        // A live's seats name its room type, which switches the player's layout (MultiBeamQueryCallback).
        HttpManager.getInstance().sendMessage(new BeamPositionRequest(videoInfo.vid, 0, 0, new MultiBeamQueryCallback(beamQueryState)));
    }

    /**
     * The room's IM machine, as the host page makes its own: registered and started, it joins the video's chatroom and
     * sends the viewer's own messages to it; the page releases it when it closes.
     */
    public void initImMachine(AbsChatFra room, AccountInfo me) {
        machineRegistry = new MachineRegistry();
        IMStateMachine machine = imStateMachine = new IMStateMachine(false, false, false);
        machineRegistry.register(machine);
        machineRegistry.start();
        machine.host = getActivity();
        machine.chatFragment = room;
        machine.chatView = room;
        machine.init(videoInfo.userId, videoInfo.vid, me.nickname, me.countryCode, me.uid, me.nickname, (int) me.level,
                false, 0);
        machine.enterRoom(videoInfo.userId, videoInfo.vid);
        machine.start();
        EventBus.getDefault().register(machine);
    }

    /**
     * The host's account for the room (LiveFriendCallback keeps it as accountInfo and tells the ui handler, whose
     * syncChatInfo hands it to the room as its anchorInfo: the treasure box grab and the host's card read it).
     */
    public void loadHostAccount() {
        AnchorFriendLoader loader = new AnchorFriendLoader();
        loader.videoId = videoInfo.vid;
        loader.httpTag = getHttpMsgTag();
        loader.loadFriend(videoInfo.userId, new LiveFriendCallback(this), 0);
    }

    public void syncChatInfo() {
        if (playStats != null && accountInfo != null) {
            playStats.bindAccount(accountInfo);
        }
        if (chatSdk != null && accountInfo != null) {
            chatSdk.anchorInfo = accountInfo;
        }
    }

    public void requestContribute() {
        mBaseHandler.removeCallbacks(audienceReportTask);
        mBaseHandler.postDelayed(audienceReportTask, 600000L);
    }

    /**
     * The room's UI waits for the seat query (MultiBeamQueryCallback binds its answer then); an answer that came before
     * is bound now.
     */
    public void prepareQuadeLio() {
        beamQueryState.isPending = true;
        if (beamQueryState.streamIndex != -1 && beamQueryState.streamInfo != null && chatSdk != null) {
            chatSdk.bindSeatView(beamQueryState.streamIndex, beamQueryState.streamInfo);
        }
    }

    public void onBottomInflated() {
        showBottomBar(true);
    }

    public void onDismiss2() {
        if (chatListener != null) {
            chatListener.onDismiss2();
        }
    }

    public void onCloseRequested(boolean byUser) {
        closeRoom(byUser);
    }

    public void closeRoom(boolean byUser) {
        exiting = true;
        finishWithResult();
    }

    // ---- panels and bars

    public boolean isPanelShowing() {
        return panelOpen;
    }

    public void closePanel() {
        panelOpen = false;
        setControlsVisible(true);
    }

    public boolean isOverlayShowing() {
        return panelOpen || (topFragment != null && topFragment.isShow()) || (subFragment != null && subFragment.isShow());
    }

    public void closeTopFragment() {
        if (topFragment != null) {
            topFragment.finish();
            if (isAdded()) {
                getChildFragmentManager().beginTransaction().remove(topFragment).commitAllowingStateLoss();
            }
            topFragment = null;
        }
        setControlsVisible(true);
    }

    public void setControlsVisible(boolean visible) {
        showTopBar(visible);
        showBottomBar(visible);
    }

    public void showTopBar(boolean show) {
        if (topBar != null) {
            topBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showBottomBar(boolean show) {
        if (bottomBar != null) {
            bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setInteractionEnabled(boolean enabled) {
        updateScrollable(enabled);
    }

    public void setScrollClearEnabled(boolean enabled) {
        if (scrollLayout != null) {
            scrollLayout.setEnabled(enabled);
        }
    }

    public void setIsCanScroll(boolean canScroll) {
        if (viewPager != null) {
            viewPager.setIsCanScroll(canScroll);
        }
    }

    /** Paging to the next room is allowed unless a panel or child page is over the player. */
    public void updateScrollable(boolean scrollable) {
        setIsCanScroll(scrollable && !isOverlayShowing());
    }

    // ---- leaving

    public void finishWithResult() {
        Activity activity = act;
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * The viewer's pay result in a paid room: 1 unlocked and playing, 2 pay failed, 3 already
     * paid. An unlocked or paid room counts as entered for the room stats.
     */
    public void reportInteraction(byte action) {
        if (playStats != null && (action == 1 || action == 3)) {
            playStats.onEnterResult(liveRequest);
        }
    }

    /** Reports the end of viewing when the page leaves a paid room; type 0 is a refresh. */
    public static void sendVideoStat(LiveVideoPlayerFragment fragment, byte type) {
        if (fragment == null || fragment.playStats == null) {
            return;
        }
        VideoDataInfo info = fragment.videoInfo;
        fragment.playStats.reportViewEnd(type, info != null && info.isStatusZero(), type == 0, false, 0);
    }

    // ---- PlaybackListener: KewlPlayerVideoHolder and AudienceVcallPlayer call onCompletion when the
    // stream is ready, onPrepared when it has played to its end, onSarChanged with an error and
    // onVideoSizeChanged2 with the player's info.

    @Override
    public void onBufferingUpdate(long current, long total) {
    }

    /** The first frame: the loading view and the cover go away. */
    @Override
    public void onCompletion() {
        isFirstFrameShown = true;
        isSwitchingSource = false;
        retryCount = 0;
        setLoadingState(false);
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(long code, String message) {
        errorCount++;
        if (!isReconnecting() && !exiting) {
            reconnect(3, (int) code);
        }
    }

    /** The stream has played to its end: the watch ends. */
    @Override
    public void onPrepared() {
        playStarted = false;
        watchDuration = System.currentTimeMillis() - playStartTime;
    }

    /**
     * A player error (what, extra): the call room's disconnects (-10012, -10021) play the stream in the
     * plain player again, the call's other errors go to onVcallErrorCode and the plain player's are retried.
     */
    @Override
    public void onSarChanged(int what, int extra) {
        if (what == -10012 || what == -10021) {
            vcallPlayToIjkPlayer(true, what);
        } else if (vcallPlayer != null) {
            onVcallErrorCode(what, 1);
        } else {
            onError(what, null);
        }
    }

    /** The player's info: 701 starts a stall and 702 ends it, the loading view showing meanwhile. */
    @Override
    public void onVideoSizeChanged2(int what, int extra) {
        if (what == 701 && bufferingStartTime == 0) {
            bufferingCount++;
            bufferingStartTime = SystemClock.elapsedRealtime();
            onBufferingStateChanged();
        } else if (what == 702 && bufferingStartTime > 0) {
            bufferingTime += SystemClock.elapsedRealtime() - bufferingStartTime;
            bufferingStartTime = 0;
            onBufferingStateChanged();
        }
    }

    /** Puts the extras of info into intent so that a page opened for it starts on the same video. */
    public static Intent prepareVideoPlayback(Context context, VideoDataInfo info, Intent intent, boolean keepList) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(EXTRA_VIDEO_INFO, info);
        if (!keepList) {
            intent.removeExtra(EXTRA_PLAYER_VIDEO_DOWNLOAD);
        }
        return intent;
    }
}
