/*
 * Handles the server reply to the pay-code query that GooglePayManager.queryUnfinishOrders sends
 * for an unfinished order. It unpacks the reply as a PayResponse holding a PayCodeResponse, in the
 * same way as CreateOrderCallback, and keeps a string form of the reply for reports. Status 2
 * settles the order through the processor's old-order path. Status 0 consumes it through the
 * purchase callback. Any other status is reported. Several failure paths write into the static
 * PayOrderProcessor.consumeResult, so later reports elsewhere carry that code.
 */
package app.pay.order;

import android.text.TextUtils;

import com.torrovex.money.google.GoogleParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

import app.pay.request.PayRequests;
import app.pay.request.PayUrlRequests;

public class QueryOrderCallback implements PayRequests.PayCallback {

    public final PayOrderProcessor manager;
    public final GoogleParameter gpParameter;
    public final PayParameters payParameters;
    public final PayFromServerCallBack callback;

    public QueryOrderCallback(PayOrderProcessor rechargeManager,
                       GoogleParameter googleParameter,
                       PayParameters payParameters, PayFromServerCallBack callback) {
        this.manager = rechargeManager;
        this.gpParameter = googleParameter;
        this.payParameters = payParameters;
        this.callback = callback;
    }


    @Override
    public void onPayResult(int errorCode, Object transResult) {
        PayRequests.PayResponse responseInfo = null;
        PayUrlRequests.PayCodeResponse info = null;
        // A cast failure, or a null transResult that throws on .info, is only printed. The locals
        // keep whatever was assigned before the failure, and the reply then falls to the 17002
        // branch.
        try {
            responseInfo = (PayRequests.PayResponse) transResult;
            info = (PayUrlRequests.PayCodeResponse) responseInfo.info;
        } catch (ClassCastException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String responseInfoString = null;
        if (transResult != null) {
            try {
                responseInfoString = transResult.getClass().isAssignableFrom(String.class) ? (String) transResult : transResult.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int httpCode = responseInfo == null ? 0 : responseInfo.statusCode;
        // Only errorCode 1 is success. A failed request sets consumeResult to 2 and reports 17001
        // with the HTTP code in the message.
        if (1 != errorCode) {
            PayOrderProcessor.consumeResult = 2;
            manager.reportError(1, 17001L, errorCode, httpCode, 0, "(INAPP_OLD) The wrong status was returned when the service was querying an incomplete order " + httpCode + "(" + gpParameter.isCreateRepairConsumeMode + ")", responseInfoString, gpParameter);
        } else if (responseInfo != null && info != null && gpParameter != null && payParameters != null && null != manager.billingReporter && callback != null) {
            // An empty server order id is reported to the purchase callback as onError(-1) and not
            // through reportError.
            if (TextUtils.isEmpty(info.orderId)) {
                PayOrderProcessor.consumeResult = -1;
                callback.onError(-1, "mServerOrderID null");
                return;
            }
            // The reporter's order id comes from the processor's orderInfo, not from the orderId
            // in this reply.
            manager.billingReporter.orderId = manager.orderInfo.code;
            if (2 == info.status) {
                manager.reportResult(true, 0, (long) httpCode, 0, 0, null, null, gpParameter);
                // Settlement uses attempt 2. A nonzero result is reported as 17004, and
                // consumeResult is left unchanged.
                int res = manager.settleOldOrder(payParameters, gpParameter, callback, 2);
                if (res != 0) {
                    manager.reportError(1, 17004L, res, (long) httpCode, 0, "(INAPP_OLD) Call service complete order failure " + res + " (" + gpParameter.isCreateRepairConsumeMode + ")", responseInfoString, gpParameter);
                    return;
                }
                return;
            } else if (0 == info.status) {
                manager.reportResult(true, 0, (long) httpCode, 0, 0, null, null, gpParameter);
                manager.reportResult(true, 0, (long) httpCode, 0, 0, null, null, gpParameter);
                // A nonzero consume result is stored in consumeResult before the 17005 report.
                int res = callback.consumesOrder();
                if (res != 0) {
                    PayOrderProcessor.consumeResult = res;
                    manager.reportError(1, 17005L, res, (long) httpCode, 0, "(INAPP_OLD) Call Google payment to complete order failure " + res + " (" + gpParameter.isCreateRepairConsumeMode + ")", responseInfoString, gpParameter);
                    return;
                }
                return;
            } else {
                // Any status other than 0 or 2, for example 1, is reported as 17006 with the
                // status in the message, and consumeResult is left unchanged.
                manager.reportError(1, 17006L, httpCode, (long) info.status, 0, "(INAPP_OLD) Failure to query order status from server side " + info.status + " (" + gpParameter.isCreateRepairConsumeMode + ")", responseInfoString, gpParameter);
            }
        } else {
            // Unusable data sets consumeResult to 3, which other callbacks later include in their
            // reports.
            PayOrderProcessor.consumeResult = 3;
            manager.reportError(1, 17002L, httpCode, 0, 0, "(INAPP_OLD) Error of data format returned from service inquiry of incomplete order. (" + gpParameter.isCreateRepairConsumeMode + ")", responseInfoString, gpParameter);
        }
    }

}
