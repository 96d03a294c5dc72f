/*
 * On each countdown tick, updates a verification wait dialog's tip text with the whole seconds
 * left, and dismisses the dialog once none remain or the tip view is gone.
 */
package app.live.details;

import android.widget.TextView;

import app.jsbridge.CountDownTimer2;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.torrovex.video.chat.livedetails.VerifyTimeDialog;

public class VerifyCountdownListener implements CountDownTimer2.CountDownListener {


    public final VerifyTimeDialog dialog;

    public VerifyCountdownListener(VerifyTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms shows 4, while 999 ms gives 0 and dismisses the
        // dialog.
        long times = millisUntilFinished / 1000;
        TextView verifyWaitTimeTipText = dialog.tipText;
        if (verifyWaitTimeTipText == null || times <= 0) {
            dialog.dismiss();
        } else {
            verifyWaitTimeTipText.setText(
                    ResourceProvider.getInstance().getString(R.string.verify_time_tip, Long.valueOf(times)));
        }
    }

    /**
     * Dismissal happens only from onTick, never here.
     */
    @Override
    public void onFinish() {
    }
}
