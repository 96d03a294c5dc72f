/*
 * Ties the countdown timer in slot 0 of the given array to the dialog's lifetime. It starts when
 * the dialog shows, and on dismiss it is detached, cancelled and removed from the array, so a
 * later dismiss finds nothing to cancel.
 */
package app.dialog.bind;

import app.util4.ConfigHelper;
import app.jsbridge.CountDownTimer2;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public final class TaskArrayCallback implements LMDialogItem.OnDialogShowListener, LMDialogItem.OnDialogDismissListener {

    public final CountDownTimer2[] tasks;

    public TaskArrayCallback(CountDownTimer2[] tasks) {
        this.tasks = tasks;
    }

    @Override
    public void onShow(LMDialogItem dialog) {
        CountDownTimer2[] tasks = this.tasks;
        // Records the show with ConfigHelper code 6 before starting the timer. Slot 0 must hold a
        // timer by then.
        ConfigHelper.recordShow(6);
        tasks[0].start();
    }

    @Override
    public void onDismiss(LMDialogItem dialog) {
        CountDownTimer2[] tasks = this.tasks;
        if (tasks[0] != null) {
            // The timer's listener is cleared before cancelling, and the slot is nulled
            // afterwards, through the array reference held here.
            tasks[0].listener = null;
            tasks[0].cancel();
            tasks[0] = null;
        }
    }
}
