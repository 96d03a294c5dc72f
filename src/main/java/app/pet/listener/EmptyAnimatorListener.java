/*
 * Adapter with no-op repeat and cancel callbacks, so subclasses implement only start and end.
 */
package app.pet.listener;

import android.animation.Animator;

public abstract class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
