/*
 * Turns a ValueAnimator's progress into a TextFlyLayout offset: each frame the animated Float is
 * multiplied by the layout's contentWidth, stored as flyOffset and followed by requestLayout so
 * the layout measures again with it; mode, fixed at construction, picks the switch branch.
 */
package com.app.view;

import android.animation.ValueAnimator;

public final class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextFlyLayout layout;

    public FlyUpdateListener(TextFlyLayout textFlyLayout, int n) {
        this.mode = n;
        this.layout = textFlyLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Every mode scales the layout's size by the animated fraction
        switch (this.mode) {
            case 0: {
                TextFlyLayout layout = this.layout;
                // The animator must produce Float values; any other value type makes this cast
                // throw ClassCastException.
                float fraction = (Float) valueAnimator.getAnimatedValue();
                // Truncates toward zero, e.g. contentWidth 300 at fraction 0.5 gives 150;
                // requestLayout applies the new size.
                layout.flyOffset = (int) (layout.contentWidth * fraction);
                layout.requestLayout();
                return;
            }
            default: {
                TextFlyLayout layout = this.layout;
                float fraction = (Float) valueAnimator.getAnimatedValue();
                layout.flyOffset = (int) (layout.contentWidth * fraction);
                layout.requestLayout();
                return;
            }
        }
    }
}
