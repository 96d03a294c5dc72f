/*
 * Countdown listener for a legion decoration. On each tick it writes the remaining whole seconds
 * as formatted text into the view model, stores them on the model, and passes the raw milliseconds
 * to the wear-result callback. When the countdown finishes it shows a fixed validity string.
 */
package app.legion.callback;

import app.common.helper.AppHelper;
import app.jsbridge.CountDownTimer2;

import com.app.legion.LegionDecorateWearDialog;
import com.app.legion.viewmodel.LegionDecorateViewModel;
import com.app.legionmodel.LegionDecorateModel;
import com.app.live.uicommon.R;

import app.resources.ResourceProvider;

public class LegionDecorateCountdownCallback implements CountDownTimer2.CountDownListener {

    public final LegionDecorateViewModel viewModel;
    public final LegionDecorateModel model;
    public final LegionDecorateWearDialog.WearResultCallback dialog;

    public LegionDecorateCountdownCallback(LegionDecorateViewModel viewModel,
                                           LegionDecorateModel model, LegionDecorateWearDialog.WearResultCallback dialog) {
        this.viewModel = viewModel;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        viewModel.description.set(AppHelper.formatGuardTime(millisUntilFinished / 1000));
        // Integer division truncates, so 2,999 ms gives 2 seconds; the int cast limits the stored
        // countdown to int range.
        model.countdown = (int) (millisUntilFinished / 1000);
        dialog.onResult(null, millisUntilFinished);
    }

    @Override
    public void onFinish() {
        viewModel.description.set(ResourceProvider.getInstance().getString(R.string.bag_countdown_valid));
    }
}
