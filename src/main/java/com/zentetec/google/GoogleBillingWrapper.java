/*
 * Wraps the Play Billing client for one-time in-app products. initBillingClient builds the client
 * and installs a purchase-update listener that broadcasts each result to every listener in
 * purchasesListeners. startConnection then connects, retrying a set number of times.
 * querySkuDetails and queryPurchases need a ready client and return 0 or an offset error code;
 * product details arrive later through SkuDetailsHandler. Creation, connection and both queries
 * lock on the class object, so all instances share one lock. release ends the connection so that a
 * new client can be built.
 */
package com.zentetec.google;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zentetec.basepaylibrary.pay.base.BasePayProcessMgr;
import com.zentetec.basepaylibrary.pay.response.PurchasesResponse;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleBillingWrapper {
    /**
     * Needed to build the client; while it is null, initBillingClient returns 141005 and
     * checkClientState 141006.
     */
    public Context context;
    /**
     * Passed unchanged to every purchase listener call; product-detail queries carry their own
     * extra instead.
     */
    public Object extra;
    public BillingClient billingClient;
    public BillingClient.Builder clientBuilder;
    /**
     * Created on the first purchase update, then reused and overwritten on every later one, so a
     * listener that keeps it will see later values.
     */
    public PurchasesResponse purchasesResponse;
    /**
     * Each key is passed back to its own listener as the first argument; HashMap iteration gives
     * no fixed order of notification.
     */
    public HashMap<String, BasePayProcessMgr.PurchasesStateListener> purchasesListeners = new HashMap<>();

    /**
     * Prevents overlapping connection attempts: set under the class lock before the async start
     * and cleared in both connection callbacks.
     */
    public boolean connecting = false;
    /** Set while a consume handed to the billing client waits for its response. */
    public boolean consuming = false;

    public GoogleBillingWrapper(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
    }

    /**
     * Returns 0 once the request is handed to the client, not once connected; 1000 means no client
     * has been built yet, and 1001 means an attempt is already in flight. The outcome goes to
     * clientListener. A failure is retried retryCount more times, so retryCount 2 allows three
     * attempts before onClientFailed.
     */
    public int startConnection(final BasePayProcessMgr.ClientStateListener clientListener, final int retryCount) {
        synchronized (GoogleBillingWrapper.class) {
            // isClientNull takes the same class lock; Java monitors are reentrant, so this nested
            // lock does not block.
            if (isClientNull()) {
                return 1000;
            }

            if (connecting) {
                return 1001;
            }

            if (billingClient == null) {
                return 1002;
            }
            connecting = true;

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // A null result counts as code -1, which is not OK, so it takes the retry
                    // path.
                    final int responseCode = (billingResult == null ? -1 : billingResult.getResponseCode());

                    PayLogger.i("GPB_SERVICE_CONNECT_RESULT(" + responseCode + ").");

                    // Cleared before any retry; otherwise the recursive call would see the flag
                    // and return 1001 without trying.
                    connecting = false;
                    if (BillingClient.BillingResponseCode.OK != responseCode) {
                        if (retryCount > 0) {
                            // Each retry passes the same listener and one fewer retry, so the
                            // count reaches 0 and the failure branch ends the chain.
                            startConnection(clientListener, retryCount - 1);
                        } else {
                            if (clientListener != null) {
                                clientListener.onClientFailed(responseCode, billingResult);
                            }
                        }
                    } else {
                        if (clientListener != null) {
                            clientListener.onClientSucceeded(responseCode, billingResult);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Clearing the flag lets a later startConnection run; no reconnect happens
                    // here, which leaves that to the listener.
                    connecting = false;

                    PayLogger.e("GPB_SERVICE_DISCONNECTED!");

                    if (clientListener != null) {
                        clientListener.onServiceDisconnected();
                    }
                }
            });
        }

        return 0;
    }

    /**
     * Ends the connection only if the client is ready, detaches the purchase listener from the
     * builder, and drops the client so a later initBillingClient builds a fresh one.
     */
    public void release() {
        if (null != billingClient) {
            if (billingClient.isReady()) {
                billingClient.endConnection();
            }
            if (null != clientBuilder) {
                clientBuilder.setListener(null);
                clientBuilder = null;
            }
            billingClient = null;
        }
    }

    /**
     * Checks context, then client, then readiness, and returns the first failing code: 141006,
     * 141007 or 141008. It returns 0 only for a ready client. Both queries call it under the class
     * lock before they use the client.
     */
    public int checkClientState() {
        int ret = -1;
        if (context == null) {
            ret = 141006;
        } else if (billingClient == null) {
            ret = 141007;
        } else if (billingClient.isReady() == false) {
            ret = 141008;
        } else {
            ret = 0;
        }
        return ret;
    }

    public boolean isClientNull() {
        synchronized (GoogleBillingWrapper.class) {
            if (billingClient == null) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Always queries INAPP products. skuList must be non-null because isEmpty is called on it
     * first. A return of 0 means the async query was started. Local failures are negative and
     * become 30000 plus their magnitude: an empty list gives 31002, no callback 31003, a client
     * that isn't ready 31010. Results come through SkuDetailsHandler, whose 32000 and 32001 share
     * this range.
     */
    public int querySkuDetails(List<String> skuList, final Object extra, final SkuDetailsCallback callback) {

        int ret = -1;
        if (skuList.isEmpty()) {
            ret = -1002;
        } else if (callback == null) {
            ret = -1003;
        } else {
            final SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();

            if (builder == null) {
                ret = -1011;
            } else {
                builder.setSkusList(skuList);
                builder.setType(BillingClient.SkuType.INAPP);
                final SkuDetailsResponseListener skuDetailsListener;
                synchronized (GoogleBillingWrapper.class) {
                    if (0 != checkClientState()) {
                        ret = -1010;
                    } else {
                        ret = 0;
                        skuDetailsListener = new SkuDetailsHandler(BillingClient.SkuType.INAPP, extra, callback);
                        billingClient.querySkuDetailsAsync(builder.build(), skuDetailsListener);
                    }
                }
            }
        }

        if (0 != ret) {
            ret = 30000 + Math.abs(ret);
        }
        return ret;
    }

    /**
     * Synchronously fetches owned INAPP purchases and appends them to the caller's list, which
     * must be non-null and is not cleared first. OK returns 0 even when nothing is owned. Other
     * results: not ready gives 51001 and a null result 51002. A negative billing code such as -1
     * gives 50001; a positive one such as 7 becomes 2007 and then 52007.
     */
    public int queryPurchases(List<Purchase> purchasesList) {
        int ret;
        synchronized (GoogleBillingWrapper.class) {
            if (0 != checkClientState()) {
                ret = -1001;
            } else {
                final Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                if (result == null) {
                    ret = -1002;
                } else {
                    ret = result.getResponseCode();
                    if (BillingClient.BillingResponseCode.OK == ret) {
                        List<Purchase> purchases = result.getPurchasesList();
                        if (purchases != null && !purchases.isEmpty()) {
                            purchasesList.addAll(purchases);
                        }
                        ret = 0;
                    } else {
                        if (ret < 0) {
                            ret = Math.abs(ret);
                        } else {
                            ret += 2000;
                        }
                    }
                }
            }
        }

        if (0 != ret) {
            ret = 50000 + Math.abs(ret);
        }
        return ret;
    }

    /**
     * Builds the client only once: if one exists nothing changes and 0 is still returned, so 0
     * does not mean a new client. The builder is kept so that release can detach its listener.
     */
    public int initBillingClient() {
        if (context == null) {
            return 141005;
        } else {

            synchronized (GoogleBillingWrapper.class) {
                if (billingClient == null) {
                    clientBuilder = BillingClient.newBuilder(context);
                    billingClient = clientBuilder.setListener(new PurchasesUpdatedListener() {
                        // Runs for every purchase result from the client. Success, with error code
                        // 0, needs an OK code and at least one purchase. An OK code with a null or
                        // empty list and any non-OK code both go to onPurchasesFailed with error
                        // code 82000, so listeners tell them apart by the response code. With no
                        // listener registered, the update is only logged and its purchases are not
                        // delivered.
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            final int responseCode = (billingResult == null ? -1 : billingResult.getResponseCode());
                            final String debugInfo = billingResult.getDebugMessage();

                            if (purchasesResponse == null) {
                                purchasesResponse = new PurchasesResponse();
                            }
                            if (purchasesListeners != null && purchasesListeners.size() > 0) {
                                // Listeners must not add to or remove from purchasesListeners
                                // while they are being called, or the iterator throws
                                // ConcurrentModificationException.
                                Set<Map.Entry<String, BasePayProcessMgr.PurchasesStateListener>> entrySet = purchasesListeners.entrySet();
                                Iterator<Map.Entry<String, BasePayProcessMgr.PurchasesStateListener>> iterator = entrySet.iterator();
                                // Set only when listeners exist, so with none the shared response
                                // keeps the previous update's code.
                                purchasesResponse.setResponseCode(responseCode);
                                if (BillingClient.BillingResponseCode.OK == responseCode) {
                                    if (purchases == null || purchases.isEmpty()) {
                                        PayLogger.e("GPB_GOOGLE_PURCHASES_UPDATED(" + responseCode + ") BUT PURCHASE LIST IS NULL OR EMPTY!!!");
                                        purchasesResponse.setErrorBaseCode(80000 + 2000);
                                        purchasesResponse.setData(purchases);
                                        while (iterator.hasNext()) {
                                            Map.Entry<String, BasePayProcessMgr.PurchasesStateListener> stringPurchasesStateListenerEntry = iterator.next();
                                            stringPurchasesStateListenerEntry.getValue().onPurchasesFailed(stringPurchasesStateListenerEntry.getKey(), responseCode, purchasesResponse, context, extra);
                                        }
                                    } else {
                                        purchasesResponse.setErrorBaseCode(0);
                                        purchasesResponse.setData(purchases);
                                        while (iterator.hasNext()) {
                                            Map.Entry<String, BasePayProcessMgr.PurchasesStateListener> stringPurchasesStateListenerEntry = iterator.next();
                                            stringPurchasesStateListenerEntry.getValue().onPurchasesSuccessful(stringPurchasesStateListenerEntry.getKey(), responseCode, purchasesResponse, context, extra);
                                        }
                                    }
                                } else {
                                    PayLogger.e("GPB_GOOGLE_PURCHASES_UPDATED(" + responseCode + ") FAILED!!!");
                                    purchasesResponse.setErrorBaseCode(80000 + 2000);
                                    purchasesResponse.setData(purchases);
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, BasePayProcessMgr.PurchasesStateListener> stringPurchasesStateListenerEntry = iterator.next();
                                        stringPurchasesStateListenerEntry.getValue().onPurchasesFailed(stringPurchasesStateListenerEntry.getKey(), responseCode, purchasesResponse, context, extra);
                                    }
                                }
                            } else {

                                PayLogger.e("GPB_GOOGLE_PURCHASES_UPDATED(" + responseCode + ") BUT LISTENER IS NULL!!!");
                            }
                        }
                    }).enablePendingPurchases().build();
                }

            }

        }
        return 0;
    }

    public boolean isConsuming() {
        return consuming;
    }

    public interface ConsumeCallback {
        void onConsumeResult(int type, int responseCode, String message, String skuId, String token, String item, Object p);
    }

    /**
     * On success the code is 0. On error the code is the handler's offset plus 2000 or 2001, and
     * subCode carries the billing response code, or -1 when no result object arrived.
     */
    public interface SkuDetailsCallback {
        abstract void onSkuDetailsSuccess(int code, String itemType, List<SkuDetails> skuDetails, Object extra);

        abstract void onSkuDetailsError(int code, int subCode, String debugMessage, String itemType, Object extra);
    }

    /**
     * Subclasses supply onConsumeResponse. Creating one raises the wrapper's consuming flag, so
     * construct it only when a consume is actually being issued. As an inner class it needs a
     * wrapper instance.
     */
    public abstract class ConsumeHandler implements ConsumeResponseListener {
        public String orderId;
        public ConsumeCallback callback;
        public String productId;
        public String payload;
        public Object extra;

        public ConsumeHandler(String productId, String orderId, String payload, Object extra, ConsumeCallback callback) {
            consuming = true;
            this.productId = productId;
            this.orderId = orderId;
            this.payload = payload;
            this.extra = extra;
            this.callback = callback;
        }
    }

    /**
     * Adapts the client's product-details response to SkuDetailsCallback and adds an offset by
     * item type: 30000 for INAPP, 40000 for SUBS, 0 for any other type.
     */
    public class SkuDetailsHandler implements SkuDetailsResponseListener {
        public SkuDetailsCallback callback;
        public String itemType;
        public Object extra;
        public int errorOffset = 0;

        public SkuDetailsHandler(String itemType, Object extra, SkuDetailsCallback callback) {
            this.itemType = itemType;
            this.extra = extra;
            this.callback = callback;
            if (BillingClient.SkuType.INAPP.contentEquals(itemType)) {
                errorOffset = 30000;
            } else if (BillingClient.SkuType.SUBS.contentEquals(itemType)) {
                errorOffset = 40000;
            }
        }

        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            // With no callback the response is dropped silently.
            if (callback == null) {
                return;
            }

            final int responseCode = (billingResult == null ? -1 : billingResult.getResponseCode());
            // OK with details gives code 0. OK with a null or empty list gives 2000 plus the
            // offset, 32000 for INAPP. Any other code gives 2001 plus the offset, 32001 for INAPP,
            // with the billing code passed as subCode.
            if (BillingClient.BillingResponseCode.OK == responseCode) {
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    callback.onSkuDetailsError(2000 + errorOffset, responseCode, "RESPONSE QUERY DETAILS LIST IS EMPTY OR NULL", itemType, extra);
                } else {
                    callback.onSkuDetailsSuccess(0, itemType, skuDetailsList, extra);
                }
            } else {
                callback.onSkuDetailsError(2001 + errorOffset, responseCode, null, itemType, extra);
            }
        }
    }
}
