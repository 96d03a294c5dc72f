/*
 * Chooses a Transition from two flags: skip animation, and animation enabled.
 */
package app.image.transition;

public interface TransitionFactory<R> {
    Transition<R> getTransition(boolean skipAnimation, boolean enableAnim);
}
