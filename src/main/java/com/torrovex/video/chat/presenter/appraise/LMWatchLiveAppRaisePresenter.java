/*
 * Shows a like/dislike bar in a watch-live room when config, the bubble flag and both subtitles
 * allow it, growing its height from zero and later shrinking it away. initialize binds views and
 * click handlers. Each click sends a BubbleReportTask carrying a code and logs a stats event; like
 * and dislike also post an interest report. The spacer's bottom margin switches between 82 dp
 * while the bar shows and 50 dp once it is hidden. The active flag, cleared in destroy, stops
 * animation end listeners from touching views or the callback after the page is gone.
 */
package com.torrovex.video.chat.presenter.appraise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.callback.DensityUtil;

import app.jsbridge.InterestReportTask;
import app.jsbridge.StatReporter;
import app.jsbridge.AppConfig;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.view.AudioEmotionAnimView;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatBaseListener2;

import app.global.StringUtils;

import app.ui.toast.ThreadUtils;

import live.chat.ChatView;

import report.BubbleReportTask;

import app.watchlive.raise.AppRaiseAnimListener;


public class LMWatchLiveAppRaisePresenter implements ILMWatchLiveAppRaisePresenter, View.OnClickListener {

    /**
     * True between a successful initialize and destroy; animation end listeners check it before
     * touching views.
     */
    public boolean active = false;
    public ConstraintLayout container;
    public View spacer;
    public LinearLayout dislikeLayout;
    public LinearLayout likeLayout;
    public LMCommonImageView closeIcon;
    public AudioEmotionAnimView likeIcon;
    public ChatView host;
    public AppRaiseCallback callback;
    /**
     * One set reused by every animateContainer call; destroy cancels it and sets it to null.
     */
    public AnimatorSet animatorSet;
    public VideoDataInfo videoInfo;

    public static final String likeIconUrl = StringUtils.buildUrl(new StringBuilder(), "/liveglb/cloudres/android/newuser_inter_eval_like_icon.webp");
    /**
     * Final height of the bar in pixels; the show and hide animations run between 0 and this
     * value.
     */
    public static final int iconSize = DensityUtil.dpToPx(32);

    @Override
    public void setCallback(AppRaiseCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns false on every path. When host or its videoInfo is missing it returns early, leaving
     * views unbound and active false.
     */
    @Override
    public boolean initialize(@NonNull View rootView, ChatView host) {
        this.host = host;
        videoInfo = ((ChatFraBase) host).videoInfo;
        if (host == null || videoInfo == null) return false;
        active = true;

        container = rootView.findViewById(R.id.cl_appraise);
        closeIcon = rootView.findViewById(R.id.lm_icon_close);
        spacer = rootView.findViewById(R.id.space);
        dislikeLayout = rootView.findViewById(R.id.cl_layout_dislike);
        likeLayout = rootView.findViewById(R.id.cl_layout_like);
        likeIcon = rootView.findViewById(R.id.lm_like);
        likeIcon.setImageResource(R.drawable.lm_newuser_appraise_like);

        // The bar appears only if the config flag is on, isShowBubble is exactly 1 and both
        // subtitles are non-empty; otherwise it stays GONE with the 50 dp margin.
        if (AppConfig.isWatchLiveDislikeShown() && videoInfo.isShowBubble == 1 && !TextUtils.isEmpty(videoInfo.subtitleA)
                && !TextUtils.isEmpty(videoInfo.subtitleB)) {
            container.setVisibility(View.VISIBLE);
            // Grows the bar from 0 to iconSize over 400 ms, without notifying the callback at the
            // end.
            animateContainer(true, false);
            setBottomMargin(DensityUtil.dpToPx(82));
            StatReporter.reportActivity(1773);
        } else {
            container.setVisibility(View.GONE);
            setBottomMargin(DensityUtil.dpToPx(50));
        }

        closeIcon.setOnClickListener(this);
        dislikeLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);

        return false;
    }

    @Override
    public void release() {

    }

    /**
     * Clearing active before cancelling matters: cancel can fire the end listener, which then
     * returns without touching views or the callback.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        active = false;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Animates the bar's layout height directly: show runs 0 to iconSize in 400 ms, hide runs
     * iconSize to 0 in 300 ms. For example, with iconSize 96 px, the hide animation finishes at
     * height 0, then sets the bar GONE and the margin to 50 dp.
     */
    public final void animateContainer(boolean show, final boolean notifyCallback) {
        ValueAnimator animator;
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        // A call made while the set is still running is dropped, so a hide requested during the
        // show animation does not happen.
        if (animatorSet.isRunning() || animatorSet.isStarted()) return;

        if (show) {
            animator = ValueAnimator.ofInt(0, iconSize);
        } else {
            animator = ValueAnimator.ofInt(iconSize, 0);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The height is changed in place on the existing params, so requestLayout is
                // needed for the new value to take effect.
                container.getLayoutParams().height = value;
                container.requestLayout();
            }
        });

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Skips all work once destroy has run.
                if (!active)
                    return;

                // Only a hide removes the bar and restores the 50 dp margin; a show leaves the
                // layout as the animation left it.
                if (!show) {
                    container.setVisibility(View.GONE);
                    setBottomMargin(DensityUtil.dpToPx(50));
                }

                // Only the dislike path passes notifyCallback true; it ends the session through
                // the callback's base listener.
                if (notifyCallback && callback != null) {
                    ((ChatBaseListener2) callback).base.onSessionEnd();
                }
            }
        });

        animatorSet.playTogether(animator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(show ? 400 : 300);
        animatorSet.start();
    }

    /**
     * Needs videoInfo and a non-empty subtitleB. The report is built here and handed to
     * ThreadUtils.postCpu, with subtitleB passed before subtitleA.
     */
    public final void reportAppraise(int interest) {
        if (videoInfo == null) return;
        if (!TextUtils.isEmpty(videoInfo.subtitleB)) {
            StatReporter reporter = new StatReporter();
            String subtitleA = videoInfo.subtitleA;
            String subtitleB = videoInfo.subtitleB;
            ThreadUtils.postCpu(new InterestReportTask(reporter, subtitleB, subtitleA, interest));
        }
    }

    /**
     * Sends the vid and the code through HttpManager: 1 from like, 2 from dislike, 3 from close.
     */
    public final void sendAppraiseRequest(int appraise) {
        if (videoInfo == null) return;
        BubbleReportTask task = new BubbleReportTask(videoInfo.vid, appraise, null);
        HttpManager.getInstance().sendMessage(task);
    }

    public final void setBottomMargin(int bottom) {
        if (spacer == null) return;
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        // Applies the margin only when the spacer sits in a ConstraintLayout; other params types
        // are left as they are.
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) spacer.getLayoutParams();
            layoutParams.bottomMargin = bottom;
            spacer.setLayoutParams(layoutParams);
            spacer.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Close hides the bar without a callback and sends code 3, but posts no interest report.
        if (id == R.id.lm_icon_close) {
            animateContainer(false, false);
            sendAppraiseRequest(3);
            StatReporter.reportActivity(1776);

        } else if (id == R.id.cl_layout_like) {
            // Like resizes the icon to 20 by 30 dp and plays the remote emotion with
            // AppRaiseAnimListener; the bar itself is not hidden here.
            if (likeIcon != null) {
                // change likeIcon size
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) likeIcon.getLayoutParams();
                params.width = DensityUtil.dpToPx(20);
                params.height = DensityUtil.dpToPx(30);
                likeIcon.loadEmotion(likeIconUrl, 1, new AppRaiseAnimListener(this));
            }
            sendAppraiseRequest(1);
            reportAppraise(1);
            StatReporter.reportActivity(1774);

        } else if (id == R.id.cl_layout_dislike) {
            // Dislike hides the bar and, when the animation ends, ends the session through the
            // callback.
            animateContainer(false, true);
            reportAppraise(2);
            sendAppraiseRequest(2);
            StatReporter.reportActivity(1775);
        }
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
