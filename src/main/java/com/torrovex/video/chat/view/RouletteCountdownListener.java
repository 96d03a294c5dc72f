/*
 * Shows the countdown of a RouletteEntryView in whole seconds formatted by formatCountDown, and
 * hides the whole entry view once the timer finishes.
 */
package com.torrovex.video.chat.view;

import android.view.View;

import app.jsbridge.CountDownTimer2;

import com.ralviria.recordlib.service.util.LogHelper;

public class RouletteCountdownListener implements CountDownTimer2.CountDownListener {
    public final RouletteEntryView view;

    public RouletteCountdownListener(RouletteEntryView view) {
        this.view = view;
    }

    @Override
    public void onTick(long countDownMillis) {
        // Truncates to whole seconds before formatting, e.g. 125,400 ms gives 125 s.
        long totalSeconds = countDownMillis / 1000L;
        String main = RouletteEntryView.formatCountDown(totalSeconds);

        if (view.countDownText != null) view.countDownText.setText(main);
    }

    @Override
    public void onFinish() {
        LogHelper.d("RouletteEntryView", "showOrHide false");
        LogHelper.d("RouletteEntryView", "showOrHide false, needCheckTimer = false");
        // GONE hides the entry and also removes it from layout.
        view.setVisibility(View.GONE);
    }
}
