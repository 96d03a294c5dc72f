/*
 * Handles the reply to the product query that GooglePayManager.consumeOrders sends when no payload
 * exists yet. A failed request falls back to creating a new order with the ids stored on the
 * processor. A successful reply is parsed for a nested code, which becomes both the server order
 * id and part of a payload built with the PlVCode. The in-app order is then settled with the
 * stored attempt number.
 */
package app.pay.order;

import com.torrovex.money.google.GoogleParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

import app.pay.CommonUtils2;
import app.pay.request.PayRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadCallback implements PayRequests.PayCallback {
    public final PayOrderProcessor manager;
    public final GoogleParameter gpParameter;
    public final PayParameters payParameters;
    public final PayFromServerCallBack callback;
    /**
     * Passed unchanged to settleInAppOrder; consumeOrders supplies 2.
     */
    public final int attempt;

    public PayloadCallback(PayOrderProcessor rechargeManager,
                    PayParameters payParameters, PayFromServerCallBack callback,
                    GoogleParameter googleParameter, int attempt) {
        this.manager = rechargeManager;
        this.payParameters = payParameters;
        this.callback = callback;
        this.gpParameter = googleParameter;
        this.attempt = attempt;
    }


    @Override
    public void onPayResult(int errorCode, Object transResult) {
        if (errorCode != 1) {
            // The fallback reuses processor fields set by consumeOrders: orderId, transactionId
            // (holding the product id) and orderRemark.
            manager.createOrder(payParameters, gpParameter, manager.orderId,
                    manager.transactionId, manager.orderRemark, callback);
        } else if (null != manager.billingReporter && payParameters != null
                && callback != null) {
            // A successful reply with a null result does nothing and reports nothing.
            if (transResult != null) {
                try {
                    // The reply must have the shape {"data":{"data":{"code":...}}}. A missing
                    // level throws JSONException, which is printed, and the method returns without
                    // settling or reporting.
                    JSONObject obj = new JSONObject(transResult.toString());
                    JSONObject data = obj.getJSONObject("data");
                    JSONObject info = data.getJSONObject("data");
                    Object orderId = info.get("code");
                    // For example, code 42 with PlVCode "1" gives
                    // {"c":{"v":"1"},"i":"","s":{"c":"42","v":""}}.
                    String coderId = "{\"c\":{\"v\":\"" + gpParameter.getPlVCode() + "\"},\"i\":\"\",\"s\":{\"c\":\"" + orderId.toString() + "\",\"v\":\"\"}}";
                    payParameters.setPayLoad(coderId);
                    payParameters.setServerOrderID(orderId.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                manager.settleInAppOrder(payParameters, gpParameter, callback, attempt);
            }
        } else {
            // Reached when the request succeeded but the reporter, parameters or callback are
            // missing; the report carries the last shared consumeResult.
            manager.reportError(1, 15007, PayOrderProcessor.consumeResult, errorCode, 0,
                    CommonUtils2.newBuilderWith("(INAPP) Unable to start Google payment service for internal purchase ").append(PayOrderProcessor.consumeResult).toString(), "", gpParameter);
        }
    }

}
