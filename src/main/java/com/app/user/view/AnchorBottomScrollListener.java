/*
 * Per-frame listener that forwards every animated Integer value to setMessageWidth on the layout.
 * Non-Integer animated values, such as those from ofFloat, make the cast throw.
 */
package com.app.user.view;

import android.animation.ValueAnimator;

public class AnchorBottomScrollListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnchorBottomLayout layout;

    public AnchorBottomScrollListener(AnchorBottomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int position = (Integer) animator.getAnimatedValue();
        layout.setMessageWidth(position);
    }

}
