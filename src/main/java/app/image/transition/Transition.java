/*
 * Displays a resource on a target and returns a boolean result; TransitionTarget is a marker type.
 */
package app.image.transition;

public interface Transition<R> {
    public interface TransitionTarget {
    }

    boolean display(R resource, TransitionTarget target);
}
