/*
 * Handles the exit dialog's buttons. Confirm does nothing. Cancel closes this dialog and the coin
 * purchase dialog, then starts the coin check and payment on the VIP activity.
 */
package vip.ui;

import android.app.Dialog;

import com.app.user.view.TwoButtonDialog;
import com.app.user.vip.VipActivity;

public class ExitDialogListener implements TwoButtonDialog.ButtonListener {
    public final PayCallbackContext holder;

    public ExitDialogListener(PayCallbackContext holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm(Dialog dialog) {
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        holder.task.dismiss();
        VipActivity.checkCoinAndPay(holder.activity);
    }
}
