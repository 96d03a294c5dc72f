package com.app.view;

import android.animation.ValueAnimator;

/**
 * Drives the fly of a {@link TextFlyLayout}'s text: the animated value (0 to 1) is the share of
 * the content width the text stands out from the right edge, so 0 hides it and 1 shows it whole.
 * The mode tells the fold (1) from the fly out ({@link TextFlyLayout#DEFAULT_FLAGS}); both move
 * the text the same way.
 */
public class TextFlyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextFlyLayout flyLayout;
    public final int mode;

    public TextFlyAnimatorListener(TextFlyLayout flyLayout, int mode) {
        this.flyLayout = flyLayout;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        flyLayout.flyOffset = (int) (flyLayout.contentWidth * value);
        flyLayout.requestLayout();
    }
}
