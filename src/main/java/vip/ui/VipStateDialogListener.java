/*
 * On cancel, closes the dialog and starts the step that matches the VIP change. Losing VIP leads
 * to startPay, gaining VIP leads to checkCoinAndPay, and no change does nothing. Confirm is
 * ignored.
 */
package vip.ui;

import android.app.Dialog;

import com.app.user.view.TwoButtonDialog;
import com.app.user.vip.VipActivity;

public class VipStateDialogListener implements TwoButtonDialog.ButtonListener {
    public final VipActivity activity;
    public final boolean wasVip;
    public final boolean isVip;

    public VipStateDialogListener(VipActivity activity, boolean wasVip, boolean isVip) {
        this.activity = activity;
        this.wasVip = wasVip;
        this.isVip = isVip;
    }

    @Override
    public void onConfirm(Dialog dialog) {
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        if (wasVip && (isVip == false)) {
            VipActivity.startPay(activity);
        } else if ((wasVip == false) && isVip){
            VipActivity.checkCoinAndPay(activity);
        }
    }
}
