/*
 * Uses the same per-frame mapping: the view's translationX is v·offset and its alpha 1−v, and
 * recordView's translationX is −offset·(1−v), so the two sit offset apart. With offset 300 and v
 * 0.2, that gives 60, 0.8 and −240.
 */
package app.bonus;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class SlideUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final int offset;
    public final BonusReceiveTaskDialog dialog;
    public SlideUpdateListenerAlt(BonusReceiveTaskDialog dialog, View view, int offset){
        this.dialog = dialog;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float)animator.getAnimatedValue();
        this.view.setTranslationX(value * this.offset);
        this.view.setAlpha(1.0F - value);
        this.dialog.recordView.setTranslationX(-this.offset * (1.0F - value));
    }
}
