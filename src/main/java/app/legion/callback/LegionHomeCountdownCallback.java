/*
 * Countdown listener that writes the remaining time into the legion home view model's status text,
 * converted to whole seconds and formatted by the timer class; finishing changes nothing.
 */
package app.legion.callback;

import app.jsbridge.CountDownTimer2;

import com.app.legion.viewmodel.LegionHomeFragmentViewModel;

public class LegionHomeCountdownCallback implements CountDownTimer2.CountDownListener{

    public final LegionHomeFragmentViewModel viewModel;

    public LegionHomeCountdownCallback(LegionHomeFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        viewModel.statusText.set(CountDownTimer2.formatTime(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {

    }
}
