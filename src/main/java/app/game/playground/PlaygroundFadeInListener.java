/*
 * Animator listener for fading a view in on the player. At start it makes the target visible but
 * fully transparent. At the end, on an attached player view, it restarts a 5-second timer for
 * message 1 on flipHandler.
 */
package app.game.playground;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.game.playground.PlaygroundPlayerView;

public class PlaygroundFadeInListener extends AnimatorListenerAdapter {
    public final PlaygroundPlayerView playerView;
    public final View target;

    public PlaygroundFadeInListener(PlaygroundPlayerView playerView, View target) {
        this.playerView = playerView;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (playerView.attached) {
            // Removing first keeps a single pending message 1 instead of stacking one per fade.
            playerView.flipHandler.removeMessages(1);
            playerView.flipHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }
    @Override
    public void onAnimationStart(Animator animation) {
        target.setVisibility(View.VISIBLE);
        target.setAlpha(0);
        super.onAnimationStart(animation);
    }
}
