/*
 * Drives Google Play payments through a PayOrderProcessor: order creation, settlement,
 * unfinished-order queries, and error and statistics reporting. startPayment must run first
 * because it builds orderProcessor, and every flow method checks for null and returns the last
 * resultCode when it is missing. Before sending a request, the ids and tags held by the base
 * helper are copied into the processor. Server requests go out through HttpManager, each with a
 * callback object wrapped in a forwarder. Those callbacks finish the work later, so a returned 0
 * usually means only that the step was started.
 */
package app.pay.order;

import android.app.Activity;
import android.text.TextUtils;

import app.config3.SharedHolder;
import app.live.flavor.LoginFlowHandler;
import app.livegift.PayTrackEventUtils;
import app.pay.CommonUtils2;
import app.pay.request.CallbackResultForwarder;
import app.pay.request.CreateResultForwarder;
import app.pay.request.PayRequests;
import app.pay.request.PayUrlRequests;
import app.pay.request.QueryResultForwarder;
import app.recharge3.PayProcess;

import com.app.common.http.HttpManager;
import com.app.pay.listener.PayStatusListner;
import com.torrovex.money.google.GoogleParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;
import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import app.util4.ConfigHelper;

public class GooglePayManager extends app.pay.core.BasePayHelper {
	/**
	 * Last code returned by a flow method; it is returned again unchanged by any flow method that
	 * finds orderProcessor null.
	 */
	public int resultCode = 0;
    public PayOrderProcessor orderProcessor;
    public PayProcess payProcess;
    public final boolean testMode;
    public final boolean debugMode;

    public GooglePayManager(PayProcess payProcess,
                            boolean testMode, boolean debugMode) {
        this.payProcess = payProcess;
        this.testMode = testMode;
        this.debugMode = debugMode;
    }

    @Override
    public int confirmGold(boolean isSupportSdk, PayParameters payParameters, Object actParam, PayFromServerCallBack callback) {
        GoogleParameter googleParameter = (GoogleParameter) actParam;
        // Only the early return below hides the loading indicator again in this method.
        showLoading(true, "");
        if (null == orderProcessor) {
            showLoading(false, "");
            return resultCode;
        }
        // The recharge is tracked only when a SKU detail is found for the SKU id.
        SkuDetail skuDetail = findSkuDetail(payParameters.getSkuID());
        if (skuDetail != null) {
            PayTrackEventUtils.trackRechargeSuccess("google", skuDetail.getCurrencyCode(), skuDetail.getPriceMicros());
        }
        // Pay level is reported only when a server order id is present. The shared client must be
        // a LoginFlowHandler for this cast to succeed.
        if (!TextUtils.isEmpty(payParameters.getServerOrderID())) {
            ((LoginFlowHandler) SharedHolder.getInstance().client).reportPayLevel(payParameters.getSkuID(), payParameters.getServerOrderID());
        }

        orderProcessor.reportResult(true, 0, 0, 0, 0, null, null, googleParameter);
        resultCode = orderProcessor.queryOptionalInfo(payParameters, googleParameter, 3, callback);
        // A nonzero code from the query is both reported as error 28000 and returned to the
        // caller.
        if (resultCode != 0) {
            orderProcessor.reportError(1, 28000L, resultCode, 0, 0, CommonUtils2.newBuilderWith("(INAPP) Repeated attempts to settle accounts are still incomplete ").append(resultCode).toString(), "", googleParameter);
        }
        return resultCode;
    }

    @Override
    public int consumeOrders(boolean isSupportSdk, PayParameters payParameters, Object actParam, PayFromServerCallBack callback) {
        GoogleParameter googleParameter = (GoogleParameter) actParam;
        showLoading(true, "");
        if (null == orderProcessor) {
            showLoading(false, "");
            return resultCode;
        }
        // productId goes into transactionId and sessionTag into orderRemark. PayloadCallback later
        // passes these fields back to createOrder when its product query fails.
        orderProcessor.orderRemark = sessionTag;
        orderProcessor.orderId = orderId;
        orderProcessor.transactionId = productId;
        int code = 0;
        // An empty or zero PlVCode takes the old settlement path, a value of 1 or more takes the
        // in-app path, and a negative value falls to the 18008 report. For example, "3" takes the
        // in-app path and "-1" is reported. A non-numeric value makes parseInt throw
        // NumberFormatException out of this method.
        if (TextUtils.isEmpty(googleParameter.getPlVCode()) || Integer.parseInt(googleParameter.getPlVCode()) == 0) {

            code = orderProcessor.settleOldOrder(payParameters, googleParameter, callback, 2);
        } else if (Integer.parseInt(googleParameter.getPlVCode()) >= 1) {
            // A non-empty payload already carries what settlement needs, so the order is settled
            // directly.
            if (payParameters.getPayLoad() != null && !TextUtils.isEmpty(payParameters.getPayLoad().toString())) {
                code = orderProcessor.settleInAppOrder(payParameters, googleParameter, callback, 2);

            } else if (!TextUtils.isEmpty(googleParameter.getGpOrderId()) && !TextUtils.isEmpty(orderProcessor.pendingOrderId)) {
                orderProcessor.pendingOrderId = payParameters.getSkuID();
                PayloadCallback orderCallback = new PayloadCallback(orderProcessor, payParameters, callback, googleParameter, 2);
                String packageName = googleParameter.getPackageName();
                String skuId = orderProcessor.pendingOrderId;
                String orderId = googleParameter.getGpOrderId();
                // If the SKU id or order id is empty, no request is sent, yet code stays 0.
                if (!TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(orderId)) {
                    CreateResultForwarder resultCallback = new CreateResultForwarder(orderCallback);
                    PayRequests.ProductQueryRequest requestInfo = new PayRequests.ProductQueryRequest(packageName, skuId, 1, orderId, resultCallback);
                    HttpManager.getInstance().sendMessage(requestInfo);
                }
            } else {
                // A missing Google order id or pending order id returns -10 along with the 18007
                // report.
                code = -10;
                orderProcessor.reportError(1, 18007L, 0, 0, 0, CommonUtils2.newBuilderWith("GpOrderId is null0, ").append(googleParameter.isCreateRepairConsumeMode).toString(), null, googleParameter);
            }
        } else {
            // code is not changed here, so this branch reports 18008 but still returns 0.
            orderProcessor.reportError(1, 18008L, 0, 0, 0, CommonUtils2.appendBooleanAndString(CommonUtils2.newBuilderWith("(INAPP)PayLoad code is 0 ("), googleParameter.isCreateRepairConsumeMode, ")"), "", googleParameter);
        }
        resultCode = code;
        return resultCode;
    }

    @Override
    public int createOrder(boolean isSupportSdk, PayParameters payParameters, Object actParam, PayFromServerCallBack callback) {
        GoogleParameter googleParameter = (GoogleParameter) actParam;
        showLoading(true, "");
        if (null == orderProcessor) {
            showLoading(false, "");
            return resultCode;
        }
        String orderId = this.orderId;
        String productId = this.productId;
        String cpExtra = sessionTag;
        String orderInfo = groupId;
        String orderExtra = sourceType;

        // The group and source tags are stored on the processor before the mode is chosen, so both
        // paths see them.
        orderProcessor.pendingOrderInfo = orderInfo;
        orderProcessor.pendingOrderExtra = orderExtra;
        boolean isPrePayMode = false;
        // The payment mode is read from the config only once
        synchronized (PayOrderProcessor.class) {
            // inProgress acts as a one-time latch. The config key is read only by the first call
            // on a processor, and later calls reuse the stored enabled flag. Locking on the class
            // keeps two concurrent first calls from both reading the config.
            if (orderProcessor.inProgress == false) {
                orderProcessor.inProgress = true;
                orderProcessor.enabled = false;
                int mode = ConfigHelper.getInt("google_payment_config", "google_payment_mode", 1);
                // Mode 1, which is also the default when the key is absent, selects pre-pay mode.
                // Any other value sends the order request from this class instead.
                if (1 == mode) {
                    orderProcessor.enabled = true;
                }
                PayLogger.i("GPB_LOGIC_MODE " + mode);
            }
            isPrePayMode = orderProcessor.enabled;
        }
        int code = -1;
        if (!isPrePayMode) {
            // Without googleParameter or a billing reporter, code stays -1 and no request is sent.
            if (googleParameter != null) {
                PayProcess launchInfo = orderProcessor.billingReporter;
                if (launchInfo != null) {
                    // Step 5 marks order creation on the reporter, and step 6 follows in
                    // CreateOrderCallback on success.
                    launchInfo.advanceStep(5);
                    orderProcessor.pendingOrderId = payParameters.getSkuID();
                    if (googleParameter.getInAppSkuDetail() != null) {
                        launchInfo.money = googleParameter.getMoney();
                        launchInfo.coins = googleParameter.getCoins();
                        launchInfo.currency = googleParameter.getCurrency();
                    } else {
                        launchInfo.money = googleParameter.getMoney();
                        launchInfo.coins = googleParameter.getCoins();
                        launchInfo.currency = googleParameter.getCurrency();
                    }
                    code = 0;
                    CreateOrderCallback orderCallback = new CreateOrderCallback(orderProcessor, googleParameter, payParameters, callback);
                    String skuId = orderProcessor.pendingOrderId;
                    if (TextUtils.isEmpty(skuId)) {
                        code = -1;
                    } else {
                        CallbackResultForwarder resultForwarder = new CallbackResultForwarder(orderCallback);
                        PayUrlRequests.OrderRequest requestInfo = new PayUrlRequests.OrderRequest(skuId, resultForwarder);
                        HttpManager.getInstance().sendMessage(requestInfo);
                    }
                    // Any nonzero code is mapped to -10. For example, an empty SKU id sets code to
                    // -1, and -1 becomes -10.
                    code = 0 == code ? 0 : -10;
                }
            }
        } else {
            code = orderProcessor.createOrder(payParameters, googleParameter, orderId, productId, cpExtra, callback);
        }
        resultCode = code;
        return resultCode;
    }

    @Override
    public PayProcess getPayConfig() {
        // Must be called after startPayment, since orderProcessor is dereferenced without a check.
        return orderProcessor.billingReporter;
    }

    @Override
    public void startPayment(Activity activity, PayStatusListner listener) {
        // Each call replaces the processor, so the inProgress latch, the pending ids and the tags
        // start fresh.
        orderProcessor = new PayOrderProcessor(payProcess,
                loginListener, testMode, debugMode, listener);
        // The base init receives the activity, an implementation class name, the listener and the
        // GoogleParameter class.
        init(activity, "com.zentetec.google.GPPayManagerImpl", listener, GoogleParameter.class);
    }

    @Override
    public void release() {
        // These resets run before the processor check, so they take effect even when startPayment
        // never ran.
        groupId = "";
        sourceType = "";
        mainHandler.removeCallbacksAndMessages(null);
        callback = null;
        if (activity != null) {
            activity = null;
        }
        if (payController != null) {
            payController.destroy();
        }
        if (null == orderProcessor) {
            showLoading(false, "");
            return;
        }
        PayProcess info = orderProcessor.billingReporter;
        if (info != null) {
            PayLogger.i("GPB_REPORTER_ON_PAGE_DESTROY");
        }
        // Only the pending order info and extra are cleared; the processor itself and its reporter
        // are kept.
        orderProcessor.pendingOrderInfo = "";
        orderProcessor.pendingOrderExtra = "";
    }

    @Override
    public void reportStatistics(boolean success, PayProcess.LaunchInfo launch, long billingResult, long queryResult, long consumeResult, long params, String transId, String orderId) {
        if (null == orderProcessor) {
            showLoading(false, "");
            return;
        }
        PayProcess billingReporter = orderProcessor.billingReporter;
        if (billingReporter != null) {
            // Statistics are forwarded only when a billing reporter exists; otherwise they are
            // dropped silently.
            billingReporter.logLaunchResult(success, launch, billingResult, queryResult, consumeResult, params, transId, orderId);
        }
    }

    @Override
    public int queryUnfinishOrders(boolean skuDetail, PayParameters payParameters, Object o, PayFromServerCallBack queryCallback) {
        GoogleParameter googleParameter = (GoogleParameter) o;
        if (null == orderProcessor) {
            showLoading(false, "");
            return resultCode;
        }
        PayProcess payBean = orderProcessor.billingReporter;
        int code = -1;
        if (payBean != null && googleParameter != null) {
            // Step 100 marks the unfinished-order query on the reporter.
            payBean.advanceStep(100);
            orderProcessor.pendingOrderId = payParameters.getSkuID();
            String receipt = googleParameter.getGpOrderId();
            String stransId = googleParameter.getTransactionID();
            QueryOrderCallback orderCallback = new QueryOrderCallback(orderProcessor, googleParameter, payParameters, queryCallback);
            String skuId = orderProcessor.pendingOrderId;
            // An empty SKU id leaves code at -1 and an empty Google order id sets -2; both become
            // -10. Only the order id is checked, while the request itself is built from the
            // transaction id.
            if (!TextUtils.isEmpty(skuId)) {
                if (TextUtils.isEmpty(receipt)) {
                    code = -2;
                } else {
                    QueryResultForwarder queryResultForwarder = new QueryResultForwarder(orderCallback);
                    PayUrlRequests.PayCodeRequest requestInfo = new PayUrlRequests.PayCodeRequest(stransId, queryResultForwarder);
                    HttpManager.getInstance().sendMessage(requestInfo);
                    code = 0;
                }
            }
            code = 0 == code ? 0 : -10;
        }
        resultCode = code;
        // This is the only flow method here that hides the loading indicator on its normal path.
        showLoading(false, "");
        return resultCode;
    }

    @Override
    public void handleError(int code, String message) {
        if (null == orderProcessor) {
            showLoading(false, "");
            return;
        }

        PayProcess payBean = orderProcessor.billingReporter;
        if (payBean != null) {
            // The code is passed on to the reporter with a null second argument; the message is
            // not used.
            payBean.refreshSource(code, null);
        }
    }

    @Override
    public int getPayChannel() {
        // Channel 1 is returned as a fixed value for this helper.
        return 1;
    }

}
