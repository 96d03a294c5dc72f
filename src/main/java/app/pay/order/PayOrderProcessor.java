/*
 * Runs a purchase through a payment server in steps: createOrder asks the server for an order,
 * stores the returned order id and payload in the PayParameters and starts the store purchase
 * through PayFromServerCallBack.purchase. settleInAppOrder then sends the Base64 purchase data and
 * a signature for settlement and asks the callback to consume the purchase. settleOldOrder uses a
 * second settlement request and then queries optional reward info through queryOptionalInfo. Each
 * of these methods sends one asynchronous request through HttpManager, returns a status code at
 * once, and handles the answer in an anonymous callback that retries by calling the same method
 * with a lower retry count. Every outcome is written into the single shared reportParameter and
 * handed to payStatusListener, while billingReporter records step numbers and order data. The
 * instance fields pendingOrderId, orderInfo and shouldConsume, and the static consumeResult, carry
 * state from one callback to the next request.
 */
package app.pay.order;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.app.common.http.HttpManager;
import com.app.pay.base.ReportParameter;
import com.app.pay.listener.PayStatusListner;
import com.torrovex.money.google.GoogleParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import app.livegift.IabResult;
import app.context.AppState;
import device.AppInfoHolder;
import app.login.callback2.LoginListener;
import app.pay.request.CodeResultForwarder;
import app.pay.request.ConsumeResultForwarder;
import app.pay.request.GoldRewardInfo;
import app.pay.request.OrderInfoResultForwarder;
import app.pay.request.PayRequests;
import app.pay.request.PayUrlRequests;
import app.pay.request.StatusResultForwarder;
import app.recharge3.PayProcess;
import app.report.NetworkReportUtil;

/**
 * Callbacks from earlier requests write the fields below, so one instance should handle one
 * purchase at a time.
 */
public class PayOrderProcessor {
    /**
     * The same object is passed to every reporteData call, and each report method overwrites its
     * fields before passing it on.
     */
    public final ReportParameter reportParameter;
    /**
     * Receives onLoginResult through notifyPayCallback after a settlement counts as done, and
     * onError with the sku id and gold amount when queryOptionalInfo finds positive financeGold.
     */
    public LoginListener payCallback;
    /**
     * Must be non-null when the constructor runs, because setGPBillingReporter is called on it
     * there. The report methods skip their report while it is null.
     */
    public PayStatusListner payStatusListener;
    /**
     * Set from getSkuID by queryOptionalInfo and settleOldOrder. Every report carries it as the
     * pending order id.
     */
    public String pendingOrderId;
    public String transactionId;
    public String orderId;
    public String orderRemark;
    /**
     * Receives step numbers (5, 6, 7, 9 and 98) through advanceStep, plus the money, coins,
     * currency and server order id of the purchase.
     */
    public final PayProcess billingReporter;
    /**
     * Set from the settleInAppOrder response and cleared by a settleOldOrder response. Missing
     * code and comId are filled from the request's server order id and sku id.
     */
    public PayRequests.OrderInfo orderInfo;
    /**
     * Static, so it is filled by the first constructor that finds it empty and then shared by all
     * instances.
     */
    public static String appVersion;
    public static String deviceInfo;
    public boolean inProgress;
    public boolean active = true;
    /** Pre-pay mode read from the payment config: the order is created before the purchase. */
    public boolean enabled;

    // false after the server answered a settlement with status 50; the next optional info query reports failure and resets it
    public boolean shouldConsume = true;

    /**
     * Static, shared by all instances. Holds the last value returned by purchase() in createOrder,
     * or by consumesOrder() in settleOldOrder, and is copied into later error reports.
     */
    public static int consumeResult;

    /**
     * Records an error report: type 0, the given etype, four numeric codes and two messages, plus
     * the repair-mode flags taken from info. Nothing is reported when reportParameter,
     * payStatusListener or info is null.
     */
    public void reportError(int type, long ecode, long ecode_second, long ecode_third, long ecode_fourth,
                            String emsg, String rmsg, GoogleParameter info) {
        if (reportParameter != null && payStatusListener != null && info != null) {
            reportParameter.setEtype(type);
            reportParameter.setType(0);
            reportParameter.setEcode1(ecode);
            reportParameter.setEcode2(ecode_second);
            reportParameter.setEcode3(ecode_third);
            reportParameter.setEcode4(ecode_fourth);
            reportParameter.setRmsg(rmsg);
            reportParameter.setEmsg(emsg);
            reportParameter.setPendingorderId(pendingOrderId);

            reportParameter.setIsRepairConsumeMode(info.isRepairConsumeMode);

            reportParameter.setIsSilenceRepairConsumeMode(info.isSilenceRepairConsumeMode);
            reportParameter.setSilenceRepairConsumeCount(info.silenceRepairConsumeCount);
            payStatusListener.reporteData(pendingOrderId, reportParameter);
        }
    }

    /**
     * Records a progress or result report with type -1 and the succ flag. performanceInfo goes to
     * emsg and doWorkActivityName goes to rmsg, the reverse of the parameter order.
     */
    public void reportResult(boolean isFinished, long resut, long resultSecond, long resultThird, long resultFourth,
                             String performanceInfo, String doWorkActivityName, GoogleParameter info) {
        if (reportParameter != null && payStatusListener != null && info != null) {
            reportParameter.setType(-1);
            reportParameter.setEcode1(resut);
            reportParameter.setEcode2(resultSecond);
            reportParameter.setSucc(isFinished);
            reportParameter.setEcode3(resultThird);
            reportParameter.setRmsg(doWorkActivityName);
            reportParameter.setEmsg(performanceInfo);
            reportParameter.setEcode4(resultFourth);
            reportParameter.setPendingorderId(pendingOrderId);
            reportParameter.setIsRepairConsumeMode(info.isRepairConsumeMode);

            reportParameter.setIsSilenceRepairConsumeMode(info.isSilenceRepairConsumeMode);
            reportParameter.setSilenceRepairConsumeCount(info.silenceRepairConsumeCount);
            payStatusListener.reporteData(pendingOrderId, reportParameter);
        }
    }

    /**
     * Records a consume report with type 1 for the given processor, which must be non-null because
     * it is read before the null checks. Both messages are set to null so that text from an
     * earlier report does not carry over.
     */
    public static void reportConsumeResult(PayOrderProcessor block, boolean isFinished, IabResult iabResult, Object iabPurchase, int buyGoldResult, long resultFirst, long resultSecond, long resultThird, long resultFourth,
                                           String performanceInfo, String doWorkActivityName, Object extra, GoogleParameter info) {
        if (block.reportParameter != null && block.payStatusListener != null && info != null) {
            block.reportParameter.setType(1);
            block.reportParameter.setEcode1(resultFirst);
            block.reportParameter.setEcode2(resultSecond);
            block.reportParameter.setSucc(isFinished);
            block.reportParameter.setEcode3(resultThird);
            block.reportParameter.setRmsg(null);
            block.reportParameter.setEmsg(null);
            block.reportParameter.setEcode4(resultFourth);
            block.reportParameter.setPendingorderId(block.pendingOrderId);
            block.reportParameter.setIsRepairConsumeMode(info.isRepairConsumeMode);
            block.reportParameter.setIsSilenceRepairConsumeMode(info.isSilenceRepairConsumeMode);
            block.reportParameter.setSilenceRepairConsumeCount(info.silenceRepairConsumeCount);
            block.payStatusListener.reporteData(block.pendingOrderId, block.reportParameter);
        }
    }

    /**
     * Sent as hostInfo and videoInfo with the next createOrder request. Every createOrder response
     * resets both to "", and pendingOrderExtra is null until the first response.
     */
    public String pendingOrderInfo;
    public String pendingOrderExtra;

    /**
     * If no PayProcess is given, a new one is built with source 0, a fixed label, the current time
     * and the two mode flags. listner must be non-null.
     */
    public PayOrderProcessor(PayProcess billingReporter, LoginListener payCallback, boolean fromLocal, boolean isRepairMode, PayStatusListner listner) {
        pendingOrderInfo = "";
        payStatusListener = listner;
        this.reportParameter = new ReportParameter();
        if (billingReporter != null) {
            this.billingReporter = billingReporter;
        } else {
            this.billingReporter = new PayProcess(0, "未知充值来源", System.currentTimeMillis(), fromLocal, isRepairMode);
        }
        this.payStatusListener.setGPBillingReporter(this.billingReporter);
        // The double check inside synchronized (AppInfoHolder.class) lets only one thread read the
        // package versionCode and format it. Later threads reuse the value stored in
        // AppInfoHolder.version.
        if (TextUtils.isEmpty(appVersion)) {
            Context context = AppState.application;
            String version = AppInfoHolder.version;
            if (version == null) {
                synchronized (AppInfoHolder.class) {
                    if (AppInfoHolder.version == null) {
                        try {
                            AppInfoHolder.version = AppInfoHolder.formatVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                        } catch (PackageManager.NameNotFoundException e) {
                            context.getPackageName();
                        }
                    }
                }
                version = AppInfoHolder.version;
            }
            appVersion = version;
        }
        // Fetched once per process, like appVersion.
        if (TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = NetworkReportUtil.getDeviceId();
        }
        this.payCallback = payCallback;

    }

    /**
     * The listener receives isCreateRepairConsumeMode as the first argument, true as the second
     * and the product id as the third. Nothing happens if payCallback is null.
     */
    public static void notifyPayCallback(PayOrderProcessor block, String productID, boolean isSuccess, boolean isCreateRepairConsumeMode) {
        LoginListener callback = block.payCallback;
        if (callback != null) {
            callback.onLoginResult(isCreateRepairConsumeMode, true, productID);
        }
    }

    /**
     * Returns -1 when an argument or billingReporter is null, -2 when the server order id is
     * empty, and 0 once the request is queued. The answer arrives later in the callback, and only
     * the 0 case sends a request.
     */
    public int queryOptionalInfo(final PayParameters productParam, final GoogleParameter info, final int retryCount,
                                 final PayFromServerCallBack serverCallBack) {
        if (null == productParam || null == info || null == billingReporter) {
            return -1;
        }
        // This happens before the -2 check, so step 9 and the sku id are recorded even when no
        // request goes out.
        pendingOrderId = productParam.getSkuID();

        billingReporter.advanceStep(9);

        if (TextUtils.isEmpty(productParam.getServerOrderID())) {
            return -2;
        }

        final PayRequests.PayCallback callback = new PayRequests.PayCallback() {
            @Override
            public void onPayResult(int code, Object data) {
                PayRequests.PayResponse respone = null;
                GoldRewardInfo rewardInfo = null;
                // A response that is not a PayResponse, or whose info is not GoldRewardInfo, is
                // caught here. respone or rewardInfo then stays null, and with a success code that
                // leads to error 28001.
                try {
                    respone = (PayRequests.PayResponse) data;
                    rewardInfo = (GoldRewardInfo) respone.info;
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // rmsg holds the raw response text for the reports: the object itself if it is a
                // String, otherwise its toString().
                String rmsg = null;
                try {
                    if (null != data) {
                        rmsg = data.getClass().isAssignableFrom(String.class) ? (String) data : data.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // statusCode is 0 whenever no parsed response exists, so reports cannot tell "no
                // response" apart from a server status of 0.
                int statusCode = (null == respone ? 0 : respone.statusCode);
                final int RESULT_OK = 1;
                if (RESULT_OK == code) {
                    if (null != respone && null != rewardInfo) {
                        int financeGold = rewardInfo.financeGold;
                        // Only a positive financeGold is passed on. Zero or a negative value adds
                        // nothing.
                        if (0 < financeGold && payCallback != null) {
                            payCallback.onError(pendingOrderId, financeGold);
                        }
                        // In stop-payment or repair mode the result is reported as a consume
                        // report. If settleInAppOrder saw status 50, shouldConsume is false: this
                        // branch then reports a failed consume and sets the flag back, so only one
                        // query is affected.
                        if (info.isStopPayment || info.isRepairConsumeMode) {
                            if(shouldConsume) {
                                reportConsumeResult(PayOrderProcessor.this, true, null, rewardInfo, 1, 0, 0, 0, 0, null, null, null, info);
                            } else {
                                shouldConsume  = true;
                                reportConsumeResult(PayOrderProcessor.this, false, null, null, 1, 0, 0, 0, 0, null, null, null, info);
                            }
                        } else {
                            // In normal mode the server status is reported as a successful result
                            // in ecode2.
                            reportResult(true, 0, statusCode, 0, 0, null, null, info);
                        }
                        return;
                    } else {
                        reportError(1, 28001, statusCode, 0, 0,
                                "Query order optional info response data null.", rmsg, info);
                        return;
                    }
                } else if (0 < retryCount) {
                    reportResult(false, 28004, statusCode, 0, 0,
                            "Failure to query order optional info " + retryCount + ", " + code, rmsg, info);
                    int ret = queryOptionalInfo(productParam, info, retryCount - 1, serverCallBack);
                    // A non-zero return here means the retry was rejected before any request was
                    // sent (-1 or -2).
                    if (0 != ret) {
                        reportError(1, 28005, ret, statusCode, 0,
                                "Failure to query order optional info " + code, rmsg, info);
                    }
                } else {
                    reportError(1, 28006, statusCode, 0, 0,
                            "Failure to query order optional info " + code, rmsg, info);
                }
            }
        };

        int ret = -1;
        String serverOrderId = productParam.getServerOrderID();
        if (!TextUtils.isEmpty(serverOrderId)) {
            OrderInfoResultForwarder forwarder = new OrderInfoResultForwarder(callback);
            PayRequests.OrderInfoRequest request = new PayRequests.OrderInfoRequest(serverOrderId, forwarder);
            HttpManager.getInstance().sendMessage(request);
            ret = 0;
        }
        return ret;

    }

    /**
     * Returns -1 when billingReporter, info or paramBlock is null. Returns -10 when the sku id,
     * purchase data or signature is empty, and 0 once the request is queued. The server and store
     * order ids come from info, not from paramBlock.
     */
    public int settleOldOrder(final PayParameters paramBlock, final GoogleParameter info,
                              final PayFromServerCallBack serverCallBack, final int retryCount) {
        int ret = -1;
        if (null == billingReporter || null == info || null == paramBlock) {
            return ret;
        }
        billingReporter.advanceStep(7);
        pendingOrderId = paramBlock.getSkuID();
        final String productSkuDetail = paramBlock.getInAppPurchaseData();
        final String productSign = paramBlock.getInAppPurchaseSignature();
        final String serverOrderId = info.getServer_order_id();
        final String googleOrderId = info.getTransactionID();
        final PayRequests.PayCallback callback = new PayRequests.PayCallback() {
            @Override
            public void onPayResult(int code, Object data) {
                PayRequests.PayResponse respone = null;
                try {
                    respone = (PayRequests.PayResponse) data;
                    // The cast checks that the answer is a PayResponse carrying OrderCallbackInfo.
                    // If it is, orderInfo is set to null. If the cast fails, orderInfo keeps the
                    // value an earlier settleInAppOrder response left there.
                    PayUrlRequests.OrderCallbackInfo settleResult = (PayUrlRequests.OrderCallbackInfo) respone.info;
                    // the old settlement response carries no order info
                    orderInfo = null;
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                String rmsg = null;
                try {
                    if (null != data) {
                        rmsg = data.getClass().isAssignableFrom(String.class) ? (String) data : data.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int statusCode = (null == respone) ? 0 : respone.statusCode;
                final int RESULT_OK = 1;
                // Checked again inside the callback. If any of these is null, error 15008 is
                // reported with the last shared consumeResult.
                if (null == billingReporter || null == paramBlock || null == serverCallBack) {
                    int consume_order_act_ret = consumeResult;
                    reportError(1, 15008, consume_order_act_ret, code, 0,
                            "(INAPP) Unable to start Google payment service for internal purchase " + consume_order_act_ret, "", info);
                    return;
                }
                // A server answer without its own ids is given the ids of this request, so later
                // reports and callbacks see which order it was.
                if (null != orderInfo) {
                    if (TextUtils.isEmpty(orderInfo.code)) {
                        orderInfo.code = serverOrderId;
                    }
                    if (TextUtils.isEmpty(orderInfo.comId)) {
                        orderInfo.comId = pendingOrderId;
                    }
                }
                if (RESULT_OK == code) {
                    if (null != respone && null != orderInfo) {
                        reportResult(true, 0, statusCode, 0, 0, null, null, info);
                        notifyPayCallback(PayOrderProcessor.this, pendingOrderId, true, info.isCreateRepairConsumeMode);
                        // The consume result goes into the shared static field. The optional info
                        // query with 3 retries runs whether or not consuming failed.
                        consumeResult = serverCallBack.consumesOrder();
                        if (0 != consumeResult) {
                            reportError(1, 19002, 0, statusCode, 0,
                                    "(INAPP_OLD) Call Google consuming order error. (" + info.isCreateRepairConsumeMode + ")", rmsg, info);
                        }
                        queryOptionalInfo(paramBlock, info, 3, serverCallBack);
                        return;
                    } else {
                        reportError(1, 19001, statusCode, 0, 0,
                                "(INAPP_OLD) Server side settlement response data format error. (" + info.isCreateRepairConsumeMode + ")", rmsg, info);
                        return;
                    }
                } else if (null != orderInfo && orderInfo.forceConsume) {
                    reportResult(true, 0, statusCode, 0, 0,
                            "force_consume_old", pendingOrderId + ":" + serverOrderId + ":" + googleOrderId, info);
                    notifyPayCallback(PayOrderProcessor.this, pendingOrderId, true, info.isCreateRepairConsumeMode);
                    int ret = queryOptionalInfo(paramBlock, info, 3, serverCallBack);
                    if (0 != ret) {
                        reportError(1, 19003, ret, statusCode, 0,
                                "(INAPP_OLD) Call Google consuming order error. " + code + ", " + info.isCreateRepairConsumeMode, rmsg, info);
                    }
                } else if (0 < retryCount) {
                    reportResult(false, 19004, statusCode, 0, 0,
                            "(INAPP_OLD) Retry the settlement from server side " + retryCount + ", " + code, rmsg, info);
                    int ret = settleOldOrder(paramBlock, info, serverCallBack, retryCount - 1);
                    if (0 != ret) {
                        reportError(1, 19005, ret, statusCode, 0,
                                "(INAPP_OLD) Repeated attempts to settle accounts are still incomplete. " + code + ", " + info.isCreateRepairConsumeMode, rmsg, info);
                    }
                } else {
                    reportError(1, 19006, statusCode, 0, 0,
                            "(INAPP_OLD) Failure to consume orders from server side " + code + ", " + info.isCreateRepairConsumeMode, rmsg, info);
                }
            }
        };
        // ret1 stays -1 when the sku id is empty, so every input problem becomes -10 in the return
        // value.
        int ret1 = -1;
        if (!TextUtils.isEmpty(pendingOrderId)) {
            if (TextUtils.isEmpty(productSkuDetail)) {
                ret1 = -2;
            } else if (TextUtils.isEmpty(productSign)) {
                ret1 = -3;
            } else {
                StatusResultForwarder forwarder = new StatusResultForwarder(callback);
                PayUrlRequests.PaymentCallbackRequest request = new PayUrlRequests.PaymentCallbackRequest(pendingOrderId, productSkuDetail, productSign, serverOrderId, googleOrderId, forwarder);
                HttpManager.getInstance().sendMessage(request);
                ret1 = 0;
            }
        }
        if (0 != ret1) {
            ret = -10;
        } else {
            ret = 0;
        }

        return ret;
    }

    /**
     * Sends the purchase to the server for settlement. Returns -1 for a null productParam or info,
     * -10 for a missing payload, empty purchase data or signature, or failed encoding, and 0 once
     * the request is queued. billingReporter is used without a null check.
     */
    public final int settleInAppOrder(final PayParameters productParam, final GoogleParameter info,
                                      final PayFromServerCallBack serverCallBack, final int retryCount) {
        int ret = -1;
        if (null == productParam || null == info) {
            return ret;
        }
        // Repair mode records step 98. Otherwise step 7 is recorded, the same step settleOldOrder
        // uses.
        if (info.isRepairConsumeMode) {
            billingReporter.advanceStep(98);
        } else {
            billingReporter.advanceStep(7);
        }
        // This local copy hides the field of the same name. The callback and notify calls use the
        // sku id, while the reports carry whatever an earlier call stored in the field.
        final String pendingOrderId = productParam.getSkuID();
        String productSkuDetail = productParam.getInAppPurchaseData();
        final String productSign = productParam.getInAppPurchaseSignature();
        int type; // 0: plain json, TYPE_MIX_JSON: developerPayload added to the json
        final int TYPE_MIX_JSON = 3;
        // The substring test means any occurrence of "developerPayload" in the text, even inside a
        // value, stops the merge. For example {"orderId":"x"} with payload p becomes a JSON object
        // that also holds "developerPayload":"p". If parsing fails the text stays unchanged, but
        // type is still 3.
        if (!TextUtils.isEmpty(productSkuDetail) && null != productParam.getPayLoad()
                && !productSkuDetail.contains("developerPayload")) {
            try {
                JSONObject obj = new JSONObject(productSkuDetail);
                obj.putOpt("developerPayload", productParam.getPayLoad().toString());
                productSkuDetail = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            type = TYPE_MIX_JSON;
        } else {
            type = 0;
        }
        // The payload is set by createOrder and cleared after a successful settlement, so calling
        // this again after a success stops here with 18000.
        if (null == productParam.getPayLoad()) {
            reportError(1, 18000, 0, 0, 0,
                    "(INAPP)PayLoad is Null (" + info.isCreateRepairConsumeMode + ")", "", info);
            return -10;
        }
        final String serverOrderId = productParam.getServerOrderID();
        info.getTransactionID();
        final PayRequests.PayCallback callback = new PayRequests.PayCallback() {
            @Override
            public void onPayResult(int code, Object data) {
                PayRequests.PayResponse respone = null;
                try {
                    respone = (PayRequests.PayResponse) data;
                    // Unlike the other callbacks, this one stores the server's order info in the
                    // shared field.
                    orderInfo = (PayRequests.OrderInfo) respone.info;
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                String rmsg = null;
                try {
                    if (null != data) {
                        rmsg = data.getClass().isAssignableFrom(String.class) ? (String) data : data.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int statusCode = (null == respone) ? 0 : respone.statusCode;
                // Status 50 on a successful settlement sets shouldConsume to false. The next
                // queryOptionalInfo answer in stop-payment or repair mode then reports a failed
                // consume.
                final int CONSUMES_FORCE = 50;
                final int RESULT_OK = 1;
                if (null != orderInfo) {
                    if (TextUtils.isEmpty(orderInfo.code)) {
                        orderInfo.code = serverOrderId;
                    }
                    if (TextUtils.isEmpty(orderInfo.comId)) {
                        orderInfo.comId = pendingOrderId;
                    }
                }
                if (RESULT_OK == code) {
                    if (null != respone && null != orderInfo) {
                        // Records 15007 with the last shared consumeResult and then goes on with
                        // the success path.
                        if(billingReporter == null || productParam == null || serverCallBack == null) {
                            int consume_order_act_ret2 = consumeResult;
                            reportError(1, 15007, consume_order_act_ret2, code, 0,
                                    "(INAPP) Unable to start Google payment service for internal purchase " + consume_order_act_ret2, "", info);
                        }
                        reportResult(true, 0, statusCode, 0, 0, null, null, info);
                        notifyPayCallback(PayOrderProcessor.this, pendingOrderId, true, info.isCreateRepairConsumeMode);
                        // Clearing the payload makes a repeated call with the same parameters stop
                        // at the 18000 check instead of settling twice.
                        productParam.setPayLoad(null);
                        // The result is kept locally, not in the static consumeResult.
                        int consume_order_act_ret = serverCallBack.consumesOrder();
                        if (CONSUMES_FORCE == statusCode) {
                            shouldConsume = false;
                        } else {
                            shouldConsume = true;
                        }
                        if (0 != consume_order_act_ret) {
                            reportError(1, 18002, consume_order_act_ret, statusCode, 0,
                                    "(INAPP) Call Google consuming order error. (" + info.isCreateRepairConsumeMode + ")", rmsg, info);
                        }
                        return;
                    } else {
                        reportError(1, 18001, statusCode, 0, 0,
                                "(INAPP) Server side settlement response data error. (" + info.isCreateRepairConsumeMode + ")", rmsg, info);
                        return;
                    }
                } else if (null != orderInfo && orderInfo.forceConsume) {
                    notifyPayCallback(PayOrderProcessor.this, pendingOrderId, true, info.isCreateRepairConsumeMode);
                    reportResult(true, 0, statusCode, 0, 0,
                            "force_consume_new", rmsg, info);
                    int consume_order_act_ret2 = serverCallBack.consumesOrder();
                    if (0 != consume_order_act_ret2) {
                        reportError(1, 18003, consume_order_act_ret2, statusCode, 0,
                                "(INAPP) Call Google consuming order error " + code + ", " + info.isCreateRepairConsumeMode, rmsg, info);
                    }
                } else {
                    if (0 < retryCount) {
                        reportResult(false, 18004, statusCode, 0, 0,
                                "(INAPP) Retry the settlement from server side " + retryCount + ", " + code, rmsg, info);
                        // The retry runs the whole method again, including the payload merge and
                        // encoding, because the payload is cleared only on success.
                        int ret = settleInAppOrder(productParam, info, serverCallBack, retryCount - 1);
                        if (0 != ret) {
                            reportError(1, 18005, ret, statusCode, 0,
                                    "(INAPP) Repeated attempts to settle accounts are still incomplete " + code + ", " + info.isCreateRepairConsumeMode, rmsg, info);
                        }

                    } else {
                        reportError(1, 18006, statusCode, 0, 0,
                                "Failure to consume orders from server side " + code + ", " + info.isCreateRepairConsumeMode, rmsg, info);
                    }
                }
            }
        };

        // The package name is part of the hashed text when the payload was merged.
        final String packageName = info.getPackageName();
        productParam.getPayLoad();

        // -1 means empty purchase data, and -2 means an empty signature or encoding failure. Both
        // become -10 at the end.
        if (TextUtils.isEmpty(productSkuDetail)) {
            ret = -1;
        } else if (TextUtils.isEmpty(productSign)) {
            ret = -2;
        } else {
            String encodedProductSkuDetail = null;
            if (!TextUtils.isEmpty(productSkuDetail)) {
                byte[] bytes = null;
                try {
                    bytes = productSkuDetail.getBytes("UTF-8");
                } catch (UnsupportedEncodingException unsupport) {
                    unsupport.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (!(null == bytes || bytes.length <= 0)) {
                    // Base64.DEFAULT inserts line breaks in longer output. They stay in the
                    // request for type 0 and are removed for merged JSON below.
                    encodedProductSkuDetail = Base64.encodeToString(bytes, Base64.DEFAULT);
                    if (TextUtils.isEmpty(encodedProductSkuDetail)) {
                        encodedProductSkuDetail = null;
                    }
                }
            }
            if (TextUtils.isEmpty(encodedProductSkuDetail)) {
                ret = -2;
            } else {
                String reportSkuSign = productSign;
                if (type == TYPE_MIX_JSON) {
                    // For merged JSON, the store signature no longer matches the data. It is
                    // replaced by the lowercase hex SHA-256 of the unbroken Base64 text followed
                    // by the package name. str.getBytes() uses the platform default charset.
                    encodedProductSkuDetail = encodedProductSkuDetail.replaceAll("\r|\n", "");
                    String str = encodedProductSkuDetail + packageName;
                    if (!(null == str || str.length() <= 0)) {
                        try {
                            final String SHA256 = "SHA-256";
                            MessageDigest digest = java.security.MessageDigest.getInstance(SHA256);
                            digest.update(str.getBytes());
                            //计算签名
                            byte[] bs = digest.digest();
                            StringBuffer strBuf = new StringBuffer();
                            // Every digest byte becomes two hex characters. For example 0x0a gives
                            // "a", which is padded to "0a", so a 32-byte digest always yields 64
                            // characters.
                            for (int bit4 = 0; bit4 < bs.length; bit4++) {
                                String hex = Integer.toHexString(bs[bit4] & 0xff);
                                if (hex.length() == 1) {
                                    strBuf.append("0");
                                }
                                strBuf.append(hex);
                            }
                            reportSkuSign = strBuf.toString();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            // Without SHA-256 the request is still sent, with a null signature.
                            reportSkuSign = null;
                        }
                    } else {
                        reportSkuSign = null;
                    }
                }
                ConsumeResultForwarder forwarder = new ConsumeResultForwarder(callback);
                // The request carries the encoded data, either the original signature or the hash,
                // and the type, so the server knows which one it got.
                PayRequests.GooglePlayConsumeRequest request = new PayRequests.GooglePlayConsumeRequest(encodedProductSkuDetail, reportSkuSign, forwarder, type);
                HttpManager.getInstance().sendMessage(request);
                ret = 0;
            }
        }
        if (0 != ret) {
            ret = -10;
        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * Asks the server to create an order for productParam's product. Returns -1 when info or
     * billingReporter is null, -10 when the product id is empty, and 0 once the request is queued.
     * This must succeed before settleInAppOrder, because the payload and server order id stored
     * here are what settlement reads.
     */
    public final int createOrder(final PayParameters productParam, final GoogleParameter info,
                                 final String liveHostId, final String liveVideoId, final String liveType, final PayFromServerCallBack serverCallBack) {
        int ret = -1;
        if (null == info || null == billingReporter) {
            return ret;
        }
        // Step 5 is recorded and the price data is copied into the reporter before any request is
        // sent.
        billingReporter.advanceStep(5);
        if (null != info.getInAppSkuDetail()) {
            billingReporter.money = info.getMoney();
            billingReporter.coins = info.getCoins();
            billingReporter.currency = info.getCurrency();
        } else {
            billingReporter.money = info.getMoney();
            billingReporter.coins = info.getCoins();
            billingReporter.currency = info.getCurrency();
        }
        final PayRequests.PayCallback callback = new PayRequests.PayCallback() {
            @Override
            public void onPayResult(int code, Object data) {
                // Both fields are reset on every answer. The request already took their earlier
                // values, so the next createOrder sends empty strings.
                pendingOrderInfo = "";
                pendingOrderExtra = "";
                PayRequests.PayResponse respone = null;
                PayRequests.PayPayload payload = null;
                try {
                    respone = (PayRequests.PayResponse) data;
                    payload = (PayRequests.PayPayload) respone.info;
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                String rmsg = null;
                try {
                    if (null != data) {
                        rmsg = data.getClass().isAssignableFrom(String.class) ? (String) data : data.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int statusCode = (null == respone) ? 0 : respone.statusCode;
                final int RESULT_OK = 1;
                // The checks are ordered: a non-OK code gives 15001 with that code, a missing
                // response or payload gives 15002, and a payload without code, payload text or
                // parsed JSON gives 15003.
                boolean bReportError = (RESULT_OK != code);

                if (bReportError) {
                    reportError(1, 15001, code, statusCode, 0,
                            "(INAPP) Creating an order responds to the wrong state " + code, rmsg, info);
                    return;
                } else if (null != respone && null != payload) {
                    bReportError = TextUtils.isEmpty(payload.code) || TextUtils.isEmpty(payload.payload) || null == payload.payloadJson;
                    if (bReportError) {
                        reportError(1, 15003, statusCode, 0, 0, "(INAPP) Create order to respond to wrong data B.", rmsg, info);
                        return;
                    }
                } else {
                    reportError(1, 15002, statusCode, 0, 0, "(INAPP) Create order to respond to wrong data A.", rmsg, info);
                    return;
                }
                // A null callback or parameter block gives 15005 with the last shared
                // consumeResult.
                if (null == billingReporter || null == productParam || null == serverCallBack) {
                    int consume_order_status_ret = consumeResult;
                    reportError(1, 15005, consume_order_status_ret, statusCode, 0,
                            "(INAPP) Unable to start Google payment service for internal purchase " + consume_order_status_ret, rmsg, info);
                    return;
                }
                String stransid = null;
                billingReporter.orderId = payload.code;
                // stransId is always null after this line.
                billingReporter.stransId = stransid;
                // settleInAppOrder and queryOptionalInfo later read these values from
                // productParam: the payload text is attached to the purchase data, and the server
                // order id is needed for the info query.
                productParam.setCurrentUserId(payload.uCode);
                String binded = payload.payload;
                productParam.setPayLoad(binded);
                productParam.setServerOrderID(payload.code);

                reportResult(true, 0, statusCode, 0, 0, null, null, info);
                // Step 6 is recorded only after the order data is stored and before the purchase
                // starts.
                billingReporter.advanceStep(6);
                if (null != serverCallBack) {
                    // The purchase return value goes into the shared static field, and a non-zero
                    // value is reported as 15004.
                    consumeResult = serverCallBack.purchase(false, productParam);
                }
                int creater_result = consumeResult;
                if (0 != creater_result) {
                    reportError(1, 15004, creater_result, statusCode, 0,
                            "(INAPP) Unable to start Google payment service for internal purchase " + consumeResult, rmsg, info);
                    return;
                }
            }
        };
        final String productId = productParam.getProductId();
        // pendingOrderInfo and pendingOrderExtra are read here, before the request is sent, so the
        // reset in the callback does not change this request.
        final String liveHostId1 = liveHostId;
        final String liveVideoId1 = liveVideoId;
        final String hostInfo = pendingOrderInfo;
        final String videoInfo = pendingOrderExtra;
        ret = -1;
        if (TextUtils.isEmpty(productId)) {
            ret = -1;
        } else if (TextUtils.isEmpty("{\"v\":\"1\"}")) {
            ret = -2;
        } else {
            // The request carries the product id, the fixed version JSON {"v":"1"}, the live host
            // and video ids, and the two pending info strings.
            CodeResultForwarder forwarder = new CodeResultForwarder(callback);
            PayRequests.CreateOrderRequest request = new PayRequests.CreateOrderRequest(
                    productId, "{\"v\":\"1\"}", liveHostId1, liveVideoId1, hostInfo, videoInfo, forwarder);
            HttpManager.getInstance().sendMessage(request);
            ret = 0;
        }
        if (0 != ret) {
            ret = -10;
        } else {
            ret = 0;
        }

        return ret;
    }
}
