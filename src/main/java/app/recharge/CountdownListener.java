/*
 * Formats the remaining recharge bonus time for the RechargeFragment countdown views on each tick;
 * when the countdown ends, it hides both countdown layouts and reloads the commodity list.
 */
package app.recharge;

import android.text.format.DateUtils;
import android.view.View;

import app.jsbridge.CountDownTimer2;

import com.app.live.uicommon.R;
import com.torrovex.money.view.RechargeFragment;

import app.resources.ResourceProvider;

public class CountdownListener implements CountDownTimer2.CountDownListener {
    public final RechargeFragment fragment;

    public CountdownListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division splits the remainder into days, hours, minutes and seconds, subtracting
        // each part before the next; 90,061,000 ms gives 1, 1, 1, 1 and the text "1d 01h 01m 01s".
        long days = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
        millisUntilFinished -= DateUtils.DAY_IN_MILLIS * days;
        long hours = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
        millisUntilFinished -= DateUtils.HOUR_IN_MILLIS * hours;
        long minutes = millisUntilFinished / DateUtils.MINUTE_IN_MILLIS;
        millisUntilFinished -= DateUtils.MINUTE_IN_MILLIS * minutes;
        long seconds = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;

        StringBuilder builder = new StringBuilder();
        // Zero parts are left out, but seconds always show: 86,700,000 ms gives "1d 05m 00s", and
        // 5,000 ms gives "05s".
        if (days > 0) {
            builder.append(days).append("d ");
        }

        if (hours > 0) {
            builder.append(String.format("%02d", hours)).append("h ");
        }

        if (minutes > 0) {
            builder.append(String.format("%02d", minutes)).append("m ");
        }

        builder.append(String.format("%02d", seconds)).append("s");

        String text = ResourceProvider.getInstance().getString(R.string
                .bonus_count_down, new Object[]{builder.toString()});
        // The full and mini views may each be absent; each one present gets the same text.
        if (fragment.bonusCountdownText != null) {
            fragment.bonusCountdownText.setText(text);
        }
        if (fragment.bonusCountdownTextMini != null) {
            fragment.bonusCountdownTextMini.setText(text);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.bonusCountdownLayoutMini != null) {
            fragment.bonusCountdownLayoutMini.setVisibility(View.GONE);
        }
        if (fragment.bonusCountdownLayout != null) {
            fragment.bonusCountdownLayout.setVisibility(View.GONE);
        }

        if (fragment.payPresenter != null) {
            fragment.payPresenter.loadCommodities(false);
        }
    }
}
