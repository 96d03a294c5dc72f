package app.banner2;

import android.animation.ValueAnimator;

import com.app.widget.banner.AvatarIndicator;
import com.app.widget.gamebanner.FeatureGameBanner;

/**
 * Keeps the avatar indicator for use by the card event callbacks.
 */
public class AvatarIndicatorBinder implements FeatureGameBanner.OnCardEventListener {

    public final AvatarIndicator indicator;

    public AvatarIndicatorBinder(AvatarIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Each banner page change slides the front avatars along; at the end the listener moves the
     * front avatar behind the others.
     */
    @Override
    public void onPageSelected(int position) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new IndicatorAnimatorUpdate(indicator));
        animator.addListener(new IndicatorAnimatorListener(indicator));
        indicator.animator = animator;
        animator.start();
    }
}
