package com.app.anim;

import android.animation.ValueAnimator;

import app.gift.ComboGiftView;

/**
 * The combo gift view's 5-second countdown (0..5000): the value goes to the view's progress bar;
 * once full, the combo ends (the view resets: hidden, its gift and count cleared), so the next send
 * starts a new one. kind names the caller's countdown (2 for the combo gift view).
 */
public final class ComboProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ComboGiftView view;
    public final int kind;

    public ComboProgressUpdater(ComboGiftView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (view.progressBar != null) {
            view.progressBar.setProgress(value);
        }
        if (value >= 5000) {
            view.reset();
        }
    }
}
