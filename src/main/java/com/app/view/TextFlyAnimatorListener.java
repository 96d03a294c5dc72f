package com.app.view;

import android.animation.ValueAnimator;

/**
 * Update listener of a TextFlyLayout's fly-back animation: the animated value (a Float from 1 to
 * 0) sets how much of the content is shown from the right edge, so the text slides back out.
 * kind is the caller's mode; every mode does this.
 */
public final class TextFlyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextFlyLayout layout;
    public final int kind;

    public TextFlyAnimatorListener(TextFlyLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        layout.flyOffset = (int) (layout.contentWidth * fraction);
        layout.requestLayout();
    }
}
