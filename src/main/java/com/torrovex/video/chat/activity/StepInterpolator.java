/*
 * Animation interpolator that turns smooth progress into steps; the watch-live fragment passed to
 * the constructor is not kept.
 */
package com.torrovex.video.chat.activity;

import android.view.animation.Interpolator;

public class StepInterpolator implements Interpolator {

    public StepInterpolator(ChatFraWatchLive watchLive) {

    }

    // Quantizes the progress into nine discrete steps
    @Override
    public float getInterpolation(float input) {
        int steps = 9;
        // Truncation gives ten levels from 0 to 9/9; for example, input 0.5 gives (int)4.5 = 4, so
        // 4/9 is about 0.444, and input 1.0 gives exactly 1.
        return (int)(input * steps) / (float)steps;
    }
}
