/*
 * Runs the replay room screen. onCreateView inflates the layout once and binds the chat list;
 * onViewCreated then wires the presenters, playback controls, danmaku, bonus chests, gift views
 * and the screen-record config load. Seek bar drags are only stored in pendingCount4, and the seek
 * happens when the drag ends, while onSeatSizeChanged writes the player's position and duration
 * back into the time text and the bar. stateSaved is set in onSaveInstanceState and cleared in
 * onStart, onResume and onActivityResult, so the posted timer task skips showing the recharge
 * dialog while state is saved. Resume and activity results are passed on to that dialog.
 */
package com.torrovex.video.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.messages.ChatMsgUtils;
import app.jsbridge.LocaleState;
import app.dialog.bind.LevelUpDialogController;
import app.live.moderation.ShowConfigLoader;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.kewlplayer.KewlPlayerVideoSeekBar;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.money.view.RechargeDialogFragment;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.DanmakuManager;
import com.torrovex.video.chat.view.ChatMsgRelativeLayout;
import com.torrovex.video.chat.msgcontent.DanmakuMsgContent;
import com.torrovex.video.chat.presenter.recommend.LiveRecommendPresenter;
import com.torrovex.video.chat.presenter.join.JoinPresenter;

import java.util.ArrayList;

/**
 * Class : 直播回放页面的fragment
 */
public class ChatFraReplay extends ChatFraCommon implements DanmakuManager.DanmakuClickListener {

    /**
     * Seek bar progress used when the duration is zero, so the ratio in onSeatSizeChanged never
     * divides by zero.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by the timer task when createWithOptions returns a dialog; onResume and onActivityResult
     * pass calls on to it only while it is non-null.
     */
    public RechargeBaseDialogFragment rechargeDialog = null;
    /**
     * True from onSaveInstanceState until the next onStart, onResume or onActivityResult. While it
     * is set the timer task does not show the dialog, because a fragment transaction after state
     * is saved throws.
     */
    public boolean stateSaved = false;
    /**
     * Loads the record_screen show config for this host; onDestroy releases it and sets it to
     * null.
     */
    public ShowConfigLoader recordScreenHelper;
    /** The chat list, the chest layer and the comment page's container over the replay. */
    public ChatMsgRelativeLayout chatMsgLayout;
    /**
     * Found from chest_layout in onViewCreated, after the join presenter is made.
     */
    public FrameLayout overlayContainer;
    /**
     * Only closeFragment reads it, and closeFragment does nothing while it is null.
     */
    public FrameLayout commentContainer;
    /** The comment and like counts of the replay's feed. */
    public TextView commentCountText;
    public TextView likeCountText;
    /** The replay's like button beside likeCountText; the comment and like page sets its liked / unliked art. */
    public View likeIcon;
    /** The replay's feed, as its comment and like tabs last changed it. */
    public FeedBO feed;
    /** The progress the user last dragged the seek bar to; -1 until a drag. */
    public int pendingCount4 = -1;
    /** Shows the viewer's VIP level-up dialog over the replay. */
    public LevelUpDialogController floatingWindow;
    /** The replay host's dialogs (bonus chests). */
    public BonusQueueManager anchorDialogs;

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // The parent sets up the room first, then the presenters below are made on the same root
        // view.
        super.onViewCreated(rootView, savedInstanceState);
        initPresenters(rootView);
        // Each init is guarded by a null check. onCreateView reuses the cached root, so a repeated
        // onViewCreated does not add a second lifecycle observer.
        initRecommendPresenter(rootView);
        initPresenters2(rootView);

        // The playback controls come from mRootView, which onCreateView fills.
        // setShareImageVisible and onSeatSizeChanged null-check them.
        playPauseImage = mRootView.findViewById(R.id.video_playback_image_view);
        seekBar = (KewlPlayerVideoSeekBar) mRootView.findViewById(R.id.seekbar_video_progress);
        timeText = (TextView) mRootView.findViewById(R.id.video_playback_progress_txt);

        shareButton = (BaseImageView) mRootView.findViewById(R.id.chat_share_command);
        // This fragment handles the clicks itself: share, play/pause, and img_close from
        // onCreateView. It also handles seek bar changes.
        shareButton.setOnClickListener(this);

        playPauseImage.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // A new controller is made each time views are created, replacing any earlier one.
        floatingWindow = new LevelUpDialogController(getActivity());

        // Runs here and again in setVideoInfo2. The loading view stays shown until the timer task
        // clears the loading state.
        updateShopButton(mRootView, false, this);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }


        // Danmaku starts only while the activity is alive. This fragment is the click listener, so
        // a tapped row reaches onDanmakuClick.
        if (isActivityAlive()) {
            containerView = (ViewGroup) mRootView.findViewById(R.id.danmaku_container);
            danmakuManager = new DanmakuManager(getActivity(), containerView, mBaseHandler);
            danmakuManager.clickListener = this;
            danmakuManager.start();
        }

        initJoinPresenter();

        overlayContainer = (FrameLayout) mRootView.findViewById(R.id.chest_layout);

        // Bonus chest dialogs for anchorId go through the shared highPriorityDialogQueue on
        // mBaseHandler. They can begin as soon as start runs.
        anchorDialogs = new BonusQueueManager(act, highPriorityDialogQueue, mBaseHandler, anchorId, false);
        anchorDialogs.start();
        checkAnchorFriends();
        bindViews(mRootView, false);

        // The animation container is handed over before the gift views, the gift item controller,
        // the guard list and the animation engine are set up.
        ViewGroup animCanvasContainer = (ViewGroup) mRootView.findViewById(R.id.engine_anim_container);
        setVelsaRaContainer(animCanvasContainer);
        initGiftViews();
        initGiftItemController();
        if (guardPresenter != null) {
            guardPresenter.loadGuardList();
        }
        initVelsaRa();
        // videoInfo may still be null here; in that case an empty user id is passed.
        String userId = videoInfo != null ? videoInfo.userId : "";
        // Only the record_screen key is requested. Results come back through ShowConfigCallback,
        // which holds this fragment.
        recordScreenHelper = new ShowConfigLoader(anchorId, isHost, userId, new ShowConfigCallback(this));
        ArrayList<Object> configList = new ArrayList<>();
        configList.add("record_screen");
        recordScreenHelper.filterAndLoad(configList);
    }

    /** A danmaku row of the replay was tapped: its sender's profile card opens, as a head icon tap does. */
    @Override
    public void onDanmakuClick(DanmakuMsgContent danmakuMessage) {
        // A null message is ignored, and so is a tap after the activity has gone.
        if (danmakuMessage != null && isActivityAlive()) {
            showUserCard(danmakuMessage.getUserId());
        }
    }

    /**
     * The replay room plays a replay, its live type staying the viewer's: an official live's replay (isOfficialRoom)
     * shows as official, and the host bar's tap and the official presenter open its channel list here.
     */
    @Override
    public boolean isReplay2() {
        // Returns whether the room is official, not a constant true.
        return isOfficialRoom();
    }

    /** The "for you" recommend button and drawer over the replay, made once on its views. */
    public void initRecommendPresenter(View root) {
        if (recommendPresenter == null) {
            LiveRecommendPresenter presenter = new LiveRecommendPresenter();
            recommendPresenter = presenter;
            presenter.initialize(root, this);
            getLifecycle().addObserver(presenter);
        }
    }

    /** The join (entrance) animations of the replay's viewers, on the room's root. */
    public void initJoinPresenter() {
        if (joinPresenter == null) {
            JoinPresenter presenter = new JoinPresenter();
            joinPresenter = presenter;
            presenter.initialize(mRootView, this);
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void startTimer() {
        // Posted to mBaseHandler, so the work runs after the current message. Liveness and
        // stateSaved are checked again when it actually runs.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isActivityAlive() && !stateSaved) {
                    // While a video call runs, the orientation is toggled before the loading state
                    // is cleared.
                    if (isVcallRunning()) {
                        toggleOrientation();
                    }

                    setLoadingState(false);

                    // createWithOptions can return null, so the listener and show are guarded.
                    rechargeDialog = RechargeDialogFragment.createWithOptions(
                        0,
                        "\u76f4\u64ad\u56de\u653e", false, false);
                    if (rechargeDialog != null) {
                        // The dismiss listener holds this fragment, so the replay handles the
                        // dialog's dismissal.
                        rechargeDialog.setOnDismissListener(new ReplayDismissListener(ChatFraReplay.this));
                        rechargeDialog.show(ChatFraReplay.this.getChildFragmentManager(), "ChatFraReplay");
                    }
                }
            }
        });
    }

    @Override
    public void startLive() {
        // A replay has no stream to start. It only refreshes the host info, once videoInfo is set
        // and a host presenter exists.
        if (videoInfo != null) {
            if (hostPresenter != null) {
                hostPresenter.refreshHostInfo();
            }
        }
    }

    @Override
    public void setShareImageVisible(boolean visible) {
        // Passing true hides the share button, play/pause, seek bar and time text; false shows
        // them. Each is null-checked because they are only found in onViewCreated.
        if (shareButton != null) {
            shareButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (playPauseImage != null) {
            playPauseImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (seekBar != null) {
            seekBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (timeText != null) {
            timeText.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setPlaybackEnabled(boolean enabled) {
        // this.enabled is the fragment's own flag, not the parameter. Example: enabled=false on a
        // playing player that canPause pauses it; a player that cannot pause keeps playing.
        if (videoInfo != null && this.enabled) {
            if (mediaPlayer != null) {
                if (enabled && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                } else if (!enabled && mediaPlayer.isPlaying() && mediaPlayer.canPause()) {
                    mediaPlayer.pause();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a drag on this fragment's seek bar that recorded a progress causes a seek. Example:
        // duration 120000, pendingCount4 250 and max 1000 give 120000*250/1000 = 30000. The long
        // cast keeps duration*progress within range for long videos.
        if (seekBar.equals(this.seekBar) && pendingCount4 >= 0) {
            if (this.enabled && mediaPlayer != null) {
                int duration = mediaPlayer.getDuration();
                // A duration of zero or less skips the seek.
                if (duration > 0) {
                    long newPosition = ((long) duration * pendingCount4) / seekBar.getMax();
                    mediaPlayer.seekTo((int)newPosition);
                }
            }
        }
    }

    @Override
    public void onSeatSizeChanged(int position, int duration) {
        super.onSeatSizeChanged(position, duration);

        // Updates are dropped once the activity is gone, when it is not a LiveVideoPlayerActivity,
        // or when that activity is stopped.
        if (!isActivityAlive() || !(act instanceof LiveVideoPlayerActivity) || ((LiveVideoPlayerActivity)act).isStopped) {
            return;
        }

        // Negative values are ignored, leaving the text and the bar as they were.
        if (position >= 0 && duration >= 0) {
            if (timeText != null) {
                String substr = String.format("%s / %s", ChatMsgUtils.formatDuration(position), ChatMsgUtils.formatDuration(duration));
                timeText.setText(substr);
            }

            if (seekBar != null && videoInfo != null) {
                // Example: max 1000, position 30000 and duration 120000 give 1000*30000/120000 =
                // 250.
                seekBar.setProgress(duration > 0 ? seekBar.getMax() * position / duration : DEFAULT_VALUE);
            }
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are stored. The progress that onSeatSizeChanged sets therefore never
        // replaces the pending seek target.
        if (seekBar.equals(this.seekBar) && fromUser) {
            pendingCount4 = progress;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and kept. A later call returns the same view with its chat
        // list and listeners already bound.
        if (mRootView == null) {
            mRootView = (CustomConstraintLayout) inflater.inflate(R.layout.chat_fra_replay_revision, container, false);

            mRootView.findViewById(R.id.img_close).setOnClickListener(this);

            chatMsgLayout = (ChatMsgRelativeLayout) mRootView.findViewById(R.id.chat_fra_scroll);
            if (LocaleState.isRtlLayout()) {
                chatMsgLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            // The message list controller is created before it is bound to the chat layout.
            initChatMessageList();
            messageListController.bindView(chatMsgLayout);
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The config loader is released here and set to null, so a second onDestroy does not
        // release it twice.
        if (recordScreenHelper != null) {
            recordScreenHelper.release();
            recordScreenHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared so a timer task posted from now on can show the recharge dialog again.
        stateSaved = false;

        if (anchorDialog != null) {
            anchorDialog.refresh();
        }

        // A recharge dialog made by the timer task gets onRechargeStart on every resume.
        if (rechargeDialog != null) {
            rechargeDialog.onRechargeStart();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until onStart, onResume or onActivityResult, the timer task leaves the dialog
        // unshown.
        stateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;
    }

    @Override
    public void setVideoInfo2(VideoDataInfo videoInfo) {
        super.setVideoInfo2(videoInfo);
        // New video info runs the shop button update again and shows the loading view again.
        updateShopButton(mRootView, false, this);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result arrives only while the fragment is active again, so stateSaved is cleared
        // before the result is passed to the recharge dialog.
        stateSaved = false;
        if (rechargeDialog != null) {
            rechargeDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The comment and like page over the replay asks to close: its container hides (the page reads it as closed). */
    public void closeFragment() {
        if (commentContainer != null) {
            commentContainer.setVisibility(View.GONE);
        }
    }
}
