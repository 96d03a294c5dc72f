/*
 * Keeps a PetDragLayout disabled for the life of one animation, flipping isEnable off at start and
 * back on at end or cancel.
 */
package app.pet.listener;

import android.animation.Animator;

import com.torrovex.video.chat.pet.PetDragLayout;

public class PetDragFlagListener3 implements Animator.AnimatorListener {
    public final PetDragLayout layout;

    public PetDragFlagListener3(PetDragLayout dragLayout) {
        this.layout = dragLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {

        this.layout.isEnable = false;

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        this.layout.isEnable = true;

    }

    @Override
    public void onAnimationCancel(Animator animator) {

        // Cancel also re-enables, so stopping the animation early never leaves dragging switched
        // off.
        this.layout.isEnable = true;

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
