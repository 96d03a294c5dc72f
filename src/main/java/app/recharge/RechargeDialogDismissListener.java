/*
 * Dismisses the recharge dialog fragment when the finish callback fires.
 */
package app.recharge;

import com.torrovex.money.view.RechargeDialogFragment;

import app.live.listener.FinishCallback;

public class RechargeDialogDismissListener implements FinishCallback {
    public final RechargeDialogFragment dialog;

    public RechargeDialogDismissListener(RechargeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
