/*
 * Runs a purchase for the group recharge flow. startPay builds a PayProcess from orderInfo,
 * creates a BasePayHelper via the shared AppNavigator and starts payment with payListener. The
 * listener refreshes the commodity cache 200 ms after a successful init and routes loading changes
 * to the host or to the activity dialog. On a purchase result it reports the purchase and passes
 * the outcome to GroupRechargeListener on the main thread. dispose releases the helper and removes
 * every task still queued on the main handler.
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
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import app.recharge.group.GroupRechargeManager;
import app.logging.MainHandler;
import app.login.callback2.LoginListener;
import app.pay.core.BasePayHelper;
import app.recharge3.CommodityList;
import app.recharge3.PayProcess;
import app.recharge3.PaymentStats;
import app.recharge.cache.RechargeCache;
import app.resources.ResourceProvider;
import app.config3.SharedHolder;

import java.util.List;

public class GroupRechargePayManager {
    public Activity activity;

    public String orderInfo;

    public int rechargeType;

    public BasePayHelper payManager;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Host callbacks, both invoked through mainHandler: onPayFinished with the result and
     * stats.count, onLoadingChanged with onStatus updates while loadingShown is true.
     */
    public interface GroupRechargeListener {
        void onPayFinished(boolean success, int amount);

        void onLoadingChanged(boolean show, String msg);
    }

    public GroupRechargeListener listener;

    public GroupRechargePayManager(Activity activity, int payFrom, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    /**
     * Removing all queued callbacks keeps a pending delayed refresh or listener post from running
     * after disposal.
     */
    public void dispose() {
        if (payManager != null) {
            payManager.release();
            payManager = null;
        }
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Read by onStatus as a routing switch: true sends loading changes to the listener, false
     * shows or hides the activity dialog directly.
     */
    public boolean loadingShown = false;

    /**
     * Posts every request to the UI thread and checks the activity only when the task runs.
     * Nothing records whether a dialog is already up, so repeated calls each reach BaseActivity.
     * An empty message is replaced by the localized loading string before posting.
     */
    public final void setLoadingVisible(final boolean visible, String message) {
        if (TextUtils.isEmpty(message)) {
            message = ResourceProvider.getInstance().getString(R.string.loading);
        }
        final String text = message;
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (!(activity instanceof BaseActivity)) {
                    return;
                }
                final BaseActivity activity2 = (BaseActivity)activity;
                if (activity2.isDestroyed() || activity2.isFinishing()) {
                    return;
                }

                if (visible) {
                    activity2.showLoadingDialogWithText(text);
                } else {
                    activity2.dismissLoadingDialog();
                }
            }
        });
    }

    public LoginListener payListener = new LoginListener() {
        @Override
        public void onSnsResult(boolean success, int ecode,  int rcode, String emsg) {
            // A failed init, a cleared helper or a helper without a pending request is logged, but
            // only success decides whether the refresh is scheduled.
            if (!success || payManager == null || !payManager.hasPendingRequest) {
                KewlLiveLogger.log("BaseRechargePayManager, initFinished and failed when pay, result:" + success + ", ecode:" + ecode  + ", rcode:" + rcode + ", emsg:" + emsg);
            }
            if (success) {
                // The refresh waits 200 ms and reads payManager and the cache inside the task, so
                // it uses whatever helper is current then; a non-numeric flavor code makes
                // parseInt throw on the main thread.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final CommodityList list = RechargeCache.Holder.INSTANCE.getCache(Integer.parseInt(GroupRechargeManager.getFlavorCode()));
                        if (payManager == null || null == list) {
                            return;
                        }
                        List<Commodity> itemlist = list.commodities;
                        if (itemlist == null) {
                            return;
                        }
                        // The query result goes to GroupProductQueryListener, which only updates
                        // the cache; the host is not told when it completes.
                        payManager.refreshCommodities(itemlist, new GroupProductQueryListener(GroupRechargePayManager.this, list));
                    }
                }, 200);
            }
        }

        @Override
        public void onLoginResult(boolean success, boolean flag, String emsg) { }

        @Override
        public void onStatus(final boolean loading, final String message) {
            if (loadingShown) {
                /* 交给监听者处理loading */
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoadingChanged(loading, message);
                        }
                    }
                });
            } else {
                /* 否则直接显示loading */
                setLoadingVisible(loading, message);
            }
        }

        @Override
        public void onBindResult(boolean result, final IabResult errorInfo, int type, String purchaseData, PaymentStats stats) {
            // On success display mode is set to 0, the purchase is reported with 3 and
            // GroupRechargeManager's pending callbacks are notified, all before logging.
            if (result) {
                AccountManager2.INSTANCE.setDisplayMode(0);
                GroupRechargeManager.Holder.INSTANCE.reportGroupRecharge(purchaseData, 3);
                GroupRechargeManager.Holder.INSTANCE.notifyPendingCallbacks();
            }
            KewlLiveLogger.log("GroupRechargePayManager, onNotifyResult when pay, result:" + result + ", type:" + type
                    + ", errorCode:" + (errorInfo != null ? errorInfo.responseCode : -10000)
                    + ", errorMsg:" + (errorInfo != null ? (errorInfo.message + errorInfo.detail) : "iabResult = null"));
            // stats is dereferenced for the amount on both outcomes, so the helper must pass a
            // non-null PaymentStats or the posted task throws.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPayFinished(result, stats.count);
                    }
                }
            });
        }

        @Override
        public void onError(final String errorInfo, int code) { }
    };

    /**
     * Each call makes a new PayProcess stamped with the current time and replaces payManager.
     * rechargeType chooses the helper in createLivePlayer, and channelId is copied to orderId and
     * sourceTag to productId, so all three must be set before calling.
     */
    public void startPay() {
        PayProcess payProcess = new PayProcess(2013, orderInfo, System.currentTimeMillis(), true, false);
        payManager = ((AppNavigator) SharedHolder.getInstance().store).createLivePlayer(activity, rechargeType, payProcess, mainHandler);
        payManager.orderId = channelId;
        payManager.productId = sourceTag;
        payManager.callback = payListener;
        payManager.startPayment(activity, new PayStatusListner(payManager, payListener, null));
    }

    public String channelId;

    public String sourceTag;
}
