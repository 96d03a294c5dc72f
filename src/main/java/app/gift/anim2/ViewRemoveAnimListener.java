/*
 * After an animation ends, removes one of the two nine-gift views from the animation layer and
 * finishes that slot. Slot 1 selects the first view; any other slot selects the second.
 */
package app.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torrovex.video.chat.selrilio.GiftAnimator;

public class ViewRemoveAnimListener extends AnimatorListenerAdapter {
    public final GiftAnimator animator;
    public final int slot;

    public ViewRemoveAnimListener(GiftAnimator animator, int slot) {
        this.animator = animator;
        this.slot = slot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            View view;
            if (slot == 1) {
                view = animator.nineGiftView1;
            } else {
                view = animator.nineGiftView2;
            }
            // Any exception from the removal is swallowed, so finishSlot below still runs.
            animator.animationLayer.removeView(view);
        } catch (Exception e) {
        }
        animator.finishSlot(slot);
    }
}
