/*
 * Copies an animator's named scaleX and scaleY values onto the UI control's PK image on every
 * frame.
 */
package y2;

import android.animation.ValueAnimator;

import com.app.game.pk.rendabex_nonscreen.PKNonScreenUIControl;

public class ScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final PKNonScreenUIControl control;

    public ScaleListener(PKNonScreenUIControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must carry values named exactly "scaleX" and "scaleY"; a missing one
        // unboxes as null and throws.
        float scaleX = (Float) animation.getAnimatedValue("scaleX");
        float scaleY = (Float) animation.getAnimatedValue("scaleY");
        control.pkImageView.setScaleX(scaleX);
        control.pkImageView.setScaleY(scaleY);
    }
}
