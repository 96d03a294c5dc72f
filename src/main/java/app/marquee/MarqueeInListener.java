package app.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.torrovex.video.chat.presenter.marquee.LiveMarqueeNewPresenter;

/**
 * Ends the marquee's slide-in: the exit animation stored on the presenter is started then (it
 * waits its own start delay before the text scrolls out).
 */
public class MarqueeInListener extends AnimatorListenerAdapter {

    public final LiveMarqueeNewPresenter presenter;

    public MarqueeInListener(LiveMarqueeNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator exitAnimator = presenter.valueAnimator;
        if (exitAnimator != null) {
            exitAnimator.start();
        }
    }
}
