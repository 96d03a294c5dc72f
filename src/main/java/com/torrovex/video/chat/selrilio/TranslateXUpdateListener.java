/*
 * Copies each frame's animated value into the view's horizontal translation; the animator must
 * produce Float values or the cast fails.
 */
package com.torrovex.video.chat.selrilio;

import android.animation.ValueAnimator;
import android.view.View;

public class TranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public TranslateXUpdateListener(GiftAnimator.PopupHolder holder, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (Float) animation.getAnimatedValue();
        // With a null view, every frame is read and then ignored.
        if (view != null) {
            view.setTranslationX(x);
        }
    }
}
