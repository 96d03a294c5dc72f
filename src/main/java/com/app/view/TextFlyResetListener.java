/*
 * When the reset animation ends or is cancelled, restarts the layout's marquee and clears
 * animEnabled, the opposite flag value to TextFlyEndListener.
 */
package com.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TextFlyResetListener extends AnimatorListenerAdapter {
    public final TextFlyLayout flyLayout;

    public TextFlyResetListener(TextFlyLayout flyLayout) {
        this.flyLayout = flyLayout;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Both callbacks do the same two steps, so a cancelled reset leaves the layout in the same
        // state as a finished one.
        flyLayout.startMarquee();
        flyLayout.animEnabled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        flyLayout.startMarquee();
        flyLayout.animEnabled = false;
    }
}
