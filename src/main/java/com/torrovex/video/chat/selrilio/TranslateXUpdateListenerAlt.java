/*
 * Moves the view horizontally by each frame's animated value, which must be a Float or the cast
 * fails.
 */
package com.torrovex.video.chat.selrilio;

import android.animation.ValueAnimator;
import android.view.View;

public class TranslateXUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public TranslateXUpdateListenerAlt(GiftAnimator.PopupHolder holder, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (Float) animation.getAnimatedValue();
        // When the view is null, frames are read and then dropped.
        if (view != null) {
            view.setTranslationX(x);
        }
    }
}
