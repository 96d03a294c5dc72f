/*
 * Animates the presenter's tipLayout once its height is known. On the first global layout callback
 * after registration it unregisters itself and cancels any tip animators still stored on the
 * presenter. It then slides the layout down from above its own height over 500 ms. When that slide
 * ends or is cancelled, a second animator waits 3000 ms, slides the layout back up while fading it
 * out over 500 ms, hides it and calls release on the presenter's tipQueue. Both new animators are
 * stored on the presenter, so the next layout pass can cancel them.
 */
package app.brirera;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.chat.media.SerialQueue;


import com.torrovex.video.chat.presenter.brirera.LiveBrireRaPresenter;

public class BrireRaLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LiveBrireRaPresenter presenter;

    public BrireRaLayoutListener(LiveBrireRaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        // 取消监听
        presenter.tipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 设置偏移量
        final int offset = presenter.tipLayout.getHeight();

        // 取消之前播放的动画
        if (presenter.fadeInAnimator != null) {
            // Cancelling the old fade-in fires its listener, which can start the old fade-out. The
            // next check then cancels that fade-out, and its cancel listener hides tipLayout and
            // calls release on tipQueue before the new animators are built.
            presenter.fadeInAnimator.cancel();
            presenter.fadeInAnimator = null;
        }
        if (presenter.fadeOutAnimator != null) {
            presenter.fadeOutAnimator.cancel();
            presenter.fadeOutAnimator = null;
        }

        // 创建新的动画
        presenter.fadeInAnimator = new ValueAnimator();
        presenter.fadeInAnimator.setInterpolator(new LinearInterpolator());
        presenter.fadeInAnimator.setDuration(500);
        // Starts at minus the measured height, so the layout begins fully above its resting place;
        // for example, a 120 px tip moves from -120 to 0.
        presenter.fadeInAnimator.setFloatValues(-offset, 0);
        presenter.fadeInAnimator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();
                    ViewGroup tipLayout = presenter.tipLayout;
                    // tipLayout is read again on each frame and may be null by then, in which case
                    // the frame does nothing.
                    if (tipLayout != null) {
                        tipLayout.setTranslationY(value);
                    }
                }
            }
        );
        // Both end and cancel start the fade-out, so a slide-in that is cut short still leads to
        // the fade-out and its hide step.
        presenter.fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (presenter.fadeOutAnimator != null) {
                    presenter.fadeOutAnimator.start();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                if (presenter.fadeOutAnimator != null) {
                    presenter.fadeOutAnimator.start();
                }
            }
        });

        // 创建新的动画
        presenter.fadeOutAnimator = new ValueAnimator();
        presenter.fadeOutAnimator.setInterpolator(new LinearInterpolator());
        presenter.fadeOutAnimator.setDuration(500);
        presenter.fadeOutAnimator.setStartDelay(3000);
        // One value from 1 to 0 drives both properties. The translation, -offset + offset * value,
        // goes from 0 back to -offset while alpha falls to 0; at 0.5 with offset 120 the tip sits
        // at -60 at half opacity.
        presenter.fadeOutAnimator.setFloatValues(1, 0);
        presenter.fadeOutAnimator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();
                    ViewGroup tipLayout = presenter.tipLayout;
                    if (tipLayout != null) {
                        tipLayout.setTranslationY(-offset + offset * value);
                        tipLayout.setAlpha(value);
                    }
                }
            }
        );
        // End and cancel do the same work, so a fade-out that is cut short still hides the layout
        // and calls release on tipQueue.
        presenter.fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup tipLayout = presenter.tipLayout;
                if (tipLayout != null) {
                    tipLayout.setVisibility(View.GONE);
                }
                SerialQueue tipQueue = presenter.tipQueue;
                if (tipQueue != null) {
                    tipQueue.release();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                ViewGroup tipLayout = presenter.tipLayout;
                if (tipLayout != null) {
                    tipLayout.setVisibility(View.GONE);
                }
                SerialQueue tipQueue = presenter.tipQueue;
                if (tipQueue != null) {
                    tipQueue.release();
                }
            }
        });

        // 开始动画
        presenter.fadeInAnimator.start();
    }

}
