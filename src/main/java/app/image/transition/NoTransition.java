/*
 * Does nothing and returns false; EMPTY is one shared instance, and EMPTY_FACTORY returns it for
 * every request.
 */
package app.image.transition;

public class NoTransition<R> implements Transition<R>{
    /**
     * One instance serves every resource type because display never touches its arguments.
     */
    public static final NoTransition<?> EMPTY = new NoTransition<>();
    public static final TransitionFactory<?> EMPTY_FACTORY = new NoTransitionFactory<>();

    public NoTransition() {
        super();
    }

    @Override
    public boolean display(R resource, TransitionTarget target) {
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        public NoTransitionFactory() {
            super();
        }

        @Override
        public Transition<R> getTransition(boolean skipAnimation, boolean enableAnim) {
            return (Transition<R>) NoTransition.EMPTY;
        }
    }
}
