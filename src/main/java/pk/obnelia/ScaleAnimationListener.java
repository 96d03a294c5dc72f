/*
 * Per-frame update that scales the owner's win count text to the animated value and fades it as
 * the value grows.
 */
package pk.obnelia;

import android.animation.ValueAnimator;

public class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RendaBexView owner;

    public ScaleAnimationListener(RendaBexView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float val = (Float) valueAnimator.getAnimatedValue();
        this.owner.winCountText.setScaleX(val);
        this.owner.winCountText.setScaleY(val);
        // Alpha is 2 minus half the value. At 2 the text is double size at alpha 1, and at 4 the
        // alpha reaches 0.
        this.owner.winCountText.setAlpha(2f - val * 0.5f);
    }
}
