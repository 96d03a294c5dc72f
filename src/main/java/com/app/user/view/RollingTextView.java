/*
 * TextView that shows an integer and can count to a new value with a linear 1500 ms animation. The
 * ObjectAnimator drives the "number" property, so each frame calls setNumber, which stores the
 * value and sets the text. Attaching, detaching or any visibility change cancels a running
 * animation.
 */
package com.app.user.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class RollingTextView extends TextView {

    public ObjectAnimator animator;

    public int fromNumber;

    public int toNumber;

    public int number;

    public long animDuration;

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNumber() {
        return number;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setNumber(int number) {
        this.number = number;
        setText(number + "");
    }

    public void setTextNumWithAnim(int number) {
        // Returns early when the new value equals the last target. Because toNumber starts at 0, a
        // first call with 0 does nothing.
        if (number == this.toNumber) {
            return;
        }
        if (this.animator != null) {
            // A running animation is cancelled before it is replaced, so only one animator updates
            // the text at a time.
            this.animator.cancel();
        }
        this.toNumber = number;
        this.animDuration = 1500L;
        // Starts from whatever fromNumber currently holds; this method never updates fromNumber.
        this.animator = ObjectAnimator.ofInt(this, "number", fromNumber, toNumber);
        this.animator.setDuration(animDuration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addListener(new RollingTextAnimatorListener(this));
        this.animator.start();
    }
}
