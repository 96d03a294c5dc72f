/*
 * On each frame with value v, moves the view right by v·offset and sets its alpha to 1−v, while
 * recordView sits at −offset·(1−v). The two therefore always stay offset pixels apart. With offset
 * 400 and v 0.5, that gives 200, alpha 0.5 and −200.
 */
package app.bonus;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int offset;
    public final BonusReceiveTaskDialog dialog;

    public SlideUpdateListener(BonusReceiveTaskDialog dialog, View view, int offset){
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
