/*
 * Picks a transition: NoTransition.EMPTY when animation is skipped, otherwise one of two cached
 * CrossFadeTransitions whose fallback comes from a 300 ms fade-in factory.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;

/**
 * 根据参数选择交叉淡入或无动画的过渡
 */
public class MultiTransitionFactory<T extends Drawable> implements TransitionFactory<T> {
    /**
     * Concrete FadeConfig that FadeInTransition reads its duration from, passed in milliseconds to
     * setDuration.
     */
    public static class FadeDuration implements FadeInTransition.FadeConfig {
        public final int duration;

        public FadeDuration(int dur) {
            super();
            this.duration = dur;
        }
    }

    public final FadeInFactory<T> fadeCache = new FadeInFactory<>(new FadeDuration(300));
    public CrossFadeTransition<T> crossFadeCache;
    public CrossFadeTransition<T> noAnimationCache;

    public MultiTransitionFactory() {
        super();
    }

    @Override
    public Transition<T> getTransition(boolean skipAnimation, boolean enableAnim) {
        // With enableAnim true, the cross-fade falls back to FadeInTransition, so a first image
        // fades in. With enableAnim false, it wraps NoTransition.EMPTY, so a first image appears
        // at once while a replaced image still cross-fades.
        if(!skipAnimation) {
            if(!enableAnim) {
                if(this.noAnimationCache == null) {
                    this.noAnimationCache = new CrossFadeTransition<>(this.fadeCache.getTransition(false, false), 300);
                }

                return this.noAnimationCache;
            }

            if(this.crossFadeCache == null) {
                this.crossFadeCache = new CrossFadeTransition<>(this.fadeCache.getTransition(false, true), 300);
            }

            return this.crossFadeCache;
        }

        return (Transition<T>) NoTransition.EMPTY;
    }
}
