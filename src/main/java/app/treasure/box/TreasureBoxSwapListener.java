/*
 * When the animation it listens to ends, hides the outgoing view, shows the incoming view, and
 * starts the given animator with a 200 ms duration. The presenter argument is not kept.
 */
package app.treasure.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.torrovex.video.chat.presenter.mixedtreasurebox.MixedTreasureBoxPresenter;

public class TreasureBoxSwapListener extends AnimatorListenerAdapter {
    public final View fadeInView;
    public final ObjectAnimator animator;
    public final View fadeOutView;

    public TreasureBoxSwapListener(MixedTreasureBoxPresenter present, View fadeOutView, View fadeInView, ObjectAnimator animator) {
        this.fadeOutView = fadeOutView;
        this.fadeInView = fadeInView;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fadeOutView.setVisibility(View.INVISIBLE);
        // The incoming view is made visible before the animator starts, the reverse of the order
        // in TreasureBoxSwapDelayListener.
        fadeInView.setVisibility(View.VISIBLE);
        animator.setDuration(200).start();
    }
}
