/*
 * Chains a short fade after the ripple-expand animation. When that animation ends, it builds a 50
 * ms linear int animator from 1 to 0 and lets PetPointerUpdateListener in mode 1 apply each value
 * as the ripple's alpha.
 */
package app.pet.listener;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.torrovex.video.chat.pet.PetPointerGuideView;

import app.letter.listener2.LetterViewUtils;

public class PetPointerFadeListener implements Animator.AnimatorListener {
    public final PetPointerGuideView guideView;

    public PetPointerFadeListener(PetPointerGuideView pointerGuideView) {
        this.guideView = pointerGuideView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so the fade runs either way.
        PetPointerGuideView guideView = this.guideView;
        // The new animator is stored on the guide view, replacing any fadeAnimator it held before.
        guideView.fadeAnimator = ValueAnimator.ofInt(1, 0); //让像素点渐变透明
        guideView.fadeAnimator.setDuration(50L);
        LetterViewUtils.setLinearInterpolator(guideView.fadeAnimator);
        guideView.fadeAnimator.addUpdateListener(new PetPointerUpdateListener(guideView, 1));
        guideView.fadeAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
