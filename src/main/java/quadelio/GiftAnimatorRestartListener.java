/*
 * Animator listener that starts the fragment's primary animator set again 500 ms after an
 * animation ends. Attached to that same set, this makes it loop.
 */
package quadelio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftAnimatorRestartListener extends AnimatorListenerAdapter {
    public final ChatGiftFragmentV2 fragment;

    public GiftAnimatorRestartListener(ChatGiftFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AnimatorSet primary = this.fragment.primaryAnimator;

        if (primary != null) {
            // The 500 ms start delay stays set on the animator for later starts too.
            primary.setStartDelay(500L);
            this.fragment.primaryAnimator.start();
        }
    }
}
