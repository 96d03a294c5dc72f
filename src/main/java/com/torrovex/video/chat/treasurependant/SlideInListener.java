/*
 * Runs after BoxScaleListener's scale. If the pendant is still visible, it shows the small box and
 * countdown and slides both up from 400 pixels below into place over 100 ms.
 */
package com.torrovex.video.chat.treasurependant;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideInListener extends TreasurePendantBoxView.SimpleAnimationListener {

    public final TreasurePendantBoxView view;

    public SlideInListener(TreasurePendantBoxView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.getVisibility() == View.VISIBLE) {
            view.smallBoxView.setVisibility(View.VISIBLE);
            view.countDownView.setVisibility(View.VISIBLE);
            // One TranslateAnimation instance is set on both views so they move in step.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 400, 0);
            translateAnimation.setDuration(100);
            view.smallBoxView.setAnimation(translateAnimation);
            view.countDownView.setAnimation(translateAnimation);
            translateAnimation.startNow();
        }
    }
}
