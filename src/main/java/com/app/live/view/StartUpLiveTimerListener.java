package com.app.live.view;

import android.view.View;

import app.jsbridge.CountDownTimer2;

/**
 * The private live privilege countdown on the start-live layout: each tick shows the time left in
 * the coins text; when it runs out the coins text goes.
 */
public class StartUpLiveTimerListener implements CountDownTimer2.CountDownListener {
    public final StartUpLiveLayout layout;

    public StartUpLiveTimerListener(StartUpLiveLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (layout.coinsText != null) {
            layout.coinsText.setVisibility(View.VISIBLE);
            layout.coinsText.setText(CountDownTimer2.formatTime(millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (layout.coinsText != null) {
            layout.coinsText.setVisibility(View.GONE);
        }
    }
}
