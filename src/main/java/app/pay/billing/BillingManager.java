/*
 * Owns one Play Billing client for the NFT purchase flow. It connects on demand, holds back work
 * until the connection is up, and receives purchase results. Work is handed to executeWhenReady as
 * a BillingCallback, and its onResult(true, ...) is where the task classes start the real billing
 * call. After a successful launch, CompositeCallback parks a PurchaseCallback in pendingCallback.
 * onPurchasesUpdated consumes it: purchased orders are completed through orderHook and
 * acknowledged, and pending ones are reported as PURCHASE_PENDING.
 */
package app.pay.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.app.pay.subs.excetion.ConnectionCloseExcetion;
import callback.ActivityHook;
import callback.OrderHook;
import callbacks.FragmentCallback;
import app.nft.callbacks.PurchaseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BillingManager implements BillingConfig, PurchasesUpdatedListener {

    /**
     * Once connectionState is STATE_CLOSED, executeWhenReady rejects every call with
     * ConnectionCloseExcetion and never reconnects.
     */
    private static final int STATE_NOT_CONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CLOSED = 3;

    public Context context;
    public int connectionState = STATE_NOT_CONNECTED;
    public List<String> skuIds;
    public BillingClient billingClient;
    public ActivityHook activityHook;
    public OrderHook orderHook;

    public ExecutorService executor;

    /**
     * Callbacks that arrived while a connection attempt was in flight. All of them are answered
     * and cleared when that attempt reports setup finished.
     */
    public List<BillingCallback> pendingTasks = new ArrayList<>();

    /**
     * A single slot, so a second launch before the purchase update arrives replaces the first
     * callback.
     */
    public PurchaseCallback pendingCallback;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingManager(Builder builder) {
        this.context = builder.context;
        // A null sku list becomes an empty one, so QuerySubsDetailsTask can pass skuIds straight
        // into SkuDetailsParams.
        this.skuIds = builder.skuIds != null ? builder.skuIds : new ArrayList<>();
        this.activityHook = builder.activityHook;
        this.orderHook = builder.orderHook;
        // A fixed pool of four threads with an unbounded queue; PurchaseQueryTask submits its
        // token lookups here.
        this.executor = new ThreadPoolExecutor(4, 4, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

        // Registers this manager as the purchases listener, so every result of launchBillingFlow
        // lands in onPurchasesUpdated. enablePendingPurchases allows PENDING purchases, which that
        // method reports separately.
        this.billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /**
     * First aligns the cached state with billingClient.isReady() in both directions. It then runs
     * the callback at once when connected, queues it while connecting, or else starts a new
     * connection. Example: a cached CONNECTED with the client not ready drops to NOT_CONNECTED and
     * triggers startConnection.
     */
    public final void executeWhenReady(BillingCallback callback) throws ConnectionCloseExcetion {
        if (connectionState == STATE_CLOSED) {
            throw new ConnectionCloseExcetion();
        }
        if (connectionState == STATE_CONNECTED && !billingClient.isReady()) {
            connectionState = STATE_NOT_CONNECTED;
        } else if (connectionState == STATE_NOT_CONNECTED && billingClient.isReady()) {
            connectionState = STATE_CONNECTED;
        }
        if (connectionState == STATE_CONNECTED) {
            callback.onResult(true, null, null);
        } else if (connectionState == STATE_CONNECTING) {
            pendingTasks.add(callback);
        } else {
            connectionState = STATE_CONNECTING;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        //连接成功
                        connectionState = STATE_CONNECTED;
                        // Queued callers are answered before the caller that started the attempt,
                        // and each receives the same outcome.
                        for (BillingCallback task : pendingTasks) {
                            task.onResult(true, null, null);
                        }
                        callback.onResult(true, null, null);
                    } else {
                        //连接失败，通知所有pending的任务。
                        connectionState = STATE_NOT_CONNECTED;
                        for (BillingCallback task : pendingTasks) {
                            // Every waiter receives BILLING_RESPONSE_ERROR with the setup response
                            // code and step "connect_gp_service". Because the state is back to
                            // NOT_CONNECTED, the next call starts a fresh attempt.
                            task.onResult(false, new BillingError(BillingError.BILLING_RESPONSE_ERROR, billingResult.getResponseCode(), "connect_gp_service"), null);
                        }
                        callback.onResult(false, new BillingError(BillingError.BILLING_RESPONSE_ERROR, billingResult.getResponseCode(), "connect_gp_service"), null);
                    }
                    // Emptied after either outcome, so the next connection attempt starts with no
                    // stale waiters.
                    pendingTasks.clear();
                }

                @Override
                public void onBillingServiceDisconnected() {
                    //在连接过程中，Service断开连接的回调。
                    connectionState = STATE_NOT_CONNECTED;
                }
            });
        }
    }

    /**
     * The acknowledgement is built from the purchase token alone. Both purchase paths call this
     * only when isAcknowledged() is false.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The acknowledgement result is not acted on.
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

        // A null or empty list is reported to the waiting callback with the result's response code
        // and step "purchases_updated". On this path pendingCallback is left set, unlike the
        // branch below.
        if (list == null || list.size() == 0) {
            //没有购买信息的情况下，但是有Callback存在的异常情况。
            if (pendingCallback != null) {
                pendingCallback.onPurchaseResult(new BillingError(BillingError.BILLING_RESPONSE_ERROR, billingResult.getResponseCode(), "purchases_updated"));
            }
        } else {
            // Only the first purchase in the list is examined; any others are ignored.
            Purchase purchase = list.get(0);
            // Captured before the slot is cleared at the end, because the completion callback
            // below still needs it.
            PurchaseCallback callback = pendingCallback;
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                orderHook.completeNftOrder(purchase.getAccountIdentifiers().getObfuscatedAccountId(),
                        purchase.getOriginalJson(), new FragmentCallback(callback, 25));
                if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase);
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                if (callback != null) {
                    callback.onPurchaseResult(new BillingError(BillingError.PURCHASE_PENDING, 0, "verify_order"));
                }
            }
            // A purchase in any other state gets no callback but still empties the slot.
            pendingCallback = null;
        }
    }

    /**
     * The shared result shape: a success flag, an error when failing, and a result whose type
     * depends on the caller. Here that is a Purchase or a List<SkuDetails>, and null when only
     * connection readiness is being reported.
     */
    public abstract static class BillingCallback {
        public abstract void onResult(boolean success, BillingError error, Object result);
    }

}
