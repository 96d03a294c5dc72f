/*
 * Shrinks ChatFraAudioUplive's countDownView evenly on both axes as its animator advances.
 */
package com.torrovex.video.chat.activity;

import android.animation.ValueAnimator;

public class AudioUpliveScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final ChatFraAudioUplive uplive;

    public AudioUpliveScaleListener(ChatFraAudioUplive activity) {
        this.uplive = activity;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The scale is 1 − 2v/3. A value of 0 gives full size, 0.5 gives about 0.67, and 1 gives
        // one third.
        float value = ((Float)animation.getAnimatedValue()).floatValue();
        uplive.countDownView.setScaleX(1.0F - value * 2.0F / 3.0F);
        uplive.countDownView.setScaleY(1.0F - value * 2.0F / 3.0F);
    }
}
