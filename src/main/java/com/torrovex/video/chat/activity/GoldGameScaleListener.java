/*
 * Shrinks ChatFraGoldGameUpLive's countDownView evenly on both axes as its animator runs.
 */
package com.torrovex.video.chat.activity;

import android.animation.ValueAnimator;

public class GoldGameScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ChatFraGoldGameUpLive live;

    public GoldGameScaleListener(ChatFraGoldGameUpLive live) {
        this.live = live;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The scale is 1 − 2v/3. A value of 0 keeps full size, and 1 ends at one third.
        float value = ((Float)animation.getAnimatedValue()).floatValue();
        live.countDownView.setScaleX(1.0F - value * 2.0F / 3.0F);
        live.countDownView.setScaleY(1.0F - value * 2.0F / 3.0F);
    }
}
