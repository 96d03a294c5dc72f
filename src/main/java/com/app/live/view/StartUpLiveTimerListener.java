package com.app.live.view;

import android.text.format.DateUtils;
import android.view.View;

import app.jsbridge.CountDownTimer2;

/**
 * Shows the time left of a private live in the start layout's coin text, beside the timer icon;
 * when the time is up the timer and its text are hidden.
 */
public class StartUpLiveTimerListener implements CountDownTimer2.CountDownListener {
    public final StartUpLiveLayout layout;

    public StartUpLiveTimerListener(StartUpLiveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        layout.coinsText.setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000));
        layout.coinsText.setVisibility(View.VISIBLE);
        layout.coinIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        layout.coinsText.setVisibility(View.GONE);
        layout.coinIcon.setVisibility(View.GONE);
    }
}
