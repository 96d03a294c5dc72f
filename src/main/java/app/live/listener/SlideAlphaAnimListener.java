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
        // The topic panel slides by offset and fades, while the title layout slides from -offset
        // to 0; run from 1 to 0 it brings the panel in, the mirror of animateTopicPanelOut. At a
        // value of 0.5 with offset 200, the panel sits at 100 with alpha 0.5 and the title layout
        // sits at -100.
        fragment.topicRoot.setTranslationX(offset * animatedValue);
        fragment.topicRoot.setAlpha(1.0f - animatedValue);
        fragment.sizeChangeLayout.setTranslationX((-offset) * (1.0f - animatedValue));
    }
}
