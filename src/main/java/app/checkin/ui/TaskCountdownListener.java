/*
 * Shows the remaining time of a DailyCheckInDialog countdown in its timer view and runs the
 * dialog's finish callback when the countdown ends. Each tick fills the formatted seconds into the
 * check-in string, or into the sign-in string when useAltLayout is set, in which case the text is
 * rendered as HTML.
 */
package app.checkin.ui;

import android.text.Html;

import com.app.livesdk.R;
import com.app.user.task.DailyCheckInDialog;
import app.jsbridge.CountDownTimer2;
import app.resources.ResourceProvider;

public class TaskCountdownListener implements CountDownTimer2.CountDownListener {

    public final DailyCheckInDialog dialog;

    public TaskCountdownListener(DailyCheckInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long time) {
        if (dialog.timerView != null) {
            int resId = R.string.check_in_countdown;
            if (dialog.useAltLayout) {
                resId = R.string.sign_in_countdown;
            }
            // Integer division drops the fraction: 65999 ms becomes 65 s before formatting.
            String formatted = CountDownTimer2.formatTime(time / 1000L);
            String message = ResourceProvider.getInstance().getFormattedString(resId, formatted);
            if (dialog.useAltLayout) {
                dialog.timerView.setText(Html.fromHtml(message));
            } else {
                dialog.timerView.setText(message);
            }
        }
    }

    @Override
    public void onFinish() {
        dialog.cancelCountDown();
        if (dialog.timerView != null) {
            int resId = R.string.check_in_countdown;
            if (dialog.useAltLayout) {
                resId = R.string.sign_in_countdown;
            }
            // On finish the same string is shown with a time of 0, so the last value displayed is
            // the formatted zero.
            String formatted = CountDownTimer2.formatTime(0L);
            String message = ResourceProvider.getInstance().getFormattedString(resId, formatted);
            if (dialog.useAltLayout) {
                dialog.timerView.setText(Html.fromHtml(message));
            } else {
                dialog.timerView.setText(message);
            }
        }
        // The callback runs after the countdown is canceled, and it runs even when there is no
        // timer view.
        Callback2 subFinishCallback = dialog.callback2;
        if (subFinishCallback != null) {
            subFinishCallback.execute();
        }
    }
}
