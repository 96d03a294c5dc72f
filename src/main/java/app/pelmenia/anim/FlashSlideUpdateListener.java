/*
 * Moves the view's flashLayout horizontally to each animated value and skips frames while
 * flashLayout is null; the animator must produce Float values, or the cast fails.
 */
package app.pelmenia.anim;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.pelmenia.PelmeNiaFlashView;

public class FlashSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PelmeNiaFlashView view;

    public FlashSlideUpdateListener(PelmeNiaFlashView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (view.flashLayout != null) {
            view.flashLayout.setTranslationX(value);
        }
    }
}
