package app.live.topfans;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;

import app.chat.media.SerialQueue;

import com.torrovex.video.chat.presenter.topfans.LiveTopFansPresenter;

/**
 * The top-fans banner's entry: once the banner is about to draw, it slides in from the right,
 * stays a while and goes; then the rank queue is let go so the next rank message shows.
 */
public class TopFansEntryAnimator implements ViewTreeObserver.OnPreDrawListener {
    /** How long the banner slides in and how long it stays, in ms. */
    public static final long ENTER_DURATION = 400L;
    public static final long SHOW_DURATION = 3000L;

    public final LiveTopFansPresenter presenter;
    public final View anchor;
    public final SerialQueue queue;

    public TopFansEntryAnimator(LiveTopFansPresenter presenter, View anchor, SerialQueue queue) {
        this.presenter = presenter;
        this.anchor = anchor;
        this.queue = queue;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver observer = anchor.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        anchor.setTranslationX(anchor.getWidth());
        anchor.animate().translationX(0f).setDuration(ENTER_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anchor.animate().setListener(null);
                anchor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anchor.setVisibility(View.GONE);
                        if (queue != null) {
                            queue.release();
                        }
                    }
                }, SHOW_DURATION);
            }
        }).start();
        return true;
    }
}
