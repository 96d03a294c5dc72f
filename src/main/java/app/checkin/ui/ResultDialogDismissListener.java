/*
 * When this package's result dialog closes, clears the DailyCheckInDialog's rewardInfo and then
 * calls its releaseCallback, the same release the success path runs.
 */
package app.checkin.ui;

import android.content.DialogInterface;

import com.app.user.task.DailyCheckInDialog;

public class ResultDialogDismissListener implements DialogInterface.OnDismissListener {

    private final DailyCheckInDialog dialog;

    public ResultDialogDismissListener(DailyCheckInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.rewardInfo = null;
        this.dialog.releaseCallback();
    }
}
