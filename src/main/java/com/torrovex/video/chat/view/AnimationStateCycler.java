/*
 * Holds one shared animation listener that tracks a numbered state from 1 to 4. When an animation
 * ends in state 1 it calls its StateListener with true, and in state 3 with false. Callers reach
 * the single instance through SingletonHolder, so all of them share the same state and listener
 * fields.
 */
package com.torrovex.video.chat.view;

import android.view.animation.Animation;

public class AnimationStateCycler implements Animation.AnimationListener {
    private static final int STATE_FADE_IN = 1;
    private static final int STATE_APPEAR = 2;
    private static final int STATE_FADE_OUT = 3;
    private static final int STATE_CLEANUP = 4;
    /**
     * Must be set before an animation ends in state 1 or 3, because onAnimationEnd calls it
     * without a null check.
     */
    public StateListener listener;
    public int state = STATE_FADE_IN;


    /**
     * The nested holder class is initialized only on first access, so the JVM's class
     * initialization creates the instance lazily.
     */
    public static final class SingletonHolder {
        public static final AnimationStateCycler INSTANCE = new AnimationStateCycler();
    }

    private AnimationStateCycler() {
    }

    public interface StateListener {
         void onStateChange(boolean isFadeIn);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 达到第四阶段，循环到第1阶段
        if (state == STATE_FADE_IN) {
            listener.onStateChange(true);
            throw null;
        } else if (state == STATE_APPEAR) {
            throw null;
        } else if (state == STATE_FADE_OUT) {
            listener.onStateChange(false);
            throw null;
        } else if (state == STATE_CLEANUP) {
            throw null;
        }

        // Steps forward one state, and any value above 4 wraps back to 1.
        int newState = state + 1;
        if (newState > STATE_CLEANUP) {
            newState = STATE_FADE_IN;
        }
        state = newState;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
