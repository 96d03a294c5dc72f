/*
 * 1.8 s after the hit-text animation ends, posts message 102 on the controller's handler, which
 * starts the gift and coin fly animation.
 */
package app.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class DelayedGiftMessageListener extends AnimatorListenerAdapter {

    public final GiftAnimationController owner;

    public DelayedGiftMessageListener(GiftAnimationController owner) {
        this.owner = owner;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.handler.sendEmptyMessageDelayed(102, 1800L);
    }
}
