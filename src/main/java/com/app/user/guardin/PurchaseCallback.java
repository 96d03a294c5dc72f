/*
 * Carries the launch arguments from launchPurchase to the reply. Instead of handling the reply in
 * onResult, it wraps the reply and itself in a PurchaseResultRunnable posted through MainHandler.
 */
package com.app.user.guardin;

import android.app.Activity;

import app.api.ResultCallback;
import app.logging.MainHandler;

public class PurchaseCallback implements ResultCallback {

    public final Activity activity;
    public final GuardPurchaseDialog.GuardPurchaseListener listener;
    public final String userId;
    public final String sourceId;
    public final String purchaseSource;
    public final boolean autoRenew;
    public final int kid;

    /**
     * guardPurchaseListener ends up on the GuardPurchaseDialog and renew becomes its autoRenew;
     * kid is kept only for the reply step.
     */
    public PurchaseCallback(Activity activity, GuardPurchaseDialog.GuardPurchaseListener guardPurchaseListener, String userId, String sourceId, String purchaseSource, boolean renew, int kid) {
        this.activity = activity;
        this.listener = guardPurchaseListener;
        this.userId = userId;
        this.sourceId = sourceId;
        this.purchaseSource = purchaseSource;
        this.autoRenew = renew;
        this.kid = kid;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        PurchaseResultRunnable runnable = new PurchaseResultRunnable(this, resultCode, obj);
        MainHandler.getMainHandler().post(runnable);
    }
}
