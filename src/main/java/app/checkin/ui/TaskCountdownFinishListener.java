/*
 * Countdown listener that ignores ticks; when the timer finishes, it stops the dialog's countdown
 * and calls tick() once on its animHelper.
 */
package app.checkin.ui;

import com.app.user.task.CheckInDialogForAR;
import app.jsbridge.CountDownTimer2;

public class TaskCountdownFinishListener implements CountDownTimer2.CountDownListener {

    public final CheckInDialogForAR taskFragment;

    public TaskCountdownFinishListener(CheckInDialogForAR fragment) {
        this.taskFragment = fragment;
    }

    @Override
    public void onTick(long time) {
        // Only the finish event is handled here.
    }

    @Override
    public void onFinish() {
        // The countdown is canceled first; if animHelper is null, that is the only step.
        taskFragment.cancelCountDown();
        CallbackExecutor animHelper = taskFragment.animHelper;
        if (animHelper != null) {
            animHelper.tick();
        }
    }
}
