/*
 * Finishes the recharge activity through finishWithResult(false) when the finish callback fires.
 */
package app.recharge;

import com.torrovex.money.view.RechargActivity;

import app.live.listener.FinishCallback;

public class RechargeActivityFinishListener implements FinishCallback {
    public final RechargActivity activity;

    public RechargeActivityFinishListener(RechargActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finishWithResult(false);
    }
}
