/*
 * Fetches subscription SkuDetails for the manager's configured sku ids once the connection is
 * ready, reporting through NftSubscribeCallback.onSkuDetailsResult. On success the caller receives
 * a SUCCESS BillingError with the list. A connection or query failure gives the error with a null
 * list.
 */
package app.pay.billing;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import callbacks.FragmentCallback;
import app.nft.callbacks.NftSubscribeCallback;

import java.util.List;

public class QuerySubsDetailsTask extends BillingManager.BillingCallback {

    public final BillingManager manager;
    public final NftSubscribeCallback callback;

    public QuerySubsDetailsTask(BillingManager manager, NftSubscribeCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(boolean success, BillingError error, Object result) {
        if (success) {
            BillingManager.BillingCallback queryCallback = new BillingManager.BillingCallback() {
                @Override
                public void onResult(boolean success, BillingError error, Object result) {
                    if (success) {
                        // Unchecked cast: the FragmentCallback adapting the details response must
                        // pass a List<SkuDetails> as the result.
                        List<SkuDetails> skuDetailsList = (List<SkuDetails>) result;
                        callback.onSkuDetailsResult(new BillingError(BillingError.SUCCESS, 0, null), skuDetailsList);
                    } else {
                        callback.onSkuDetailsResult(error, null);
                    }
                }
            };
            // Type "subs" limits the query to subscriptions. The manager's skuIds are passed as
            // they are, including an empty list when none were configured.
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(manager.skuIds)
                    .setType("subs")
                    .build();
            manager.billingClient.querySkuDetailsAsync(params, new FragmentCallback(queryCallback, 27));
        } else {
            callback.onSkuDetailsResult(error, null);
        }
    }
}
