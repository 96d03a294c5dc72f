/*
 * Drives the daily check-in dialog's countdown label. Each tick writes the remaining whole
 * seconds, formatted by CountDownTimer2, into the countdown string for the dialog's style.
 * Finishing cancels the dialog's countdown, shows zero and then runs the dialog's check-in model
 * if set.
 */
package app.checkin.ui;

import android.text.Html;

import app.jsbridge.CountDownTimer2;
import com.app.livesdk.R;
import com.app.user.task.DailyCheckInLMDialog;
import app.resources.ResourceProvider;

public class CheckInCountdownCallback implements CountDownTimer2.CountDownListener {
    public final DailyCheckInLMDialog dialog;

    public CheckInCountdownCallback(DailyCheckInLMDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onTick(long milliSeconds) {
        if (dialog.timerText != null) {
            int resId = dialog.isStyleB ? R.string.sign_in_countdown : R.string.check_in_countdown;
            // Integer division drops the sub-second part, so 5999 ms is shown as 5 seconds.
            final String startTime = CountDownTimer2.formatTime(milliSeconds / 1000L);
            String text = ResourceProvider.getInstance().getFormattedString(resId, startTime);
            if (dialog.isStyleB) {
                // Only the style B string is parsed as HTML; the other style's string is set as
                // plain text.
                dialog.timerText.setText(Html.fromHtml(text));
            } else {
                dialog.timerText.setText(text);
            }
        }
    }

    @Override
    public void onFinish() {
        // The label is written once more with zero, so it ends at zero whatever the last tick
        // showed.
        dialog.cancelCountDown();
        if (dialog.timerText != null) {
            int resId = dialog.isStyleB ? R.string.sign_in_countdown : R.string.check_in_countdown;
            final String startTime = CountDownTimer2.formatTime(0L);
            String text = ResourceProvider.getInstance().getFormattedString(resId, startTime);
            if (dialog.isStyleB) {
                dialog.timerText.setText(Html.fromHtml(text));
            } else {
                dialog.timerText.setText(text);
            }
        }
        if (dialog.checkInModel != null) {
            dialog.checkInModel.execute();
        }
    }
}
