/*
 * Rotates the level-up dialog's flash image to each animated value.
 */
package app.dialog.bind;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.app.user.dialog.VipLevelUpDialog;

public class VipLevelRotateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VipLevelUpDialog dialog;

    public VipLevelRotateListener(VipLevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ImageView flashImage = this.dialog.flashImage;
        if (flashImage != null) {
            // The animator must produce Integer values (e.g. ValueAnimator.ofInt) or the cast
            // throws. A value of 90 sets a 90-degree rotation, and a null flashImage skips the
            // frame.
            flashImage.setRotation(((Integer) animation.getAnimatedValue()).intValue());
        }
    }
}
