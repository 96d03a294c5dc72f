package app.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torrovex.video.chat.presenter.marquee.LiveMarqueeNewPresenter;

/** Ends the marquee's scroll-out: the marquee is hidden and the queue sends the next one. */
public class MarqueeOutListener extends AnimatorListenerAdapter {

    public final LiveMarqueeNewPresenter presenter;

    public MarqueeOutListener(LiveMarqueeNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presenter.clearMarquee();
    }
}
