/*
 * Runs the last stretch of a LuckyCardFirstEntryView countdown in minute-and-second format and
 * keeps entryInfo.leftTime current. When time runs out, it hides the entry through
 * updateVisibility(false).
 */
package com.torrovex.video.chat.view;

import app.jsbridge.CountDownTimer2;

public class LuckyCardFirstTimerListener implements CountDownTimer2.CountDownListener {
    public final LuckyCardFirstEntryView view;

    public LuckyCardFirstTimerListener(LuckyCardFirstEntryView view) {
        this.view = view;
    }

    @Override
    public void onTick(long countDownMillis) {
        long seconds = countDownMillis / 1000L;
        String countDownTime = LuckyCardFirstEntryView.formatMinuteSecond(seconds);
        if (view.countDownText != null) view.countDownText.setText(countDownTime);

        // Stores whole seconds, e.g. 59,900 ms stores 59.
        view.entryInfo.leftTime = seconds;
    }

    @Override
    public void onFinish() {
        view.updateVisibility(false);
    }
}
