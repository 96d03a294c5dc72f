/*
 * Chains a fade after another animation. When that animation ends, the AR dialog's guideText1
 * fades to full opacity over 300 ms, starting 500 ms later, so it is fully shown about 800 ms
 * after the end.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.user.task.DailyCheckInLMDialogForAR;

public class FadeInAnimatorListener extends AnimatorListenerAdapter {

    private final DailyCheckInLMDialogForAR dialog;

    public FadeInAnimatorListener(DailyCheckInLMDialogForAR dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.dialog.guideText1.animate()
                .alpha(1.0f)
                .setDuration(300L)
                .setStartDelay(500L)
                .start();
    }
}
