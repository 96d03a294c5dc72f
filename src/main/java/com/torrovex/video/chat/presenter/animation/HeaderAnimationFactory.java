/*
 * Builds, without starting, one AnimatorSet that slides each given view vertically between one
 * view-height above its place and its place, either in or out. playAnimation registers the factory
 * on the given Lifecycle so that destroy() can cancel the set on ON_DESTROY. The set's end
 * listener then unregisters it again.
 */
package com.torrovex.video.chat.presenter.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ig.AnimatorEndListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部视图的滑动动画
 */
public class HeaderAnimationFactory implements CommonAnimationFactory<HeaderAnimationFactory.AnimationParams> {

    public Lifecycle lifecycle;
    public AnimatorSet animatorSet;

    /**
     * Cancels the set from the latest playAnimation call, so views stop moving once the page is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Each call replaces the stored lifecycle and set. A null list or null views add no animator,
     * so the returned set may be empty.
     */
    public Animator playAnimation(@NonNull AnimationParams params, @NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(this);
        List<View> views = params.views;
        boolean reverse = params.reverse;
        List<Animator> animators = new ArrayList<>();

        if (views != null) {
            for (int i = 0, size = views.size(); i < size; i++) {
                View view = views.get(i);
                ObjectAnimator animator = null;
                if (view != null) {
                    int height = view.getHeight();
                    view.setVisibility(View.VISIBLE);
                    // The three keyframes are evenly spaced: forward is -h, 0, 0 and reverse is 0,
                    // 0, -h. With height 120 and 200 ms, a forward slide reaches 0 at 100 ms and
                    // holds there. A reverse slide holds for 100 ms, then rises to -120.
                    animator = ObjectAnimator.ofFloat(view, "translationY", reverse ? 0 : -height, 0, reverse ? -height : 0).setDuration(200);
                    animator.setInterpolator(new LinearInterpolator());
                    HeaderAnimatorListener headerListener = new HeaderAnimatorListener(this, reverse, view);
                    animator.addListener(headerListener);
                }
                if (animator != null) {
                    animators.add(animator);
                }
            }
        }

        animatorSet = new AnimatorSet();
        // Unregistering when the set ends stops the lifecycle from keeping this factory after the
        // slide is over.
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (HeaderAnimationFactory.this.lifecycle != null) {
                    HeaderAnimationFactory.this.lifecycle.removeObserver(HeaderAnimationFactory.this);
                }
            }
        });
        animatorSet.playTogether(animators);
        // Returned unstarted: the caller must start it.
        return animatorSet;
    }

    public static class AnimationParams {

        public List<View> views;
        public boolean reverse;

        public AnimationParams(List<View> views, boolean reverse) {
            this.views = views;
            this.reverse = reverse;
        }
    }
}
