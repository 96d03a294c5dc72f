/*
 * Shrinks the host's countdown image on both axes as its animator advances.
 */
package pk.obnelia;

import android.animation.ValueAnimator;

public class PkCountdownScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final RendaBexView host;

    public PkCountdownScaleListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or the cast throws. A value v from 0 to 1 maps
        // to a scale from 1 down to 1/3; v = 0.5 gives about 0.67.
        float scale = 1f - ((((Float) animator.getAnimatedValue()) * 2f) / 3f);
        this.host.countDownImage.setScaleX(scale);
        this.host.countDownImage.setScaleY(scale);
    }
}
