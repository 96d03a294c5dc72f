/*
 * When slide-in finishes, starts the slide-out, whose own delay keeps the bulletin still, and
 * starts the marquee scroll if the text needs it.
 */
package com.torrovex.video.chat.presenter.bulletin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.callback.DensityUtil;

public class MarqueeSlideEndListener extends AnimatorListenerAdapter {
    public final MarqueeLayoutListener layoutListener;

    public MarqueeSlideEndListener(MarqueeLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layoutListener.presenter.slideOutAnimator != null) {
            layoutListener.presenter.slideOutAnimator.start();
        }

        // Screen width minus 20 dp, the same margin that caps the slide distance; the scroll
        // starts only when marquee.shouldScroll accepts this length.
        int scrollLength = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(20);
        if (layoutListener.presenter.marquee != null && layoutListener.presenter.marquee.shouldScroll(scrollLength)) {
            layoutListener.presenter.marquee.start(2, scrollLength, null);
        }
    }
}
