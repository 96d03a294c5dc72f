/*
 * Animator listener that hides its target view when a fade-out animation ends.
 */
package app.game.playground;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.game.playground.PlaygroundPlayerView;

public class PlaygroundFadeOutListener extends AnimatorListenerAdapter {
    public final View target;

    public PlaygroundFadeOutListener(PlaygroundPlayerView p, View target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // INVISIBLE rather than GONE keeps the view's layout space, so neighbouring views do not
        // shift.
        target.setVisibility(View.INVISIBLE);
    }
}
