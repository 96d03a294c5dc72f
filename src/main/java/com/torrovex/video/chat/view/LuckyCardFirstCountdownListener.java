/*
 * Shows the hour-and-minute countdown of a LuckyCardFirstEntryView and copies the remaining
 * seconds into entryInfo.leftTime on each tick. When the view's one-hour check fails, it replaces
 * the timer with one driven by LuckyCardFirstTimerListener in minute-and-second format.
 */
package com.torrovex.video.chat.view;

import app.jsbridge.CountDownTimer2;

public class LuckyCardFirstCountdownListener implements CountDownTimer2.CountDownListener {
    public final LuckyCardFirstEntryView view;

    public LuckyCardFirstCountdownListener(LuckyCardFirstEntryView view) {
        this.view = view;
    }

    @Override
    public void onTick(long countDownMillis) {
        long seconds = countDownMillis / 1000L;
        String countDownTime = LuckyCardFirstEntryView.formatHourMinute(seconds);
        if (view.countDownText != null) view.countDownText.setText(countDownTime);

        view.entryInfo.leftTime = seconds;

        if (!view.isOverOneHour(seconds)) {
            // Cancelled before the field is overwritten, so the previous timer is still reachable
            // when it is stopped.
            view.cancelCountDown();
            view.countDownTimer = new CountDownTimer2(seconds * 1000L, 1000L);
            view.countDownTimer.listener = new LuckyCardFirstTimerListener(view);
            view.countDownTimer.start();
        }
    }

    @Override
    public void onFinish() {
    }
}
