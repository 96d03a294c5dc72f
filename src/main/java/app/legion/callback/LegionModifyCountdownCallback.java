/*
 * Countdown listener that rewrites the create-or-modify view model's left-time text on every tick,
 * using the legion id given at construction; finishing changes nothing.
 */
package app.legion.callback;

import app.jsbridge.CountDownTimer2;
import app.pay.CommonUtils2;

import com.app.legion.viewmodel.LegionCreateOrModifyViewModel;
import com.app.live.uicommon.R;

import app.resources.ResourceProvider;

public class LegionModifyCountdownCallback implements CountDownTimer2.CountDownListener {

    public final LegionCreateOrModifyViewModel viewModel;
    public final long legionId;

    public LegionModifyCountdownCallback(LegionCreateOrModifyViewModel viewModel,
                                         long legionId) {
        this.viewModel = viewModel;
        this.legionId = legionId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The format receives three arguments: the literal "0", the legion id appended with an
        // empty suffix to a new builder, and the remaining whole seconds formatted by the timer
        // class.
        viewModel.leftTimeText.set(ResourceProvider.getInstance().formatString(R.string.legion_modify_left_time, "0", CommonUtils2.appendLongAndString(new StringBuilder(), legionId, ""), CountDownTimer2.formatTime(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {

    }
}
