/*
 * Drives the third guide step of the AR check-in dialog. When the watched animation starts, guide
 * layouts one and two are hidden and layout three is shown. When it ends, the third guide text
 * fades in.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.app.user.task.DailyCheckInLMDialogForAR;

public class ArDialogAnimatorListener extends AnimatorListenerAdapter {

    public final DailyCheckInLMDialogForAR dialog;

    public ArDialogAnimatorListener(DailyCheckInLMDialogForAR dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // INVISIBLE, unlike GONE, keeps the hidden guides' space in the layout.
        dialog.guideLayout1.setVisibility(View.INVISIBLE);
        dialog.guideLayout2.setVisibility(View.INVISIBLE);
        dialog.guideLayout3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The fade runs from alpha 0 to 1 over 300 ms and begins 500 ms after the outer animation
        // has ended.
        ObjectAnimator animator = ObjectAnimator.ofFloat(dialog.guideText3, View.ALPHA, 0f, 1f);
        animator.setDuration(300);
        animator.setStartDelay(500);
        animator.start();
    }
}
