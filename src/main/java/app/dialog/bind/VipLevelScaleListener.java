/*
 * Scales the level-up dialog's level head uniformly with each animated value, making it visible
 * first.
 */
package app.dialog.bind;

import android.animation.ValueAnimator;
import android.view.View;

import com.app.user.dialog.VipLevelUpDialog;

public class VipLevelScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final VipLevelUpDialog dialog;

    public VipLevelScaleListener(VipLevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.dialog.levelHead != null) {
            // Visibility is set on every frame, so the head appears as soon as the first frame
            // arrives.
            this.dialog.levelHead.setVisibility(View.VISIBLE);
            // The values must be Float (e.g. ValueAnimator.ofFloat). X and Y get the same value,
            // so 0.5 draws the head at half size.
            this.dialog.levelHead.setScaleX(((Float) animation.getAnimatedValue()).floatValue());
            this.dialog.levelHead.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
        }
    }
}
