/*
 * Keeps the presenter that CancelDialogTask reads to build and show the cancel dialog.
 */
package app.recharge3;

import com.app.pay.listener.PayStatusListner;

public class RechargePayStatusListener implements PayStatusListner.ConsumeStatusListener {
    public final RechargePresenter presenter;

    public RechargePayStatusListener(RechargePresenter presenter) {
        this.presenter = presenter;
    }
}
