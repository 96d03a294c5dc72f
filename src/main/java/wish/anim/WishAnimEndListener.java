/*
 * Calls WishAnimationLayout.swapLayouts when a layout animation finishes or is cancelled.
 */
package wish.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torrovex.video.chat.presenter.wishlist.view.WishAnimationLayout;

public class WishAnimEndListener extends AnimatorListenerAdapter {

    public final WishAnimationLayout layout;

    public WishAnimEndListener(WishAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Cancel runs the same swap as end, so stopping the animation early still performs it.
        WishAnimationLayout.swapLayouts(layout);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        WishAnimationLayout.swapLayouts(layout);
    }
}
