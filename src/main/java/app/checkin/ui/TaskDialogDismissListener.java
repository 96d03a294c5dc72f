/*
 * When the task page's result dialog closes, clears the DailyCheckInDialog's resultDialog field
 * and calls releaseCallback, which the success path also calls before showing it.
 */
package app.checkin.ui;

import android.content.DialogInterface;

import com.app.user.task.DailyCheckInDialog;

public class TaskDialogDismissListener implements DialogInterface.OnDismissListener {

    private final DailyCheckInDialog dialog;

    public TaskDialogDismissListener(DailyCheckInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.resultDialog = null;
        this.dialog.releaseCallback();
    }
}
