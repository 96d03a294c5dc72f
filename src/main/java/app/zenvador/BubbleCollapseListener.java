/*
 * When the last bubble's pop-in animation ends, this listener schedules the whole bubble view to
 * shrink to nothing and then hands off to BubbleHideListener. The view's hideAnimator is created
 * once and reused on later runs.
 */
package app.zenvador;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.app.user.recommend.view.view.ZenvaDorView;

public class BubbleCollapseListener extends AnimatorListenerAdapter {

    public final ZenvaDorView bubbleView;

    public BubbleCollapseListener(ZenvaDorView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Skipped when the view is already gone, so a hidden view is not animated again.
        if (bubbleView.getVisibility() != View.GONE) {
            ObjectAnimator ScaleX = ObjectAnimator.ofFloat(bubbleView, View.SCALE_X, 1, 0);
            ScaleX.setDuration(250);
            ObjectAnimator ScaleY = ObjectAnimator.ofFloat(bubbleView, View.SCALE_Y, 1, 0);
            ScaleY.setDuration(250);
            if (bubbleView.hideAnimator == null) {
                bubbleView.hideAnimator = new AnimatorSet();
            }
            bubbleView.hideAnimator.playTogether(ScaleX, ScaleY);
            bubbleView.hideAnimator.setDuration(250);
            // Scaling takes 250 ms and starts 3750 ms later, so the bubbles stay fully shown for
            // about 3.75 s.
            bubbleView.hideAnimator.setStartDelay(3750);
            bubbleView.hideAnimator.start();
            // The hide listener is added only when the set has none, so reuse does not stack
            // listeners. It is added after start, but still well before the delayed set ends.
            if (bubbleView.hideAnimator.getListeners() == null ||
                    bubbleView.hideAnimator.getListeners().size() == 0) {
                bubbleView.hideAnimator.addListener(new BubbleHideListener(bubbleView));
            }
        }
    }
}
