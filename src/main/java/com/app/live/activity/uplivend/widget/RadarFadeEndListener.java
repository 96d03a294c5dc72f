/*
 * Posts the radar view's notifyAnimationEnd task to the view's message queue once the animation
 * ends, so it runs after the animator callback returns.
 */
package com.app.live.activity.uplivend.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RadarFadeEndListener extends AnimatorListenerAdapter {

    public final RadarView radarView;

    public RadarFadeEndListener(RadarView view) {
        radarView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        radarView.post(radarView.notifyAnimationEnd);
    }
}
