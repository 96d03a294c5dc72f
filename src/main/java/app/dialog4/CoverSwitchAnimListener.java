/*
 * Performs the opposite swap for the cover dialog when the attached view animation starts. The
 * rule layout fades out over 250 ms and then back in over another 250 ms. At the moment the
 * fade-out reaches zero alpha, the root layout is hidden and the rule layout and web back button
 * are shown, so the rule panel fades in where the root panel was.
 */
package app.dialog4;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.app.live.activity.dialog.UploadCoverDialog;

public class CoverSwitchAnimListener implements Animation.AnimationListener {
    public final UploadCoverDialog dialog;

    public CoverSwitchAnimListener(UploadCoverDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.dialog.ruleLayout, View.ALPHA, new float[]{1.0f, 0.0f});
        fadeOut.setDuration(250L);
        fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float value = (Float) valueAnimator.getAnimatedValue();
                // The swap happens on the update whose animated alpha is exactly 0.0, the
                // fade-out's end value, so the panels change while nothing is visible.
                if (value == 0.0f && CoverSwitchAnimListener.this.dialog.rootLayout != null && CoverSwitchAnimListener.this.dialog.ruleLayout != null) {
                    CoverSwitchAnimListener.this.dialog.rootLayout.setVisibility(View.GONE);
                    CoverSwitchAnimListener.this.dialog.ruleLayout.setVisibility(View.VISIBLE);
                    CoverSwitchAnimListener.this.dialog.webBackButton.setVisibility(View.VISIBLE);
                }
            }
        });
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.dialog.ruleLayout, View.ALPHA, new float[]{0.0f, 1.0f});
        fadeIn.setDuration(250L);
        AnimatorSet animSet = new AnimatorSet();
        // The two 250 ms steps add up to the 500 ms that UploadCoverClickListener gives the flip
        // animation this listener is attached to.
        animSet.playSequentially(fadeOut, fadeIn);
        animSet.start();
    }
}
