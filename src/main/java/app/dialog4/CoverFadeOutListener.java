/*
 * Swaps the cover dialog's rule panel back to its root panel when the attached view animation
 * starts. The rule layout fades from opaque to transparent over 250 ms. Then the root layout fades
 * from transparent to opaque over another 250 ms. When the fade-out ends, the root layout is made
 * visible and the rule layout is set to gone.
 */
package app.dialog4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.app.live.activity.dialog.UploadCoverDialog;

public class CoverFadeOutListener implements Animation.AnimationListener {

    public final UploadCoverDialog dialog;

    public CoverFadeOutListener(UploadCoverDialog _dialog) {
        dialog = _dialog;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.dialog.rootLayout, View.ALPHA, new float[]{0.0f, 1.0f});
        fadeIn.setDuration(250);
        fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }

        });
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.dialog.ruleLayout, View.ALPHA, new float[]{1.0f, 0.0f});
        fadeOut.setDuration(250);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // The swap runs 250 ms after the start, so both layouts are checked for null
                // before their visibility changes.
                if (CoverFadeOutListener.this.dialog.rootLayout != null && CoverFadeOutListener.this.dialog.ruleLayout != null) {
                    CoverFadeOutListener.this.dialog.rootLayout.setVisibility(View.VISIBLE);
                    CoverFadeOutListener.this.dialog.ruleLayout.setVisibility(View.GONE);
                }
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        // The fade-out plays first, so the root layout becomes visible only after the rule layout
        // is fully transparent.
        animSet.playSequentially(fadeOut, fadeIn);
        animSet.start();
    }

}
