/*
 * Finishes the radar's main animation by pinning progress at 1 and redrawing. If maxIndex is set,
 * it then plays a five-step animator sequence, and the end notification is posted only when that
 * sequence finishes. With no max entry it notifies at once.
 */
package com.app.live.activity.uplivend.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class RadarPulseEndListener extends AnimatorListenerAdapter {

    public final RadarView radarView;

    public RadarPulseEndListener(RadarView view) {
        radarView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        radarView.animationProgress = 1;
        radarView.invalidate();
        // With maxIndex at -1 there is nothing to pulse, so the end task is posted directly.
        if (radarView.maxIndex == -1) {
            radarView.post(radarView.notifyAnimationEnd);
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The values step 1, 1.2, 0.8, 1.2, 0.8 and back to 1, one animator per leg, played
        // strictly in order.
        animatorSet.playSequentially(radarView.createAnimator(1,1.2f),
                radarView.createAnimator(1.2f,0.8f),
                radarView.createAnimator(0.8f,1.2f),
                radarView.createAnimator(1.2f,0.8f),
                radarView.createAnimator(0.8f,1));
        animatorSet.addListener(new RadarFadeEndListener(radarView));
        animatorSet.start();
        // The flag is raised only on the pulse path.
        radarView.scaleMaxLabel = true;
    }
}
