/*
 * Drives the hour-scale countdown of a GoldCardEntryView. Once the view's isOverOneHour check
 * reports false, it swaps in a second timer that uses GoldCardTimerListener for the final stretch.
 */
package com.torrovex.video.chat.view;

import app.jsbridge.CountDownTimer2;

public class GoldCardCountdownListener implements CountDownTimer2.CountDownListener {
    public final GoldCardEntryView view;

    public GoldCardCountdownListener(GoldCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onTick(long countDownMillis) {
        // Integer division drops the sub-second part, e.g. 3,599,700 ms gives 3599 s, and the
        // replacement timer is built from that whole-second value.
        long totalSeconds = countDownMillis / 1000L;
        String countDownMain = GoldCardEntryView.formatCountDownHours(totalSeconds);
        if (view.countDownText != null) view.countDownText.setText(countDownMain);

        if (!view.isOverOneHour(totalSeconds)) {
            // The current timer is cancelled while the field still refers to it, before the field
            // is overwritten with the new one.
            view.cancelTimer();
            view.countDownTimer = new CountDownTimer2(totalSeconds * 1000L, 1000L);
            view.countDownTimer.listener = new GoldCardTimerListener(view);
            view.countDownTimer.start();
        }
    }

    @Override
    public void onFinish() {
    }
}
