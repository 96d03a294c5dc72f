/*
 * Ends the big-box stage and starts the expanded pendant. When the animation it listens to ends,
 * it hides the small box, countdown and big box and shows rootLayout. It then scales rootLayout
 * from half size to full size around its centre over 200 ms and hands over to SlideInListener.
 */
package com.torrovex.video.chat.treasurependant;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class BoxScaleListener extends TreasurePendantBoxView.SimpleAnimationListener {

    public final TreasurePendantBoxView view;

    public BoxScaleListener(TreasurePendantBoxView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.smallBoxView.setVisibility(View.GONE);
        view.countDownView.setVisibility(View.GONE);
        view.rootLayout.setVisibility(View.VISIBLE);
        view.bigBoxView.setVisibility(View.GONE);

        Animation scale2 = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(200);
        view.rootLayout.clearAnimation();
        view.rootLayout.setAnimation(scale2);
        scale2.startNow();
        scale2.setAnimationListener(new SlideInListener(view));
    }
}
