/*
 * On every frame, copies the animator's current scaleX and scaleY values onto the host's
 * non-screen image.
 */
package pk.obnelia;

import android.animation.ValueAnimator;

public class PkScaleAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final RendaBexView host;

    public PkScaleAnimListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must animate float properties named exactly scaleX and scaleY. A missing
        // name returns null, and unboxing that null throws.
        float scaleX = (Float) animator.getAnimatedValue("scaleX");
        float scaleY = (Float) animator.getAnimatedValue("scaleY");
        this.host.nonscreenImage.setScaleX(scaleX);
        this.host.nonscreenImage.setScaleY(scaleY);
    }
}
