/*
 * Builds the cancel dialog from the presenter's pay manager, keeps it in presenter.cancelDialog,
 * records a stat event and shows it; with no pay manager it does nothing.
 */
package app.recharge3;

import app.jsbridge.StatReporter;

public class CancelDialogTask implements Runnable {
    public final RechargePayStatusListener owner;

    public CancelDialogTask(RechargePayStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RechargePresenter presenter = owner.presenter;
        if (presenter.payManager == null) {
            return;
        }
        presenter.cancelDialog =  presenter.payManager.getCancelDialog(presenter.activity);
        StatReporter.reportActivity(7010);
        owner.presenter.cancelDialog.show();
    }
}
