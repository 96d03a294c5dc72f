/*
 * When the animation it listens to ends, hides the outgoing view, starts the given animator with a
 * 200 ms duration, and then shows the incoming view. The presenter argument is not kept.
 */
package app.treasure.box;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.torrovex.video.chat.presenter.mixedtreasurebox.MixedTreasureBoxPresenter;

public class TreasureBoxSwapDelayListener extends AnimatorListenerAdapter {
    public final ObjectAnimator animator;
    public final View fadeInView;
    public final View fadeOutView;

    public TreasureBoxSwapDelayListener(MixedTreasureBoxPresenter present, View fadeOutView, ObjectAnimator animator, View fadeInView) {
        this.fadeOutView = fadeOutView;
        this.animator = animator;
        this.fadeInView = fadeInView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fadeOutView.setVisibility(View.INVISIBLE);
        // setDuration returns the animator itself, so the duration is reset to 200 ms on every end
        // before start. The incoming view becomes visible only after start is called.
        animator.setDuration(200).start();
        fadeInView.setVisibility(View.VISIBLE);
    }
}
