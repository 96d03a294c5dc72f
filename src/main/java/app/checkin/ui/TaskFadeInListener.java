/*
 * When the outer animation ends, fades guideTxt2 in after a 500 ms delay over 300 ms. When that
 * fade ends, it marks the guide animation as not started and queues message 1 on the fragment's
 * handler 5000 ms later.
 */
package app.checkin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.user.task.CheckInDialogForAR;

public class TaskFadeInListener extends AnimatorListenerAdapter {

    public final CheckInDialogForAR taskFragment;

    public TaskFadeInListener(CheckInDialogForAR taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        taskFragment.guideTxt2.animate()
                .alpha(1)
                .setDuration(300)
                .setStartDelay(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // guideAnimStarted is cleared only once the inner fade has ended, so it
                        // stays set for the full 800 ms of the fade.
                        taskFragment.guideAnimStarted = false;
                        taskFragment.handler.sendEmptyMessageDelayed(
                                1,
                                5 * 1000
                        );
                    }
                })
                .start();
    }
}
