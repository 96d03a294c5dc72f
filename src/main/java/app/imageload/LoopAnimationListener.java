/*
 * Restarts a stored animation on an image view each time an animation ends, first setting the view
 * back to a fixed image resource.
 */
package app.imageload;

import android.view.animation.Animation;

import com.app.live.discover.viewholder.DiscoverProvider;
import com.app.view.LMCommonImageView;

public class LoopAnimationListener implements Animation.AnimationListener {
    public final LMCommonImageView imageView;
    public final int resId;
    public final Animation animation;

    public LoopAnimationListener(DiscoverProvider discoverProvider, LMCommonImageView view, int i, Animation animation2) {
        this.imageView = view;
        this.resId = i;
        this.animation = animation2;
    }

    @Override
    public void onAnimationStart(Animation animation2) {
    }

    @Override
    public void onAnimationEnd(Animation animation2) {
        // If this listener is attached to the stored animation, every end starts it again, so the
        // animation repeats with no end of its own.
        this.imageView.setImageResource(this.resId);
        this.imageView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation2) {
    }
}
