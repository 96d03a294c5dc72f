/*
 * Countdown listener that fills the legion home view model's date text with an expiry message
 * built from the remaining whole seconds, as formatted by the timer class; finishing leaves the
 * last text unchanged.
 */
package app.legion.callback;

import app.jsbridge.CountDownTimer2;

import com.app.legion.viewmodel.LegionHomeFragmentViewModel;
import com.app.live.uicommon.R;

import app.resources.ResourceProvider;

public class LegionHomeExpireCallback implements CountDownTimer2.CountDownListener {

    public final LegionHomeFragmentViewModel viewModel;

    public LegionHomeExpireCallback(LegionHomeFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        viewModel.dateText.set(ResourceProvider.getInstance().formatString(R.string.legion_home_finish_expire_time, CountDownTimer2.formatTime(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {

    }
}
