/*
 * FrameLayout that spins itself endlessly while visible. onFinishInflate creates a 1.2 s linear 0
 * to 360 degree rotation animator on the view's own rotation, repeating forever.
 * onVisibilityChanged starts it on VISIBLE and ends it otherwise, and onDetachedFromWindow ends
 * it. A view built in code without inflation gets no animator from this class and never spins.
 */
package com.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * description:
 * 带有旋转动画的加载view
 */

public class ThreeAreaLoadingView extends FrameLayout {
    public ObjectAnimator rotationAnimator;

    public ThreeAreaLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThreeAreaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            // end() stops the infinite repeat and leaves rotation at the animator's end value.
            rotationAnimator.end();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The guard keeps a second inflate callback from replacing a running animator.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setDuration(1200);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback fires for this view and its ancestors and may arrive before
        // onFinishInflate, hence the null checks; hiding a parent also stops the spin.
        if (visibility == VISIBLE) {
            if (rotationAnimator != null && !rotationAnimator.isRunning()) {
                // start() begins again from 0 degrees rather than resuming.
                rotationAnimator.start();
            }
        } else {
            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                rotationAnimator.end();
            }
        }
    }

}
