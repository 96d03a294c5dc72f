/*
 * When the check-in result dialog closes, this drops the daily check-in dialog's reference to it
 * by setting checkInResultDialog to null.
 */
package app.checkin.ui;

import android.content.DialogInterface;

import com.app.user.task.DailyCheckInLMDialog;

public class CheckInDialogDismissListener implements DialogInterface.OnDismissListener {
    public final DailyCheckInLMDialog dialog;

    public CheckInDialogDismissListener(DailyCheckInLMDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.checkInResultDialog = null;
    }
}
