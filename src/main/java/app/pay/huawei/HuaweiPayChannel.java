/*
 * Huawei payment channel plugged into BasePayHelper. startPayment builds a PayProcess reporter and
 * a HuaweiPayController. While that controller is null, before startPayment or after release,
 * every operation returns lastResult unchanged. confirmGold schedules a delayed order lookup whose
 * answer goes to HuaweiPayCallback, consumeOrders sends the purchase data and signature for
 * verification, and createOrder delegates to the controller. Each operation stores its return code
 * in lastResult: 0 when a request was sent, negative values otherwise.
 */
package app.pay.huawei;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.live.flavor.LoginFlowHandler;
import app.pay.core.BasePayHelper;
import app.livegift.PayTrackEventUtils;
import app.recharge3.PayProcess;
import app.recharge3.ResultListener;

import com.app.common.http.HttpManager;
import com.app.pay.listener.PayStatusListner;
import com.torrovex.money.huawei.HuaweiParameter;
import com.torrovex.money.huawei.HuaweiPurchaseCallback;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

public class HuaweiPayChannel extends BasePayHelper {
    public PayProcess reporter;

    public final boolean autoReport;
    public final boolean sandbox;

    public HuaweiPayController manager;

    /**
     * Return code of the last confirmGold, consumeOrders or createOrder call; returned as-is
     * whenever manager is null.
     */
    public int lastResult = 0;

    public HuaweiPayChannel(PayProcess reporter, boolean autoReport, boolean sandbox) {
        this.reporter = reporter;
        this.autoReport = autoReport;
        this.sandbox = sandbox;
    }

    @Override
    public int confirmGold(boolean needInput, PayParameters payParameters, Object param, PayFromServerCallBack callback) {
        HuaweiParameter parameter = (HuaweiParameter)param;

        if (manager == null) {
            return lastResult;
        }

        // The server order id is preferred for the pay-level report, the product id is used only
        // when the order id is empty, and nothing is reported when both are empty.
        if (!TextUtils.isEmpty(payParameters.getServerOrderID())) {
            ((LoginFlowHandler) SharedHolder.getInstance().client).reportPayLevel(payParameters.getSkuID(), payParameters.getServerOrderID());
        } else if (!TextUtils.isEmpty(payParameters.getProductId())) {
            ((LoginFlowHandler) SharedHolder.getInstance().client).reportPayLevel(payParameters.getSkuID(), payParameters.getProductId());
        }

        SkuDetail skuDetail = this.findSkuDetail(payParameters.getSkuID());
        if (skuDetail != null) {
            // Recharge success tracking needs a known SKU, so it is skipped when findSkuDetail
            // returns null.
            PayTrackEventUtils.trackRechargeSuccess("huawei",
                    skuDetail.getCurrencyCode(), skuDetail.getPriceMicros());
        }

        if (parameter != null) {
            String payLoad = payParameters.getPayLoad();
            HuaweiPayCallback cb = new HuaweiPayCallback(manager, payParameters, callback, parameter);
            // verify the payload on the main thread after a short delay
            manager.mainHandler.postDelayed(new PurchaseVerifyTask(manager, payLoad, cb, payParameters), 2000L);
            // resultCode is read now, before the delayed task runs: 0 gives 0, and any non-zero
            // value, such as the -11 the task sets for an empty payload, gives -10 on later calls.
            this.lastResult = manager.resultCode != 0 ? -10 : 0;
        } else {
            this.lastResult = -2;
        }
        return this.lastResult;
    }

    @Override
    public int consumeOrders(boolean needInput, PayParameters payParameters, Object param, PayFromServerCallBack callback) {
        int result = -1;

        HuaweiParameter parameter = (HuaweiParameter)param;

        if (manager == null) {
            return lastResult;
        }

        if (manager.payCallback != null) {
            // The payCallback is told the consume step has started before any check, so it is
            // notified even when the call then fails.
            manager.payCallback.onStatus(true, "");
        }

        if (parameter == null || manager.billingReporter == null) {
            this.lastResult = -2;
            return lastResult;
        }

        // Null data or signature reports error 21001 with the controller's current resultCode and
        // returns -3.
        if (payParameters.getInAppPurchaseData() == null
                || payParameters.getInAppPurchaseSignature() == null) {
            manager.reportError(1, 21001, 21001,
                    manager.resultCode, 0, null, payParameters);
            this.lastResult = -3;
            return lastResult;
        }

        this.manager.billingReporter.transId = parameter.getSDKTransID();
        // The SDK transaction id is recorded and the reporter advanced to step 7 before the
        // verification request is sent.
        this.manager.billingReporter.advanceStep(7);

        ResultListener cb = new HuaweiPurchaseCallback(manager, callback, payParameters);
        String purchaseData = payParameters.getInAppPurchaseData();
        String purchaseSignature = payParameters.getInAppPurchaseSignature();

        // Empty but non-null purchaseData sends nothing; its -1 becomes -10 below.
        if (TextUtils.isEmpty(purchaseData)) {
            result = -1;
        } else {
            ResultCallback wrapper = new PurchaseResultForwarder(cb);
            PurchaseVerifyRequest request = new PurchaseVerifyRequest(purchaseData, purchaseSignature, wrapper);
            HttpManager.getInstance().sendMessage(request);
            result = 0;
        }

        // Every non-zero result is folded into -10, so callers see 0 for sent and -10 for not
        // sent.
        if (0 != result) {
          result = -10;
        } else {
            result = 0;
        }

        lastResult = result;

        return result;
    }

    @Override
    public int createOrder(boolean needInput, PayParameters payParameters, Object param, PayFromServerCallBack callback) {
        HuaweiParameter parameter = (HuaweiParameter)param;

        if (manager == null) {
            return lastResult;
        }

        // The inherited groupId and sourceType fill the controller's groupKey and groupId
        // parameters, in that order.
        lastResult = manager.createOrder(payParameters, parameter, groupId, sourceType, callback);

        return lastResult;
    }

    @Override
    public PayProcess getPayConfig() {
        // Without a controller the reporter given to the constructor, or the one built by
        // startPayment, is returned.
        return manager != null ? manager.billingReporter : reporter;
    }

    @Override
    public void startPayment(Activity activity, PayStatusListner statusDistribute) {
        // A reporter is built only once. It comes from the launching Intent when there is one, and
        // otherwise from a fallback with source 0 and the current time.
        if (reporter == null) {
            Intent intent = activity.getIntent();

            if (intent != null) {
                reporter = new PayProcess(intent, autoReport, sandbox);
            } else {
                reporter = new PayProcess(0,
                        "未知充值来源", System.currentTimeMillis(), autoReport, sandbox);
            }
        }

        // Each startPayment call replaces any earlier controller with a new one.
        manager = new HuaweiPayController(reporter, loginListener, autoReport, sandbox, statusDistribute);

        init(activity, "com.zentetec.huawei.HuaweiPayManagerImpl", statusDistribute, HuaweiParameter.class);
    }

    @Override
    public void release() {
        if (manager == null) return;

        manager.groupKey = "";
        manager.groupId = "";
        // Removing all handler callbacks cancels a pending PurchaseVerifyTask and any Runnable
        // posted by HuaweiPayCallback that has not run yet.
        manager.mainHandler.removeCallbacksAndMessages(null);

        if (manager.payCallback != null) {
            manager.payCallback = null;
        }

        // The status listener gets onDestroy once and is then dropped; clearing manager below
        // makes every later call return lastResult.
        if (manager.statusListener != null) {
            manager.statusListener.onDestroy();
            manager.statusListener = null;
        }

        if (manager.billingReporter != null) {
            PayLogger.i("GPB_REPORTER_ON_PAGE_DESTROY");
        }

        manager = null;
    }

    @Override
    public void reportStatistics(boolean needInput, PayProcess.LaunchInfo info, long etype, long ecode1, long ecode2, long ecode3, String emsg, String rmsg) {
        if ((manager != null) && (manager.billingReporter != null)) {
            manager.billingReporter.logLaunchResult(
                    needInput, info, etype, ecode1, ecode2, ecode3, emsg, rmsg);
        }
    }

    @Override
    public void handleError(int etype, String rmsg) {
        if ((manager != null) && (manager.billingReporter != null)) {
            manager.billingReporter.refreshSource(etype, null);
        }
    }

    @Override
    public int getPayChannel() {
        // Channel value 360, the same value createOrder uses for the commodity cache and the order
        // type.
        return 360;
    }
}
