package com.torrovex.video.chat.presenter.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End listener of one header view's slide: once a hiding slide (reverse) ends, the view is gone.
 */
public class HeaderAnimatorListener extends AnimatorListenerAdapter {

    public final HeaderAnimationFactory factory;
    public final boolean reverse;
    public final View view;

    public HeaderAnimatorListener(HeaderAnimationFactory factory, boolean reverse, View view) {
        this.factory = factory;
        this.reverse = reverse;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.reverse) {
            this.view.setVisibility(View.GONE);
        }
    }
}
