/*
 * Handles clicks in the daily check-in dialog by action. Action 0 closes the dialog and reports a
 * stat. Any other action disables the dialog's touch input, shows its loading view and sends the
 * daily check-in request with a CheckInResultCallback bound to the same dialog.
 */
package app.checkin.ui;

import android.view.View;

import app.letter.chat.StatsReporter;
import com.app.user.task.DailyCheckInLMDialog;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import checkin.CheckInPresenter;

public final class DailyCheckInClickListener implements View.OnClickListener {
    public final DailyCheckInLMDialog dialog;
    public final int action;
    public DailyCheckInClickListener(DailyCheckInLMDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                // The report runs after dismiss and uses count + 1 from the dialog's check-in
                // info, the same value CheckInResultCallback reports on success.
                StatsReporter.report(dialog.checkInInfo.count + 1, 4, 3, 0);
                break;
            }
            default: {
                DialogWindowHelper dialogHelper = (DialogWindowHelper) dialog.getDialogHelper();
                if (dialogHelper != null) {
                    // The dialog takes no touches while the loading view shows; the result
                    // dialogs are enabled again in CheckInResultCallback.
                    dialogHelper.setEnabled(false);
                }
                if (dialog.loadingGroup != null) {
                    dialog.loadingGroup.setVisibility(View.VISIBLE);
                }
                CheckInPresenter.Holder.INSTANCE
                        .checkInDaily(new CheckInResultCallback(dialog));
                break;
            }
        }

    }
}
