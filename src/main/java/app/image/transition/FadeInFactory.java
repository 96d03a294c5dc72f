/*
 * Hands out one lazily created FadeInTransition when animation is wanted, and the shared
 * NoTransition.EMPTY otherwise.
 */
package app.image.transition;

public class FadeInFactory<R> implements TransitionFactory<R> {

    public final FadeInTransition.FadeConfig config;
    public Transition<R> cached;

    public FadeInFactory(FadeInTransition.FadeConfig config) {
        super();
        this.config = config;
    }

    @Override
    public Transition<R> getTransition(boolean skipAnimation, boolean enableAnim) {
        // Only skipAnimation false together with enableAnim true yields the fade, and later calls
        // reuse the same instance.
        if(!skipAnimation && (enableAnim)) {
            if(this.cached == null) {
                this.cached = new FadeInTransition<>(this.config);
            }

            return this.cached;
        }

        return (Transition<R>) NoTransition.EMPTY;
    }
}
