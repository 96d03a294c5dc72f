/*
 * Runs once after a view's first layout to play a join banner's slide: the view enters from the
 * screen's right edge, overshoots slightly, settles, waits, then slides off to the left and is
 * hidden. Both animators live in presenter.enterAnimator and presenter.exitAnimator, so a new run
 * cancels whatever an earlier one left there. The enter animation's end starts the exit, whose end
 * or cancel notifies flashEnterManager.
 */
package app.join;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import com.torrovex.video.chat.presenter.join.JoinPresenter;

import app.callback.DensityUtil;


public class JoinMarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final JoinPresenter presenter;
    public final View view;
    public JoinMarqueeLayoutListener(JoinPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }
    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this one-shot, so later layout passes do not rebuild and
        // restart the animators.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Read inside the layout callback, where width and left position have been measured.
        int viewWidth = view.getWidth();
        int leftInset = view.getLeft();
        if (presenter.enterAnimator != null) {
            presenter.enterAnimator.cancel();
            presenter.enterAnimator = null;
        }
        if (presenter.exitAnimator != null) {
            presenter.exitAnimator.cancel();
            presenter.exitAnimator = null;
        }
        // Translation that puts the view's left edge at the screen's right edge: a 1080 px screen
        // and a left of 24 px give 1056.
        int hideX = (DensityUtil.getScreenWidth()) - leftInset;

        presenter.enterAnimator = new ValueAnimator();
        presenter.enterAnimator.setInterpolator(new LinearInterpolator());
        presenter.enterAnimator.setDuration(800);
        // Three evenly spaced keyframes over 800 ms: 400 ms from hideX to 5 dp left of rest, then
        // 400 ms back to 0.
        presenter.enterAnimator.setFloatValues(hideX, -DensityUtil.dpToPx(5.0f), 0);
        presenter.enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                view.setTranslationX(x);
            }
        });
        presenter.enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (presenter.exitAnimator != null) {
                    presenter.exitAnimator.start();
                }
            }
        });

        presenter.exitAnimator = new ValueAnimator();
        // Holds the line in place for 3 s after the enter animation ends before it slides out.
        presenter.exitAnimator.setStartDelay(3000);
        presenter.exitAnimator.setDuration(500);
        // Ending at -(width + left) puts the view's right edge at x 0: a width of 600 and a left
        // of 24 give -624.
        presenter.exitAnimator.setFloatValues(0f, -(viewWidth + leftInset));
        presenter.exitAnimator.setInterpolator(new AccelerateInterpolator());
        presenter.exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                view.setTranslationX(x);
            }
        });
        presenter.exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                if (presenter.flashEnterManager != null) {
                    presenter.flashEnterManager.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
                if (presenter.flashEnterManager != null) {
                    presenter.flashEnterManager.onAnimationFinished();
                }
            }
        });

        presenter.enterAnimator.start();
    }
}
