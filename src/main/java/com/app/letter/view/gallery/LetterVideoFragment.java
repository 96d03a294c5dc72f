/*
 * Plays one chat video inside a gallery page. onViewCreated binds the views, reads the "url" and
 * "coverUrl" arguments, loads the cover and calls startPlayback. startPlayback builds a new player
 * holder on each call, with this fragment as its loading and playback callback. It only sets the
 * path and starts the holder while the page is visible, and otherwise shows the resume image.
 * Player callbacks drive the loading bar, the progress text and the seek bar, and a user seek is
 * mapped back to a player position. Hiding the page releases the player and restores the cover.
 * The play button and the resume image either resume the holder or rebuild it through
 * startPlayback when it has no parent.
 */
package com.app.letter.view.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.gallery.listener.VideoSizeListener;
import app.gallery.listener.VideoStopHider;
import app.video.proxy.PlaybackListener;
import app.video.proxy.VisibilityListener;

import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.kewlplayer.KewlPlayerVideoSeekBar;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.VisibilityFrameLayout;

public class LetterVideoFragment extends BaseFra implements View.OnClickListener,
        VisibilityListener, PlaybackListener, SeekBar.OnSeekBarChangeListener, VisibilityFrameLayout.PlayerProgressCallback {

    public String videoUrl;
    public String coverUrl;
    public VisibilityFrameLayout playerContainer = null;
    public KewlPlayerVideoHolder playerHolder = null;
    public LowMemImageView coverImage;
    public LMCommonImageView resumeImage;
    public BaseImageView playButton;
    public KewlPlayerVideoSeekBar seekBar;
    public TextView progressText;
    public ProgressBar loadingBar;
    /**
     * Total length in seconds from the last updateProgress call.
     */
    public int duration = 0;

    public static final int initialOffset = 0;

    /**
     * Last seek bar value set by the user's finger. It is applied when tracking stops.
     */
    public int seekProgress;

    public LetterVideoFragment() {
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. For example, 3725
     * gives 5 s, then 62 min becomes 2 min and 1 h, so the result is "01:02:05". Hours do not
     * wrap. Negative input returns null.
     */
    public String formatTime(int secondAll) {
        if (secondAll < 0) {
            return null;
        }
        int s = secondAll % 60;
        secondAll = secondAll / 60;
        int m = secondAll % 60;
        secondAll = secondAll / 60;
        int h = secondAll;
        StringBuilder resultStringBuilder = new StringBuilder();
        resultStringBuilder.append(String.format("%02d", h));
        resultStringBuilder.append(":");
        resultStringBuilder.append(String.format("%02d", m));
        resultStringBuilder.append(":");
        resultStringBuilder.append(String.format("%02d", s));
        return resultStringBuilder.toString();
    }

    /**
     * Given to closeVideo in onSarChanged so playback is rebuilt afterwards. It only runs if the
     * activity is still alive and this page is still visible.
     */
    public Runnable startPlaybackTask = new Runnable() {
        @Override
        public void run() {
            if (isActivityAlive() && getUserVisibleHint()) {
                LetterVideoFragment.this.startPlayback();
            }
        }
    };

    /**
     * Width at least as large as height counts as landscape, and a rotation of 90 or 270 flips
     * that. Landscape fills the screen width, scales the height by height over width, and centres
     * it with a top margin. For example, a 1920x1080 video on a 1080x2340 screen gives ratio
     * 0.5625, height 607 and top margin 866. Otherwise the container fills its parent with no
     * margin. The container's params must be RelativeLayout.LayoutParams.
     */
    public final void adjustVideoLayout(int videoWidth, int videoHeight) {
        if (playerHolder == null || playerContainer == null) {
            return;
        }
        int rotationDegree = playerHolder.getRotationDegree();
        boolean needLandscape = videoWidth >= videoHeight;
        needLandscape = (playerHolder.getRotationDegree() == 90 || playerHolder.getRotationDegree() == 270) ? !needLandscape : needLandscape;
        if (needLandscape) {
            float ratio = (float) videoHeight * 1.0f / (float) videoWidth;
            int height = DensityUtil.getScreenHeight();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            layoutParams.height = (int) (DensityUtil.getScreenWidth() * ratio);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = (int) ((float) (height - DensityUtil.getScreenWidth() * ratio) / 2.0f);
            playerContainer.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            playerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {

    }

    /**
     * Hides the controls and zeroes the seek bar. The loading bar and the cover are left to the
     * callers.
     */
    public final void resetPlaybackViews() {
        playButton.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        seekBar.setProgress(0);
        progressText.setVisibility(View.GONE);
    }
    public final void startPlayback()
    {
        loadingBar.setVisibility(View.VISIBLE);
        // The third argument is true only for URLs starting with "http", so local paths from the
        // gallery pass false.
        playerHolder = new KewlPlayerVideoHolder(getContext(), null, videoUrl.startsWith("http"),
                true);
        playerHolder.setLoadingCallback(this);
        playerHolder.setCallback(this);
        // On a hidden page the new holder is neither given the path nor started. The page shows
        // the resume image instead.
        if (getUserVisibleHint()) {

            playerHolder.setVideoPath(videoUrl);
            if (playerHolder != null && playerContainer != null) {
                playerHolder.setmScreenChangedListener(new VideoSizeListener(this));
                // The layout is adjusted and the holder attached to the container only when the
                // holder already reports a nonzero size. Otherwise neither happens here.
                if (this.playerHolder.getmVideoWidth() != 0 && this.playerHolder.getmVideoHeight() != 0) {
                    int mVideoWidth = this.playerHolder.getmVideoWidth();
                    int mVideoHeight = this.playerHolder.getmVideoHeight();
                    this.adjustVideoLayout(mVideoWidth, mVideoHeight);
                    playerHolder.setParentView(playerContainer);
                }
            }
            playerHolder.start();
            coverImage.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        } else {
            resumeImage.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            resetPlaybackViews();
        }
    }

    @Override
    public void onForegroundChanged(final boolean isVisible) {
        // Posted through mBaseHandler instead of changing the view inside the callback. The
        // loading bar follows isVisible.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingBar != null) {
                    if (isVisible) {
                        loadingBar.setVisibility(View.VISIBLE);
                    } else {
                        loadingBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onPrepared() {
        resumeImage.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        seekBar.setProgress(100);
        playButton.setImageResource(R.drawable.replay_pause);
    }
    @Override
    public void onSarChanged(int width, int height) {
        // The UI resets to the loading state first. The current video is then closed with
        // startPlaybackTask, which builds a fresh holder if the page is still visible.
        mBaseHandler.post(new Runnable() {

            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
                resetPlaybackViews();
            }
        });
        if (playerHolder != null) {
            playerHolder.closeVideo(true, this.startPlaybackTask);

        }
    }
    @Override
    public void onBufferingUpdate(long current, long total) {
        // Only applies while playing with a known positive total. Current is clamped to total, and
        // both are divided by 1000 before display. For example, 65400 of 60000 shows as 60 of 60.
        if (playerHolder.isPlaying() && current >= 0 && total > 0) {
            if (current > total) {
                current = total;
            }
            updateProgress((int) (current / 1000), (int) (total / 1000));
        }
    }

    @Override
    public void onCompletion() {
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onError(long s, String info) {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.video_playback_image_view) {
            if (playerHolder != null) {
                // A playing video pauses only if the holder allows it. A stopped one is rebuilt
                // through startPlayback when the holder has no parent view, and otherwise just
                // resumes. The cover and the resume image are hidden on resume.
                if (playerHolder.isPlaying()) {
                    if (!playerHolder.canPause()) {
                        return;
                    }
                    playerHolder.pause();
                    playButton.setImageResource(R.drawable.replay_pause);
                } else {
                    if (playerHolder.getParent() == null) {
                        startPlayback();
                    }
                    else {
                        playerHolder.start();
                    }
                    resumeImage.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.replay_start);
                    coverImage.setVisibility(View.GONE);
                }
            }
        } else if (i == R.id.iv_video_resume) {
            // Resumes like the play button's start branch. It also relies on getParent to choose
            // between rebuilding and plain start.
            resumeImage.setVisibility(View.GONE);
            playButton.setImageResource(R.drawable.replay_start);
            if (playerHolder.getParent() == null) {
                startPlayback();
            }
            else {
                playerHolder.start();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same reuse of mRootView as in the picture page. The empty listener keeps taps from
        // passing through the root.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_letter_chat_video_detail, container, false);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is released when the fragment is destroyed. Hiding the page also releases it.
        if (playerHolder != null) {
            playerHolder.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playerContainer = (VisibilityFrameLayout) mRootView.findViewById(R.id.layout_player_container);
        // The resume image and the loading bar are handed to the container together with this
        // progress callback.
        playerContainer.setStopVisible(true);
        playerContainer.setPlayerProgressCallBack(this);
        coverImage = (LowMemImageView) mRootView.findViewById(R.id.iv_cover);
        //暂停自动播放时的图片
        resumeImage =  (LMCommonImageView) mRootView.findViewById(R.id.iv_video_resume);
        playerContainer.setVideoResum(resumeImage);
        resumeImage.setOnClickListener(this);
        playButton = (BaseImageView) mRootView.findViewById(R.id.video_playback_image_view);
        seekBar = (KewlPlayerVideoSeekBar) mRootView.findViewById(R.id.seekbar_video_progress);
        progressText = (TextView) mRootView.findViewById(R.id.video_playback_progress_txt);
        //视频加载时的进度
        loadingBar = (ProgressBar) mRootView.findViewById(R.id.progress_video_load);
        playerContainer.setVideoProgress(loadingBar);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // A VideoStopHider for this fragment runs 200 ms after the views are bound.
        mBaseHandler.postDelayed(new VideoStopHider(this), 200L);
        Bundle intent = getArguments();
        if (intent == null) {
        }
        else {
            videoUrl = intent.getString("url", "");
            coverUrl = intent.getString("coverUrl", "");
        }
        // The cover is loaded before playback starts. startPlayback hides it only when the page is
        // visible.
        this.coverImage.loadImageWithCallback(coverUrl, 0, null);
        this.startPlayback();
    }

    /**
     * Both values are in seconds, and negative input is ignored. The text for 65 of 200 is
     * "00:01:05 / 00:03:20". Progress is max times time over total with integer division, so with
     * max 100 it is 32. The bar is left alone when time exceeds total, and it shows 0 when total
     * is 0.
     */
    public void updateProgress(int time, int durationAll) {
        if (time >= 0 && durationAll >= 0) {
            if (progressText != null) {
                duration = durationAll= durationAll;
                String timeStr = String.format("%s / %s", formatTime(time), formatTime(durationAll));
                progressText.setText(timeStr);
            }
            if (seekBar != null && time <= durationAll) {
                int progress = durationAll > 0 ? seekBar.getMax() * time / durationAll : 0;
                seekBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int percent, boolean isFromUser) {
        if (bar.equals(seekBar)) {
            // Only moves made by the user are stored, so programmatic updates from updateProgress
            // never trigger a seek.
            if (isFromUser) {
                seekProgress = percent;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (bar.equals(seekBar)) {
            if (seekProgress >= 0) {
                if (playerHolder != null && playerHolder.getDuration() > 0) {
                    // The multiplication is done in long so duration times progress cannot
                    // overflow int. For example, a duration of 200000 with progress 50 of a 100
                    // max seeks to 100000, in the player's units.
                    long skip = (long) playerHolder.getDuration() * seekProgress / bar.getMax();
                    playerHolder.seekTo((int) skip);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // The player is released as soon as the page leaves view. The holder reference is
            // kept, and a later tap decides whether to rebuild it by checking getParent.
            if (playerHolder != null) {
                playerHolder.release();
            }
            // All of these views are bound together in onViewCreated, so these two checks stand
            // for the rest. They only fail before the view exists.
            if (playButton == null || coverImage == null) {
            }
            else {
                coverImage.setVisibility(View.VISIBLE);
                resumeImage.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                resetPlaybackViews();
            }
        }
    }
}
