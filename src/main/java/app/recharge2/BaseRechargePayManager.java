/*
 * Drives one purchase for the first-recharge flow. startPay builds a BasePayHelper through the
 * shared AppNavigator, installs payListener on it and starts payment. The listener then refreshes
 * the cached commodity list once the pay channel has initialized, toggles the loading dialog, and
 * on a purchase result reports it and posts a RechargeResultTask to the main handler. payManager,
 * queryCallback and loadingShown are state shared by these callbacks, and dispose releases the
 * helper and hides the dialog.
 */
package app.recharge2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.jsbridge.AppNavigator;

import app.livegift.IabResult;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.pay.listener.PayStatusListner;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import app.recharge.group.GroupRechargeManager;
import app.login.callback2.LoginListener;
import app.pay.core.BasePayHelper;
import app.recharge3.CommodityList;
import app.recharge3.PayProcess;
import app.recharge3.PaymentStats;
import app.recharge.cache.RechargeCache;
import app.resources.ResourceProvider;
import app.config3.SharedHolder;
import app.player.manager.PlayerConfigManager;

import java.util.Collection;
import java.util.List;

public abstract class BaseRechargePayManager {
    public Activity activity;

    public String channelId;

    public QueryInventoryFinished queryCallback;

    public int rechargeType;

    public String sourceTag;

    public BasePayHelper payManager;

    /**
     * Handler on the main looper; result handling and follow-up tasks are posted through it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseRechargePayManager(Activity activity, int payFrom, String tag) {
        this.activity = activity;
    }

    /**
     * Releasing nulls payManager, so a second call only re-runs the dialog check, and late
     * listener callbacks see a null helper and stop.
     */
    public void dispose() {
        if (payManager != null) {
            payManager.release();
            payManager = null;
        }
        setLoadingVisible(false, "");
    }

    /**
     * Single callback object for every helper this manager creates; startPay sets it both as the
     * helper's callback and inside the PayStatusListner.
     */
    public final LoginListener payListener = new LoginListener() {
        @Override
        public void onSnsResult(boolean success, int ecode,  int rcode, String emsg) {
            // A failed init, or an init arriving after dispose cleared payManager, is only logged,
            // and queryCallback is not called.
            if (!success || payManager == null) {
                KewlLiveLogger.log("BaseRechargePayManager, initFinished and failed when pay, result:" + success + ", ecode:" + ecode  + ", rcode:" + rcode + ", emsg:" + emsg);
            } else {
                // The commodity list is looked up by the flavor code parsed as an int, so a
                // non-numeric code throws here; a missing entry, or a null or empty list, ends the
                // flow without notifying queryCallback.
                CommodityList list = RechargeCache.Holder.INSTANCE.getCache(Integer.parseInt(GroupRechargeManager.getFlavorCode()));
                if (null == list) {
                    return;
                }
                List<Commodity> itemlist = list.commodities;
                if (itemlist != null && itemlist.size() > 0) {
                    payManager.refreshCommodities(itemlist, new QueryInventoryFinished() {
                        @Override
                        public void onQueryInventoryFinished(int code,  String message) {
                            // payManager is checked again because dispose may clear it before the
                            // query finishes; the cache is replaced only with a non-empty SKU set,
                            // keyed by the helper's pay channel.
                            if (payManager != null) {
                                if (payManager.getAllSkuDetails() != null) {
                                    Collection result = payManager.getAllSkuDetails();
                                    if (result != null && !result.isEmpty()) {
                                        RechargeCache.Holder.INSTANCE.setCache(payManager.getPayChannel(), list, result);
                                    }
                                }
                            }
                            // queryCallback gets the result code whether or not the cache was
                            // updated, with an empty string in place of the message.
                            if (queryCallback != null) {
                                queryCallback.onQueryInventoryFinished(code, "");
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onLoginResult(boolean success, boolean flag, String emsg) { }

        @Override
        public void onStatus(final boolean loading, final String message) {
            setLoadingVisible(loading, message);
        }

        // Casts this manager to FirstRechargePayManager, so a result delivered to any other
        // subclass throws ClassCastException. On success display mode is set to 0 and the purchase
        // is reported with 3. The log uses -10000 when no IabResult is given, the first-charge
        // report gets the result as 1 or 0, and RechargeResultTask receives the outcome on the
        // main thread.
        @Override
        public void onBindResult(boolean result, final IabResult errorInfo, int type, String purchaseData, PaymentStats stats) {
            FirstRechargePayManager manager = (FirstRechargePayManager) BaseRechargePayManager.this;
            if (result) {
                AccountManager2.INSTANCE.setDisplayMode(0);
                GroupRechargeManager.Holder.INSTANCE.reportGroupRecharge(purchaseData, 3);
            }
            KewlLiveLogger.log("FirstRechargePayManager, onNotifyResult when pay, result:" + result + ", type:" + type
                    + ", errorCode:" + (errorInfo != null ? errorInfo.responseCode : -10000)
                    + ", errorMsg:" + (errorInfo != null ? (errorInfo.message + errorInfo.detail) : "iabResult = null"));
            PlayerConfigManager.reportFirstCharge(manager.channelId, manager.sourceTag, manager.rechargeType, 4, (errorInfo == null ? "" : errorInfo.purchaseInfo), (result ? 1 : 0));
            manager.mainHandler.post(new RechargeResultTask(manager, result));
        }

        @Override
        public void onError(final String errorInfo, int code) { }
    };

    /**
     * Changes only when BaseActivity reports that the show or dismiss actually took effect.
     */
    public boolean loadingShown = false;

    public final void setLoadingVisible(boolean visible, String message) {
        // A request for the state already recorded is ignored; for example two show requests in a
        // row call showLoadingDialogWithText once. A null, non-BaseActivity or closing activity
        // leaves loadingShown unchanged.
        if (visible == loadingShown || activity == null) {
            return;
        }
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity ba = (BaseActivity)activity;
        if (ba.destroying || ba.isDestroyed() || ba.isFinishing()) {
            return;
        }
        if (visible) {
            // An empty or null message falls back to the localized loading string.
            if (ba.showLoadingDialogWithText(TextUtils.isEmpty(message) ? ResourceProvider.getInstance().getString(R.string.loading) : message)) {
                loadingShown = true;
            }
        } else {
            if (ba.dismissLoadingDialog()) {
                loadingShown = false;
            }
        }
    }

    /**
     * Any earlier helper is released first, so one manager drives one payment at a time. The
     * callback is assigned before startPayment, while orderId, productId and queryCallback are
     * only set after it returns.
     */
    public void startPay(PayProcess payProcess, QueryInventoryFinished callback) {
        if (payManager != null) {
            payManager.release();
            payManager = null;
        }
        // The shared store must be an AppNavigator; it builds the helper from this activity, the
        // given PayProcess and the main handler.
        payManager = ((AppNavigator) SharedHolder.getInstance().store).createLivePlayer(activity, 9, payProcess, mainHandler);
        payManager.callback = payListener;
        payManager.startPayment(activity, new PayStatusListner(payManager, payListener, null));
        payManager.orderId = sourceTag;
        payManager.productId = channelId;
        queryCallback = callback;
    }
}
