/*
 * Clears the presenter's tipsDialog when the dialog closes, so showTipsDialog can open a new one
 * later.
 */
package app.recharge3;

import android.content.DialogInterface;

public class TipsDialogDismissListener implements DialogInterface.OnDismissListener {
    public final RechargePresenter presenter;

    public TipsDialogDismissListener(RechargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.tipsDialog = null;
    }
}
