/*
 * When the guide's first animation ends, swaps the effect image to the followed icon and starts
 * the guide's follow-up show animation if one exists. Android also calls onAnimationEnd after a
 * cancel, so a cancelled run does the same.
 */
package guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.livesdk.R;
import com.app.user.guide.NewUserGuideScheduler;

public class GuideAnimatorListener extends AnimatorListenerAdapter {

    public final NewUserGuideScheduler guide;

    public GuideAnimatorListener(NewUserGuideScheduler guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        guide.effectImage.setImageResource(R.drawable.icon_followed_purple);
        if (guide.showAnimatorSet != null) {
            guide.showAnimatorSet.start();
        }
    }
}
