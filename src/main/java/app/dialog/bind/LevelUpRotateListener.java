/*
 * Rotates the level-up dialog's flash image to each value the animator produces.
 */
package app.dialog.bind;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.app.user.dialog.LevelUpDialogNew;

public class LevelUpRotateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LevelUpDialogNew dialog;

    public LevelUpRotateListener(LevelUpDialogNew dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ImageView flashImage = dialog.mFlashView;
        if (flashImage != null) {
            // The cast needs an int-valued animator such as one from ValueAnimator.ofInt; float
            // values would throw ClassCastException.
            flashImage.setRotation((Integer) animation.getAnimatedValue());
        }
    }
}
