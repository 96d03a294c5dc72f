/*
 * Once the reward container has been laid out, this listener animates the newly added reward row
 * through one sequence. The row slides in from the left edge while fading in over 200 ms, holds
 * for 2600 ms, then slides right by half the width while fading out over 200 ms. The listener
 * removes itself on its first call, so each reward is animated once. When the sequence ends or is
 * cancelled, it releases the presenter's serial queue and clears the container, which lets the
 * next queued reward play.
 */
package com.torrovex.video.chat.presenter.maskgamereward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class GlobalLayoutRewardAnimator implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LiveMaskGameRewardPresenter presenter;
    public final LinearLayout layout;
    public GlobalLayoutRewardAnimator(LiveMaskGameRewardPresenter presenter, LinearLayout linearLayout) {
        this.presenter = presenter;
        this.layout = linearLayout;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first because later layout passes, such as the one caused by
        // showing the row, would otherwise build and start extra animations.
        presenter.rewardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // The width is read here because it is only known after layout. For example, a width of
        // 300 px starts the slide at -300 and ends it at 150.
        int width = presenter.rewardContainer.getWidth();
        ObjectAnimator startSlide = ObjectAnimator.ofFloat(presenter.rewardContainer, View.TRANSLATION_X, -width, 0);
        startSlide.setDuration(200);
        ObjectAnimator startAlpha = ObjectAnimator.ofFloat(presenter.rewardContainer, View.ALPHA, 0.0f, 1f);
        startAlpha.setDuration(200);

        // Animating from 0 to 0 does not move the view; it only fills the 2600 ms hold between the
        // entry and the exit.
        ObjectAnimator checkSlide = ObjectAnimator.ofFloat(presenter.rewardContainer, View.TRANSLATION_X, 0, 0);
        checkSlide.setDuration(2600);

        AnimatorSet startAnimator = new AnimatorSet();
        startAnimator.play(startSlide).with(startAlpha).before(checkSlide);
        ObjectAnimator finishSlide = ObjectAnimator.ofFloat(presenter.rewardContainer, View.TRANSLATION_X, 0, width / 2);
        finishSlide.setDuration(200);
        ObjectAnimator finishAlpha = ObjectAnimator.ofFloat(presenter.rewardContainer, View.ALPHA, 1f, 0f);
        finishAlpha.setDuration(200);

        AnimatorSet finishAnimator = new AnimatorSet();
        // The finish set contains the start set, so a single start() plays the whole 200 + 2600 +
        // 200 = 3000 ms sequence.
        finishAnimator.play(finishSlide).with(finishAlpha).after(startAnimator);


        finishAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (presenter.queue != null)
                    presenter.queue.release();
                if (presenter.rewardContainer != null) {
                    presenter.rewardContainer.removeAllViews();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (presenter.queue != null)
                    presenter.queue.release();
                if (presenter.rewardContainer != null) {
                    presenter.rewardContainer.removeAllViews();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The row was added as INVISIBLE and is shown only when the sequence starts, at
                // translation -width and alpha 0.
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }

            }
        });
        finishAnimator.start();
    }
}
