/*
 * Fades a target view from transparent to opaque over the duration held in its config, and always
 * returns false.
 */
package app.image.transition;

import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.Objects;

/**
 * 淡入动画
 */
public class FadeInTransition<R> implements Transition<R> {

    public final FadeConfig config;

    public FadeInTransition(FadeConfig cfg) {
        super();
        this.config = cfg;
    }

    @Override
    public boolean display(R resource, TransitionTarget target) {
        View view = ((ViewTarget)target).view;
        // A null view is skipped; clearAnimation stops any running animation before the new one
        // starts.
        if(view != null) {
            view.clearAnimation();
            AlphaAnimation animation = new AlphaAnimation(0f,1f);
            // The config must be a MultiTransitionFactory.FadeDuration; any other FadeConfig makes
            // this cast throw.
            MultiTransitionFactory.FadeDuration duration = (MultiTransitionFactory.FadeDuration)this.config;
            Objects.requireNonNull(duration);
            animation.setDuration(duration.duration);
            view.startAnimation(animation);
        }

        return false;
    }

    public interface FadeConfig {
    }
}
