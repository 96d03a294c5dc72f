/*
 * Handles the end of an AR check-in countdown. Ticks are ignored. On finish it first releases the
 * dialog's timer, then runs the dialog's data provider if one is set.
 */
package app.checkin.ui;

import app.jsbridge.CountDownTimer2;
import com.app.user.task.DailyCheckInLMDialogForAR;

public class ArCountdownCallback implements CountDownTimer2.CountDownListener {

    public final DailyCheckInLMDialogForAR dialog;

    public ArCountdownCallback(DailyCheckInLMDialogForAR dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onTick(long milliSeconds) {
    }

    @Override
    public void onFinish() {
        dialog.releaseTimer();
        if (dialog.dataProvider != null) {
            dialog.dataProvider.execute();
        }
    }
}
