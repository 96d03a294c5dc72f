/*
 * Turns each animated experience value into a fraction of the activity's level span and pushes
 * that fraction to the progress view.
 */
package app.user.callbacks;

import android.animation.ValueAnimator;

import com.app.user.LevelActivity;

public class LevelActivityProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public final LevelActivity activity;

    public LevelActivityProgressListener(LevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progressSum = (Float) animation.getAnimatedValue();
        // A zero span reuses the previous fraction instead of dividing. Example: value 50 over
        // span 200 gives 0.25.
        if (activity.levelExpSpan != 0) {
            activity.progressFraction = progressSum * 1.0f / activity.levelExpSpan;
        }
        activity.levelProgressView.setProgress(activity.progressFraction);
    }
}
