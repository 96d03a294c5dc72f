/*
 * Moves the loading view's second ball horizontally to centerX plus defaultRadiusValue times the
 * animator's current value; it calls no invalidate, so the new position appears on the next
 * redraw.
 */
package com.app.view;

import android.animation.ValueAnimator;

public class CircleRotateYListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircleRotateLoadingView loadingView;

    public CircleRotateYListener(CircleRotateLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float frac = (float) animation.getAnimatedValue();
        float xPos = loadingView.centerX + loadingView.defaultRadiusValue * frac;
        loadingView.ballTwo.setCenterX(xPos);
    }
}
