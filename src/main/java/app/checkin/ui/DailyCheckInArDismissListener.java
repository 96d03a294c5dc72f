/*
 * Clears the AR dialog's resultDialog field when that result dialog is dismissed, so the field no
 * longer refers to a closed dialog.
 */
package app.checkin.ui;

import android.content.DialogInterface;

import com.app.user.task.DailyCheckInLMDialogForAR;

public class DailyCheckInArDismissListener implements DialogInterface.OnDismissListener {

    private final DailyCheckInLMDialogForAR dialog;

    public DailyCheckInArDismissListener(DailyCheckInLMDialogForAR dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.resultDialog = null;
    }
}
