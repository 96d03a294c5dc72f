/*
 * Starts a subscription purchase once connected. It checks that the store supports subscriptions,
 * then asks the server to create an order through activityHook.subscribeCreate. Launching the
 * billing flow is left to a CompositeCallback built from this task, the activity, the sku details
 * and the callback. Every failure on this path reaches the caller once through onPurchaseResult.
 */
package app.pay.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import app.nft.callbacks.PurchaseCallback;

public class SubscriptionPurchaseTask extends BillingManager.BillingCallback {

    public final BillingManager manager;
    public final PurchaseCallback callback;
    public final SkuDetails skuDetails;
    public final Activity activity;

    public SubscriptionPurchaseTask(BillingManager manager, PurchaseCallback callback, SkuDetails skuDetails, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.skuDetails = skuDetails;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, BillingError error, Object result) {
        if (success) {
            //查询商店是否支持订阅。
            Boolean isSupport = false;
            // Any non-OK response, not only FEATURE_NOT_SUPPORTED, counts as unsupported. It is
            // reported with code 0, so the library's actual code is not kept.
            BillingResult billingResult = manager.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                isSupport = true;
            }
            if (!isSupport) {
                callback.onPurchaseResult(new BillingError(BillingError.SUBSCRIPTION_NOT_SUPPORTED, 0, "initiate_purchase"));
            } else {
                //请求后台生成服务端订单
                manager.activityHook.subscribeCreate(skuDetails.getSku(),
                        new CompositeCallback(this, activity, skuDetails, callback));
            }
        } else {
            // A connection failure passes the manager's error on unchanged: BILLING_RESPONSE_ERROR
            // with step "connect_gp_service".
            callback.onPurchaseResult(error);
        }
    }
}
