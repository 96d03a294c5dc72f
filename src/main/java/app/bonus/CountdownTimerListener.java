/*
 * Receives countdown ticks and the finish event for a LimitedTimeCountdownView, passing the
 * remaining whole seconds on each tick and hiding the view once the countdown ends.
 */
package app.bonus;

import app.jsbridge.CountDownTimer2;

import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.bonus.LimitedTimeCountdownView;

public class CountdownTimerListener implements CountDownTimer2.CountDownListener {

    public final LimitedTimeCountdownView view;

    public CountdownTimerListener(LimitedTimeCountdownView view) {
        this.view = view;
    }

    @Override
    public void onTick(long millUntilFinished) {
        // Integer division drops the fraction, so 5999 ms left shows as 5 seconds.
        long diff = millUntilFinished / 1000;
        LimitedTimeCountdownView.updateCountDown(view, diff);
    }

    @Override
    public void onFinish() {
        LogHelper.d("LimitedTimeCountdownView", "startCountDownTimer onFinish");
        // Marks the countdown as idle before hiding, so the view's state is updated by the time it
        // is no longer showing.
        view.countdownIdle = true;
        view.setShowing(false);
    }
}
