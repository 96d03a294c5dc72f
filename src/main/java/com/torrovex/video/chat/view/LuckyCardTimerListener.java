/*
 * Runs the final seconds-format countdown of a LuckyCardEntryView and keeps roomInfo.leftTime at
 * the remaining whole seconds. When the countdown ends, it hides the entry through
 * updateVisibility(false).
 */
package com.torrovex.video.chat.view;

import app.jsbridge.CountDownTimer2;

public class LuckyCardTimerListener implements CountDownTimer2.CountDownListener {
    public final LuckyCardEntryView view;

    public LuckyCardTimerListener(LuckyCardEntryView view) {
        this.view = view;
    }

    @Override
    public void onTick(long countDownMillis) {
        // Truncates to whole seconds, e.g. 45,999 ms yields 45.
        long seconds = countDownMillis / 1000L;
        String countDownTime = LuckyCardEntryView.formatCountDownSeconds(seconds);
        if (view.countDownText != null) view.countDownText.setText(countDownTime);

        view.roomInfo.leftTime = seconds;
    }

    @Override
    public void onFinish() {
        view.updateVisibility(false);
    }
}
