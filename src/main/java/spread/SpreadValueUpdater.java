package spread;

import android.animation.ValueAnimator;

import com.app.game.match.widget.SpreadView;

/**
 * One ring of the match page's spreading rings: its animated fraction goes into the view's
 * fractions at its index.
 */
public class SpreadValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SpreadView view;
    public final int index;

    public SpreadValueUpdater(SpreadView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.fractions != null && index < view.fractions.length) {
            view.fractions[index] = (float) animation.getAnimatedValue();
        }
    }
}
