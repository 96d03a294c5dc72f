/*
 * Provides one square tile in the gold-card strip: either a muted, looping video preview over a
 * cover image, or a static "more" tile when no URLs are given. bindVideo creates the player holder
 * lazily, shows the cover, sets the video path, looping and silence, attaches the holder to the
 * play container and installs callbacks. As a lifecycle observer, the tile starts on resume,
 * pauses on pause, and on destroy detaches its callbacks, releases the holder and clears it. A
 * later bindVideo therefore builds a fresh holder.
 */
package com.app.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.context.AppState;
import app.common.helper.GiftEventDispatcher;

import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;

import callbacks.VideoCallback;

public class LMGoldCardPlayerLayout extends ConstraintLayout implements LifecycleEventObserver {
    /**
     * Null until bindVideo gets two non-empty URLs, and null again after ON_DESTROY.
     */
    public KewlPlayerVideoHolder videoHolder;
    public FrameLayout playContainer;
    public ServerFrescoImage videoFrame;
    public LMCommonImageView moreIcon;
    public LMCommonImageView moreVideoFrame;

    public LMGoldCardPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMGoldCardPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.lm_goldcard_player, this);
        playContainer = (FrameLayout) findViewById(R.id.goldcard_play_container);
        videoFrame = (ServerFrescoImage) findViewById(R.id.goldcard_video_frame);
        moreIcon = (LMCommonImageView) findViewById(R.id.anchor_goldcard_more);
        moreVideoFrame = (LMCommonImageView) findViewById(R.id.goldcard_more_video_frame);
    }


    public void bindVideo(final String frameUrl, String fileUrl) {
        // Both URLs must be non-empty and both views present; bindVideo("", "") therefore takes
        // the else branch and only shows the "more" icon.
        if (!TextUtils.isEmpty(frameUrl) && !TextUtils.isEmpty(fileUrl) && playContainer != null && videoFrame != null) {
            if (videoHolder == null) {
                // Repeated bindVideo calls on the same tile reuse one holder.
                videoHolder = new KewlPlayerVideoHolder(AppState.getContext(), null, true, true);
            }
            if (videoFrame != null) {
                videoFrame.displayImage(frameUrl, -1, null, false);
            }
            if (!TextUtils.isEmpty(fileUrl)) {
                videoHolder.setVideoPath(fileUrl);
                videoHolder.setLooping(true);
            }
            // A volume of zero on both channels keeps the preview silent.
            videoHolder.setVolume(0f, 0f);
            videoHolder.setParentView(playContainer);
            videoHolder.setLoadingCallback(new GiftEventDispatcher(LMGoldCardPlayerLayout.this));
            videoHolder.setCallback(new VideoCallback(LMGoldCardPlayerLayout.this, videoFrame));
        } else {
            if (moreIcon != null) {
                moreIcon.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull final LifecycleOwner source, @NonNull final Lifecycle.Event event) {
        switch (event) {
            // An observer added to a lifecycle that is already resumed receives the catch-up
            // events, so a freshly added tile starts playing at once.
            case ON_RESUME:
                if (videoHolder != null && !videoHolder.isPlaying()) {
                    videoHolder.start();
                }
                break;
            case ON_PAUSE:
                if (videoHolder != null && videoHolder.isPlaying()) {
                    videoHolder.pause();
                }
                break;
            case ON_DESTROY:
                if (videoHolder != null) {
                    // The callbacks are cleared before release so the released player keeps no
                    // references to this tile.
                    videoHolder.setLoadingCallback(null);
                    videoHolder.setCallback(null);
                    videoHolder.release();
                    // Clearing the field makes later events skip the released player.
                    videoHolder = null;
                }
                break;
        }
    }

    public void setMoreFrame(int moreFrameResId) {
        // Negative resource ids are ignored; any other value, including 0, is passed to the image
        // view.
        if (moreFrameResId < 0) {
            return;
        }
        if (moreVideoFrame != null) {
            moreVideoFrame.setImageResource(moreFrameResId);
        }
    }
}
