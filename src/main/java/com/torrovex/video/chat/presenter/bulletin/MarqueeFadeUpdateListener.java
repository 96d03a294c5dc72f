/*
 * Moves the bulletin layout during slide-out: each frame's value, from 0 down to minus the slide
 * distance, becomes the layout's translationX; a null layout skips the frame.
 */
package com.torrovex.video.chat.presenter.bulletin;

import android.animation.ValueAnimator;

public class MarqueeFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MarqueeLayoutListener layoutListener;

    public MarqueeFadeUpdateListener(MarqueeLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translationX = (float) animation.getAnimatedValue();
        if (layoutListener.presenter.layout != null) {
            layoutListener.presenter.layout.setTranslationX(translationX);
        }
    }
}
