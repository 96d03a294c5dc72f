/*
 * A single object serving three unrelated callback interfaces, with its four Object fields cast
 * differently in each method. The constructor arguments must therefore be in the order the
 * triggered interface expects, or the first cast throws ClassCastException. As a ResultCallback it
 * receives the server order result and launches the subscription billing flow. As a
 * CacheCheckCallback it loads a banner image on the main thread.
 */
package app.pay.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.app.live.utils.ImageUtils;
import com.app.view.ServerFrescoImage;
import com.app.widget.banner.RecyclerViewBanner;
import com.facebook.internal.PlatformServiceClient;

import app.follow.notify.TaskRunnable;
import com.app.util.VideoUtil.CommandHandler.ResultCallback;
import app.banner2.FeedItem;
import app.nft.callbacks.PurchaseCallback;
import app.logging.MainHandler;

/**
 * 多种回调共用的实现，四个参数按所触发的回调类型解释。
 */
public final class CompositeCallback implements ResultCallback, ImageUtils.CacheCheckCallback, PlatformServiceClient.CompletedListener {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CompositeCallback(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onResult(boolean success, Object result) {
        SubscriptionPurchaseTask task = (SubscriptionPurchaseTask) first;
        Activity act = (Activity) second;
        SkuDetails skuDetails = (SkuDetails) third;
        PurchaseCallback callback = (PurchaseCallback) fourth;
        String accountIdentifier = (String) result;

        if (success) {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(accountIdentifier)
                    .build();
            BillingResult billingResult = task.manager.billingClient.launchBillingFlow(act, params);
            // Only an OK launch parks the callback on the manager. The purchase outcome then
            // arrives through BillingManager.onPurchasesUpdated, not here.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                task.manager.pendingCallback = callback;
            } else {
                callback.onPurchaseResult(new BillingError(BillingError.BILLING_RESPONSE_ERROR, billingResult.getResponseCode(), "launch_billing_flow"));
            }
        } else {
            // A failed order creation is reported with code 0 and step "create_order", and the
            // store flow is never launched.
            callback.onPurchaseResult(new BillingError(BillingError.CREATE_ORDER_FAIL, 0, "create_order"));
        }
    }

    @Override
    public void onCacheChecked(boolean hasCached) {
        RecyclerViewBanner.RecyclerAdapter adapter = (RecyclerViewBanner.RecyclerAdapter) first;
        ServerFrescoImage imageView = (ServerFrescoImage) second;
        String url = (String) third;
        FeedItem item = (FeedItem) fourth;
        // On the main thread the image is loaded immediately. From any other thread the same
        // arguments are wrapped in a TaskRunnable and posted through MainHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            RecyclerViewBanner.loadBannerImage(adapter.banner, imageView, url, item.getUrl(), hasCached);
        } else {
            MainHandler.post(new TaskRunnable(adapter, imageView, url, item, hasCached));
        }
    }

    @Override
    public void completed(Bundle bundle) {
        // R8-merged LoginManager status lambda (package-private LoginLogger): the library keeps its own copy.
    }
}
