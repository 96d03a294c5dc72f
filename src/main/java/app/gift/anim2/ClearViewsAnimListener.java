/*
 * When an animation ends, this listener empties the container view and then tells the animator
 * that the slot is finished. The slot's views are therefore gone before the slot is released.
 */
package app.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.torrovex.video.chat.selrilio.GiftAnimator;

public class ClearViewsAnimListener extends AnimatorListenerAdapter {
    public final GiftAnimator animator;
    public final ViewGroup container;
    public final int slot;

    public ClearViewsAnimListener(GiftAnimator animator, ViewGroup container, int slot) {
        this.animator = animator;
        this.container = container;
        this.slot = slot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Children are removed first, so finishSlot runs against a container that is already
        // cleared.
        container.removeAllViews();
        animator.finishSlot(slot);
    }
}
