/*
 * A runnable for posting with a delay: it writes state 3 for a slot and then finishes that slot on
 * the animator. The state is set before finishSlot is called.
 */
package app.gift.anim2;

import com.torrovex.video.chat.selrilio.GiftAnimator;

public class DelayedAnimRunnable implements Runnable {
    public final GiftAnimator animator;
    public final int slot;

    public DelayedAnimRunnable(GiftAnimator animator, int slot) {
        this.animator = animator;
        this.slot = slot;
    }

    @Override
    public void run() {
        animator.setSlotState(slot, 3);
        animator.finishSlot(slot);
    }
}
