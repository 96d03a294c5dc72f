/*
 * Chains guideText2's fade after another animation: when that animation ends, guideText2 fades to
 * full opacity over 300 ms after a 500 ms delay.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.user.task.DailyCheckInLMDialogForAR;

public class FadeInDelayedResetListener extends AnimatorListenerAdapter {

    private final DailyCheckInLMDialogForAR dialog;

    public FadeInDelayedResetListener(DailyCheckInLMDialogForAR dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.dialog.guideText2.animate()
                .alpha(1.0f)
                .setDuration(300L)
                .setStartDelay(500L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        super.onAnimationEnd(anim);
                        // Once the fade finishes, guideAnimDone is cleared and message 1 is sent
                        // to the dialog's handler 5000 ms later, about 5.8 s after the first
                        // animation ended.
                        FadeInDelayedResetListener.this.dialog.guideAnimDone = false;
                        FadeInDelayedResetListener.this.dialog.handler.sendEmptyMessageDelayed(1, 5000L);
                    }
                })
                .start();
    }
}
