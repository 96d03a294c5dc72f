/*
 * Moves the bulletin layout during slide-in: each frame's value, from the slide distance down to
 * 0, becomes the layout's translationX; a null layout skips the frame.
 */
package com.torrovex.video.chat.presenter.bulletin;

import android.animation.ValueAnimator;

public class MarqueeSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MarqueeLayoutListener layoutListener;

    public MarqueeSlideUpdateListener(MarqueeLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translationX = (Float) animation.getAnimatedValue();
        if (layoutListener.presenter.layout != null) {
            layoutListener.presenter.layout.setTranslationX(translationX);
        }
    }
}
