/*
 * Runs the final seconds-format countdown of a GoldCardEntryView, which GoldCardCountdownListener
 * starts once the hour-scale phase is over.
 */
package com.torrovex.video.chat.view;

import app.jsbridge.CountDownTimer2;

public class GoldCardTimerListener implements CountDownTimer2.CountDownListener {
    public final GoldCardEntryView view;

    public GoldCardTimerListener(GoldCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onTick(long countDownMillis) {
        long totalSeconds = countDownMillis / 1000L;
        String seconds = GoldCardEntryView.formatCountDownSeconds(totalSeconds);

        if (view.countDownText != null) view.countDownText.setText(seconds);
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the view is told to update its expiry with false and 0.
        view.updateExpiry(false, 0);
    }
}
