/*
 * Moves a view sideways on each animation frame by copying the animator's current value into the
 * view's translationX.
 */
package com.app.user.view;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewTranslationXAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View targetView;

    public ViewTranslationXAnimationListener(PopupWindowHolder popupWindowHolder, View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator such as ValueAnimator.ofFloat, because an Integer value
        // would throw ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        if (targetView != null) {
            targetView.setTranslationX(value);
        }
    }
}
