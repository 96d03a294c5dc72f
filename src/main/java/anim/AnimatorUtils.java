package anim;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Small helpers for the recorder's animators.
 */
public class AnimatorUtils {

    /** Progress and countdown animators run at an even pace. */
    public static void setInterpolator(ValueAnimator animator) {
        if (animator != null) {
            animator.setInterpolator(new LinearInterpolator());
        }
    }
}
