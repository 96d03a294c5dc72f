package app.live.listener;

import android.animation.ValueAnimator;

import com.app.live.activity.fragment.UpLivePrepareFragment;

/**
 * Cross-slides two views as the animated value goes from 0 to 1.
 */
public class SlideAlphaAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final UpLivePrepareFragment fragment;
    public final int offset;

    public SlideAlphaAnimListener(UpLivePrepareFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        // Assumes a float animator.
        float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        // contentView slides out by offset and fades, while sideView slides in from -offset to 0.
        // At a value of 0.5 with offset 200, contentView sits at 100 with alpha 0.5 and sideView
        // sits at -100.
        fragment.contentView.setTranslationX(offset * animatedValue);
        fragment.contentView.setAlpha(1.0f - animatedValue);
        fragment.topicRoot.setTranslationX((-offset) * (1.0f - animatedValue));
    }
}
