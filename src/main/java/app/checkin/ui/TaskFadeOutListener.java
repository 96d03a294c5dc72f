/*
 * When the animation it listens to ends, fades CheckInDialogForAR's guideTxt1 to full opacity over
 * 300 ms after a 500 ms delay; no listener follows this fade.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.user.task.CheckInDialogForAR;

public class TaskFadeOutListener extends AnimatorListenerAdapter {

    public final CheckInDialogForAR taskFragment;

    public TaskFadeOutListener(CheckInDialogForAR taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        taskFragment.guideTxt1.animate()
                .alpha(1)
                .setDuration(300)
                .setStartDelay(500)
                .start();
    }
}
