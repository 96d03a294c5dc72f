/*
 * Runs when the bubble view's shrink finishes: it hides the view, resets currentIndex to 0 and
 * drops bubbleListener, which ends the reveal, collapse and hide chain.
 */
package app.zenvador;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.user.recommend.view.view.ZenvaDorView;

public class BubbleHideListener extends AnimatorListenerAdapter {

    public final ZenvaDorView bubbleView;

    public BubbleHideListener(ZenvaDorView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        bubbleView.setVisibility(View.GONE);
        bubbleView.currentIndex = 0;
        if (bubbleView.bubbleListener != null) {
            bubbleView.bubbleListener = null;
        }
    }
}
