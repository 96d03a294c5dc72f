/*
 * Per-frame update that shrinks the owner's diamond layout and slides it toward the offset
 * (startX, startY) as the animated value rises.
 */
package pk.obnelia;

import android.animation.ValueAnimator;

public class TranslateAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RendaBexView owner;
    public final float startY;
    public final float startX;

    public TranslateAnimationListener(RendaBexView owner, float startX, float startY) {
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // At value 0 the layout is full size with no offset. At 0.5 it is half size and halfway
        // along, and at 1 it has shrunk to nothing at the full offset.
        this.owner.diamondLayout.setScaleX(1f - value);
        this.owner.diamondLayout.setScaleY(1f - value);
        this.owner.diamondLayout.setTranslationX(this.startX * value);
        this.owner.diamondLayout.setTranslationY(this.startY * value);
    }
}
