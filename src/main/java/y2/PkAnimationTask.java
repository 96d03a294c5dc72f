/*
 * Builds and starts the fly animation of the UI control's head view. A new animator set carrying
 * the controller's end listener moves the view from its first recorded position to the given point
 * while shrinking it to 0.157 scale over 1100 ms.
 */
package y2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.app.game.pk.rendabex_nonscreen.PKNonScreenUIControl;

public class PkAnimationTask implements Runnable {
    public final int[] position;
    public final PKNonScreenUIControl control;

    public PkAnimationTask(PKNonScreenUIControl control, int[] position) {
        this.control = control;
        this.position = position;
    }

    @Override
    public void run() {
        // A new set replaces the previous one on every run, and the listener is added before
        // start() so its end callback fires.
        control.animatorSet = new AnimatorSet();
        if (control.animationListener != null) {
            control.animatorSet.addListener(control.animationListener);
        }
        AnimatorSet animatorSet = control.animatorSet;
        int[] endLocation = position;

        // The start position is recorded only on the first run, so a later run starts from the
        // original spot rather than where the last animation left the view.
        if (control.animValues == null) {
            control.animValues = new float[2];
            control.animValues[0] = control.pkHeadView.getX();
            control.animValues[1] = control.pkHeadView.getY();
        }

        // 1、移动
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(control.pkHeadView, View.X,
                control.animValues[0], endLocation[0]);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(control.pkHeadView, View.Y,
                control.animValues[1], endLocation[1]);

        // 2、缩放
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(control.pkHeadView, View.SCALE_X, 1f, 0.157f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(control.pkHeadView, View.SCALE_Y, 1f, 0.157f);


        AnimatorSet animatorSet2 = new AnimatorSet();

        animatorSet2.playTogether(translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator);

        // The duration is set on the inner set, so it applies to all four child animators.
        animatorSet2.setDuration(1100);

        animatorSet.play(animatorSet2);

        control.animatorSet.start();

    }
}
