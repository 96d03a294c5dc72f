/*
 * A text view that pulses: two infinitely repeating 500 ms animators run together, one stretching
 * horizontal scale from 1 to 20 and one fading alpha from 1 to 0, each then restarting. start and
 * stop check the running flag, so a repeated call does nothing. Detaching from the window stops
 * the animation.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ShortLoadingView extends TextView {

    public AnimatorSet animatorSet;
    public ArrayList<Animator> animators;
    public boolean running = false;

    public ShortLoadingView(Context context) {
        super(context);
    }

    public ShortLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    public ShortLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    public final void initAnimators(){
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();

        // The property name is resolved by reflection to the view's setScaleX setter.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "ScaleX", 1f, 20f);
        scaleXAnimator.setRepeatCount(Animation.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnimator.setDuration(500);
        animators.add(scaleXAnimator);

        // Despite its variable name, this animator drives alpha rather than vertical scale.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "Alpha", 1f, 0f);
        scaleYAnimator.setRepeatCount(Animation.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnimator.setDuration(500);
        animators.add(scaleYAnimator);

        animatorSet.playTogether(animators);
    }

    public boolean isRunning() {
        return running;
    }

    public void start(){
        if (!isRunning()){
            animatorSet.start();
            running = true;
        }
    }

    public void stop(){
        if (isRunning()){
            // end() moves the animators to their end values rather than leaving them mid-cycle.
            animatorSet.end();
            running = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the infinite animators from running after the view has left the
        // window.
        stop();
    }
}
