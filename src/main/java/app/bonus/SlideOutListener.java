/*
 * Finishes a slide when the given animator ends. It clears the dialog's webReversed flag, asks
 * recordView to lay out again and clears any view Animation on the target view. It then runs a 50
 * ms animator on that view.
 */
package app.bonus;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class SlideOutListener implements Animator.AnimatorListener {
    public final BonusReceiveTaskDialog dialog;
    public final View view;
    public final int offset;

    public SlideOutListener(BonusReceiveTaskDialog dialog, View view, int offset){
        this.dialog = dialog;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.dialog.webReversed = false;
        this.dialog.recordView.requestLayout();
        this.view.clearAnimation();
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOut.setDuration(50);
        fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float)animator.getAnimatedValue();
                // The value runs from 1 to 0, so alpha goes from 0 to 1 and translationX from
                // offset back to 0. The view is set GONE on every frame. With offset 300, the
                // first frame puts it at x+300 and fully clear.
                view.setAlpha(1.0F - value);
                view.setTranslationX(value * offset);
                view.setVisibility(View.GONE);
            }
        });
        fadeOut.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
