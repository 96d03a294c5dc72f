/*
 * Rounded frame that holds a centre-cropped image view as its first child and scans its children
 * for a KewlPlayerVideoHolder. When the layout is detached, or becomes non-visible through a
 * visibility change or a tab switch, it releases and removes the first holder it finds. It then
 * resets the optional controls: the resume image is shown, the progress bar is hidden, and the
 * letter video fragment's play button and progress are reset. setStopVisible(true) stops the
 * release on visibility and tab changes but not on detach. The PlaybackListener callbacks do
 * nothing.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.video.proxy.PlaybackListener;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.letter.view.gallery.LetterVideoFragment;
import com.app.live.uicommon.R;
import widget2.ImageVisibilityAware;

public class VisibilityFrameLayout extends RoundFrameLayout implements ImageVisibilityAware,
        PlaybackListener {

    public LowMemImageView imageView;
    /**
     * When true, hiding the layout or switching tabs leaves the video holder in place; detaching
     * still releases it.
     */
    public boolean stopVisible;
    public ImageView videoResumeImage;
    public ProgressBar videoProgress;
    public PlayerProgressCallback playerProgressCallback;

    public VisibilityFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image view is built with the same attrs and style as this layout and fills it
        // completely.
        imageView = new LowMemImageView(context, attrs, defStyleAttr);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach releases the holder whatever stopVisible is, so no player holder stays inside a
        // detached layout.
        releaseVideoHolder();
    }

    @Override
    public void onTabSelected(int visibility) {
        // Any value other than VISIBLE, meaning INVISIBLE or GONE, counts as hidden and triggers a
        // release unless stopVisible is set.
        if (visibility == VISIBLE) {
            return;
        }

        if (stopVisible) {
            return;
        }

        releaseVideoHolder();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Android also calls this when an ancestor's visibility changes, with that ancestor passed
        // as changedView.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            return;
        }

        if (stopVisible) {
            return;
        }

        releaseVideoHolder();
    }

    public final void releaseVideoHolder() {
        if (getChildCount() <= 0) {
            return;
        }

        // Only the first holder found is handled; the break also stops the loop before removeView
        // shifts the child indices.
        for (int i = 0; i < getChildCount(); i++) {
            View view = (View)getChildAt(i);
            if (view == null) {
                continue;
            }

            if (view instanceof KewlPlayerVideoHolder) {
                KewlPlayerVideoHolder holder = (KewlPlayerVideoHolder)view;
                holder.release();

                if (this.videoResumeImage != null) {
                    videoResumeImage.setVisibility(View.VISIBLE);
                }

                if (this.videoProgress != null) {
                    videoProgress.setVisibility(View.GONE);
                }

                if (playerProgressCallback != null) {
                    // The callback must be a LetterVideoFragment, or this cast throws
                    // ClassCastException. The fragment's play button goes back to the pause image
                    // and its progress resets to 0 of its duration.
                    LetterVideoFragment videoFragment = (LetterVideoFragment) playerProgressCallback;
                    if (null != videoFragment.playButton) {
                        ((LetterVideoFragment) playerProgressCallback).playButton
                                .setImageResource(R.drawable.replay_pause);
                    }
                    ((LetterVideoFragment) playerProgressCallback).updateProgress(0,
                            ((LetterVideoFragment) playerProgressCallback).duration);
                }

                removeView(view);
                break;
            }
        }
    }


    public void setStopVisible(boolean stopVisible) {
        this.stopVisible = stopVisible;
    }

    public void setVideoProgress(ProgressBar videoProgress) {
        this.videoProgress = videoProgress;
    }

    public void setVideoResum(ImageView videoResumeImage) {
        this.videoResumeImage = videoResumeImage;
    }

    public void setPlayerProgressCallBack(PlayerProgressCallback playerProgressCallback) {
        this.playerProgressCallback = playerProgressCallback;
    }

    /**
     * Empty interface; releaseVideoHolder casts its implementation to LetterVideoFragment.
     */
    public interface PlayerProgressCallback {
    }

    public LowMemImageView getImageView() {
        return imageView;
    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {

    }

    @Override
    public void onSarChanged(int width, int height) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBufferingUpdate(long currentPositionMs, long endLoadPositionMs) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(long errno, String errmsg) {

    }

    /**
     * Changes only the inner image view's scaling, not the layout's.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }
}
