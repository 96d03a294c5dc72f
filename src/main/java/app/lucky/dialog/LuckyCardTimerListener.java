/*
 * Keeps a lucky card dialog's detail text in step with a countdown: each tick shows the time left
 * as hours, minutes and seconds, and finishing shows zero and stops the dialog's timer.
 */
package app.lucky.dialog;

import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import com.app.pay.lucky.LuckyCardDialog;

import app.resources.ResourceProvider;

public class LuckyCardTimerListener implements CountDownTimer2.CountDownListener {

    public final LuckyCardDialog dialog;

    public LuckyCardTimerListener(LuckyCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long l) {
        final String msg = ResourceProvider.getInstance().getFormattedString(R.string.lucky_card_show_detail,
                CountDownTimer2.formatHourMinSec((int) (l / 1000)));
        dialog.detailText.setText(msg);
    }

    @Override
    public void onFinish() {
        final String msg = ResourceProvider.getInstance().getFormattedString(R.string.lucky_card_show_detail,
                "00:00:00");
        dialog.detailText.setText(msg);
        dialog.cancelTimer();
    }
}
