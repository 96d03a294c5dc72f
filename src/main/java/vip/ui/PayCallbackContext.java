/*
 * Pairs the VIP activity with its coin purchase dialog, so listeners such as the exit dialog can
 * reach both.
 */
package vip.ui;

import com.app.user.vip.VipActivity;

import app.dialog5.CoinPurchaseDialog;

public class PayCallbackContext implements CoinPurchaseDialog.ChooseListener {
    public final VipActivity activity;
    public final CoinPurchaseDialog task;

    public PayCallbackContext(VipActivity activity, CoinPurchaseDialog task) {
        this.activity = activity;
        this.task = task;
    }
}
