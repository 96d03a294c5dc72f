/*
 * When an animation ends, this listener asks the animator to play the hit animation and then start
 * the panel animation, both for the slot it was built with.
 */
package app.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torrovex.video.chat.selrilio.GiftAnimator;

public class AnimEndListener extends AnimatorListenerAdapter {
    public final GiftAnimator animator;
    /**
     * Slot index passed unchanged to both animator calls.
     */
    public final int slot;

    public AnimEndListener(GiftAnimator animator, int slot) {
        this.animator = animator;
        this.slot = slot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animator.playHitAnim(slot);
        animator.startPanelAnim(slot);
    }
}
