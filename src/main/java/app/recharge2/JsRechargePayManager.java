/*
 * Runs a purchase started from a web page and returns the outcome to that page. payListener
 * refreshes the commodity cache 200 ms after a successful init and shows or hides the activity's
 * loading dialog on status changes. On a purchase result it reports the purchase, then calls the
 * page's rechargeCallback function with the current gold balance and the recharged amount.
 * payManager is only read by these callbacks; this class never assigns it.
 */
package app.recharge2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.livegift.IabResult;

import com.app.live.activity.BaseActivity;
import com.app.notification.ActivityAct;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import app.recharge.group.GroupRechargeManager;
import app.web.WebCacheUtils;
import app.logging.MainHandler;
import app.login.callback2.LoginListener;
import app.pay.core.BasePayHelper;
import app.recharge3.CommodityList;
import app.recharge3.PaymentStats;
import app.recharge.cache.RechargeCache;
import app.resources.ResourceProvider;
import app.notification.listener.ActivityListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsRechargePayManager {
    public Activity activity;

    public String orderInfo;

    public BasePayHelper payManager;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Empty marker type; onBindResult casts the stored listener to ActivityListener, so any other
     * implementation throws ClassCastException there.
     */
    public interface JsRechargeListener {
    }

    public JsRechargeListener listener;

    public JsRechargePayManager(Activity activity, int payFrom, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    /**
     * Posts each show or hide to the UI thread and checks the activity only when the task runs. No
     * flag records whether a dialog is up, so every call reaches BaseActivity. An empty message
     * falls back to the localized loading string.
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
            // A failed init, a null helper or one without a pending request is logged, but only
            // success decides whether the refresh is scheduled.
            if (!success || payManager == null || !payManager.hasPendingRequest) {
                KewlLiveLogger.log("BaseRechargePayManager, initFinished and failed when pay, result:" + success + ", ecode:" + ecode  + ", rcode:" + rcode + ", emsg:" + emsg);
            }
            if (success) {
                // The refresh waits 200 ms and reads payManager and the cache inside the task; a
                // missing helper, cache entry or commodity list ends it, and a non-numeric flavor
                // code makes parseInt throw.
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
                        // The query result goes to JsProductQueryListener, which only updates the
                        // cache; the page hears nothing about the refresh.
                        payManager.refreshCommodities(itemlist, new JsProductQueryListener(JsRechargePayManager.this, list));
                    }
                }, 200);
            }
        }

        @Override
        public void onLoginResult(boolean success, boolean flag, String emsg) { }

        @Override
        public void onStatus(boolean loading, String message) {
            setLoadingVisible(loading, message);
        }

        @Override
        public void onBindResult(boolean result, final IabResult errorInfo, int type, String purchaseData, PaymentStats stats) {
            // On success display mode is set to 0 and the purchase is reported with 3; unlike the
            // group flow, no pending callbacks are notified.
            if (result) {
                AccountManager2.INSTANCE.setDisplayMode(0);
                GroupRechargeManager.Holder.INSTANCE.reportGroupRecharge(purchaseData, 3);
            }
            KewlLiveLogger.log("GroupRechargePayManager, onNotifyResult when pay, result:" + result + ", type:" + type
                    + ", errorCode:" + (errorInfo != null ? errorInfo.responseCode : -10000)
                    + ", errorMsg:" + (errorInfo != null ? (errorInfo.message + errorInfo.detail) : "iabResult = null"));

            // The page callback and the account read run on the main thread. The listener is read
            // once into current, so a later change to the field cannot affect this run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JsRechargeListener current = listener;
                    if(current != null) {
                        boolean succeeded = result;
                        int count = stats.count;
                        ActivityListener activityListener = (ActivityListener) current;
                        ActivityAct activity = activityListener.activity;
                        /* 把充值结果回调给网页 */
                        if (activity.jsBridge != null) {
                            // amount is the current account's gold, and rechargeAmount is
                            // stats.count on success or 0 on failure; for example a failed
                            // purchase with count 60 sends rechargeAmount 0. status is 1 for both
                            // outcomes.
                            int gold = AccountManager2.INSTANCE.getCurrentAccount().gold;
                            int rechargeAmount = !succeeded ? 0 : count;
                            try {
                                JSONObject object = new JSONObject();
                                object.put("status", 1);
                                object.put("amount", gold);
                                object.put("rechargeAmount", rechargeAmount);
                                // The JSON string is the single argument to rechargeCallback; a
                                // JSONException only prints its stack trace.
                                WebCacheUtils.callJs(activity.webView, "rechargeCallback", null, object.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onError(final String errorInfo, int code) { }
    };
}
