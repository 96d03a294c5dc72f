/*
 * Per-frame listener for a ValueAnimator tied to an AnchorBottomLayout. While the layout's
 * sizeEnabled flag is set, it unboxes the animated value, which must be an Integer.
 */
package com.app.user.view;

import android.animation.ValueAnimator;

public class AnchorBottomHeightListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnchorBottomLayout layout;

    public AnchorBottomHeightListener(AnchorBottomLayout layout) {
        this.layout = layout;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (layout.sizeEnabled) {
            ((Integer) animator.getAnimatedValue()).intValue();
        }
    }



}
