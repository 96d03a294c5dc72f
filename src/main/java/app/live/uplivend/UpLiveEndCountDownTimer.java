/*
 * Shows repeated network-error toasts for the fragment while the timer runs. Both onTick and
 * onFinish call showNetErrorToast, so a timer with 3000 ms and a 1000 ms interval toasts on each
 * tick and once more at the end.
 */
package app.live.uplivend;

import android.os.CountDownTimer;

import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;

public class UpLiveEndCountDownTimer extends CountDownTimer {
    public final NewUpLiveEndFragment fragment;

    public UpLiveEndCountDownTimer(NewUpLiveEndFragment newUpLiveEndFragment,
        long millisInFuture,
        long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = newUpLiveEndFragment;
    }

    @Override
    public void onFinish() {
        NewUpLiveEndFragment newUpLiveEndFragment = this.fragment;
        int i = NewUpLiveEndFragment.retryCount;
        newUpLiveEndFragment.showNetErrorToast();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        NewUpLiveEndFragment newUpLiveEndFragment = this.fragment;
        int i = NewUpLiveEndFragment.retryCount;
        newUpLiveEndFragment.showNetErrorToast();
    }
}
