/*
 * Each time an animation ends, starts either the fragment's primary or its secondary animator set
 * after 500 ms. The choice follows the fragment's usePrimaryAnimator flag.
 */
package quadelio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftAnimatorSwitchListener extends AnimatorListenerAdapter {
    public final ChatGiftFragmentV2 fragment;

    public GiftAnimatorSwitchListener(ChatGiftFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The flag is read when the animation ends, not when the listener was made, so changing it
        // changes which set runs next. If the chosen set is null, nothing starts.
        if (fragment.usePrimaryAnimator) {
            AnimatorSet primary = fragment.primaryAnimator;

            if (primary != null) {
                primary.setStartDelay(500L);
                fragment.primaryAnimator.start();
            }
        } else {
            AnimatorSet secondary = fragment.secondaryAnimator;

            if (secondary != null) {
                secondary.setStartDelay(500L);
                fragment.secondaryAnimator.start();
            }
        }
    }
}
