/*
 * Resumes an earlier purchase by its token once the billing connection is ready. It submits a
 * DispatchTask to the manager's executor. When the lookup yields a Purchase, the order is
 * completed through orderHook and acknowledged if needed. A failure at either the connection or
 * the lookup reaches the caller as onResumeResult(error, false).
 */
package app.pay.billing;

import com.android.billingclient.api.Purchase;

import callbacks.FragmentCallback;
import app.nft.callbacks.PurchaseCallback;
import app.live.task.DispatchTask;

public class PurchaseQueryTask extends BillingManager.BillingCallback {

    public final BillingManager manager;
    public final String purchaseToken;
    public final PurchaseCallback callback;

    public PurchaseQueryTask(BillingManager manager, String purchaseToken, PurchaseCallback callback) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, BillingError error, Object result) {
        if (success) {
            // On success the result is cast to Purchase, so the DispatchTask must deliver a
            // Purchase when it reports success.
            BillingManager.BillingCallback queryCallback = new BillingManager.BillingCallback() {
                @Override
                public void onResult(boolean success, BillingError error, Object result) {
                    if (success) {
                        Purchase purchase = (Purchase) result;
                        // Completion is reported through FragmentCallback wrapping the resume
                        // callback. Acknowledgement is requested immediately after, without
                        // waiting for the hook.
                        manager.orderHook.completeNftOrder(purchase.getAccountIdentifiers().getObfuscatedAccountId(),
                                purchase.getOriginalJson(), new FragmentCallback(callback, 26));
                        if (!purchase.isAcknowledged()) {
                            manager.acknowledgePurchase(purchase);
                        }
                    } else {
                        callback.onResumeResult(error, false);
                    }
                }
            };
            // The lookup runs on the manager's four-thread pool rather than the thread that
            // delivered the connection result.
            manager.executor.execute(new DispatchTask(manager, queryCallback, purchaseToken, 2));
        } else {
            callback.onResumeResult(error, false);
        }
    }
}
