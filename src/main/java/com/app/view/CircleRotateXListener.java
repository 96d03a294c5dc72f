package com.app.view;

import android.animation.ValueAnimator;

public class CircleRotateXListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleRotateLoadingView loadingView;

    public CircleRotateXListener(CircleRotateLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float frac = (float) animation.getAnimatedValue();
        // Moves from centerX by defaultRadiusValue scaled by the animated value; with centerX 10, distance
        // 40 and value 0.5, x is 30.
        float xPos = loadingView.centerX + loadingView.defaultRadiusValue * frac;
        loadingView.ballOne.setCenterX(xPos);
        loadingView.invalidate();
    }
}
