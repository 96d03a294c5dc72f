package app.gamecenter.ui;

import android.animation.ValueAnimator;

import com.app.view.BaseImageView;
import com.torrovex.video.chat.gamecenter.GameCenterController;


/**
 * Update listener for a flip animation that swaps the image partway through the turn.
 */
public class RotationAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseImageView imageView;
    public final int imageResId;
    public final int maxDegrees;

    public RotationAnimationListener(GameCenterController gameCenterController,
                                     BaseImageView baseImageView,
                                     int img,
                                     int maxDegrees) {
        this.imageView = baseImageView;
        this.imageResId = img;
        this.maxDegrees = maxDegrees;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The animator must produce Integer values, or this cast throws.
        int animatedValue = (int)valueAnimator.getAnimatedValue();
        // switch the image around the middle of the flip
        if (animatedValue >= 45 && animatedValue <= 55) {

            // This may fire on several frames in the 45 to 55 window; setting the same resource
            // again is harmless.
            this.imageView.setImageResource(imageResId);
        }
        // The animated value (0 to 100) turns the view half a turn from the rotation it started
        // at (maxDegrees holds that start).
        this.imageView.setRotationY((float) (animatedValue * 180 / 100 + maxDegrees));
    }
}
