/*
 * Attached to the pointer animator set built in PetPointerStartRunnable mode 0, it starts the next
 * pointer movement when that set ends.
 */
package app.pet.listener;

import android.animation.Animator;

import com.torrovex.video.chat.pet.PetPointerGuideView;

import app.callback.DensityUtil;

public class PetPointerStartListener implements Animator.AnimatorListener {
    public final PetPointerGuideView guideView;

    public PetPointerStartListener(PetPointerGuideView pointerGuideView) {
        this.guideView = pointerGuideView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Passes 1.0 and 0.9 twice, then 0 and -25 dp twice, the same values as
        // PetPointerStartRunnable mode 0 but in the opposite order. This also runs after a cancel,
        // because Android calls onAnimationEnd then too.
        this.guideView.animatePointer(1.0F, 0.9f, 1.0F, 0.9f, 0.0F, DensityUtil.dpToPx(-25.0F), 0.0F, DensityUtil.dpToPx(-25.0F));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
