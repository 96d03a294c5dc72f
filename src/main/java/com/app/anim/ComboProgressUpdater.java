package com.app.anim;

import android.animation.ValueAnimator;
import android.view.View;

import app.gift.ComboGiftView;

/**
 * The combo gift view's 5-second countdown (0..5000): the value goes to the view's progress bar;
 * once full, the bar hides and the combo count starts again from 0. kind names the caller's
 * countdown (2 for the combo gift view).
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
            if (view.progressBar != null) {
                view.progressBar.setVisibility(View.GONE);
            }
            view.comboCount = 0;
        }
    }
}
