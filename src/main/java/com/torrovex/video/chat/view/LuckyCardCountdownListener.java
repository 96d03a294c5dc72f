/*
 * Drives the hour-scale countdown of a LuckyCardEntryView and copies the remaining seconds into
 * roomInfo.leftTime on each tick. Once hasHours reports false, it hands over to a new timer that
 * uses LuckyCardTimerListener.
 */
package com.torrovex.video.chat.view;

import app.jsbridge.CountDownTimer2;

public class LuckyCardCountdownListener implements CountDownTimer2.CountDownListener {
    public final LuckyCardEntryView view;

    public LuckyCardCountdownListener(LuckyCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onTick(long countDownMillis) {
        long seconds = countDownMillis / 1000L;
        String countDownTime = LuckyCardEntryView.formatCountDownHours(seconds);
        if (view.countDownText != null) view.countDownText.setText(countDownTime);

        // Updated on every tick, so roomInfo holds the remaining whole seconds, e.g. 7,200,500 ms
        // stores 7200.
        view.roomInfo.leftTime = seconds;

        if (!view.hasHours(seconds)) {
            view.cancelCountDown();
            // Built from the truncated seconds, so the new timer starts on a whole second.
            view.countDownTimer = new CountDownTimer2(seconds * 1000L, 1000L);
            view.countDownTimer.listener = new LuckyCardTimerListener(view);
            view.countDownTimer.start();
        }
    }

    @Override
    public void onFinish() {
    }
}
