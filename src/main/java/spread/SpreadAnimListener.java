package spread;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.game.match.widget.SpreadView;

/**
 * The match page's ring set: while it runs the view redraws every frame (SpreadView.onDraw keeps
 * invalidating while running); its end or cancel stops that.
 */
public class SpreadAnimListener extends AnimatorListenerAdapter {
    public final SpreadView view;

    public SpreadAnimListener(SpreadView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.running = true;
        view.postInvalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.running = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.running = false;
    }
}
