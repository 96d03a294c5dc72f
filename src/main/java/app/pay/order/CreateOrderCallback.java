/*
 * Handles the server reply to a create-order request and, when the reply is usable, starts the
 * purchase for the order. onPayResult first tries to unpack the reply as a PayResponse that holds
 * an OrderResponse, and keeps a string form of the raw reply for error reports. It then takes one
 * of three branches: a failed request, a usable reply, or a reply it cannot use. On a usable reply
 * it copies the product, order and transaction ids into the processor's billing reporter and into
 * the pay parameters, and advances the reporter to step 6. It then starts the purchase and stores
 * the returned code in the static PayOrderProcessor.consumeResult.
 */
package app.pay.order;

import com.torrovex.money.google.GoogleParameter;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

import app.pay.CommonUtils2;
import app.pay.request.PayRequests;
import app.pay.request.PayUrlRequests;
import app.recharge3.PayProcess;

public class CreateOrderCallback implements PayRequests.PayCallback {
    public final PayOrderProcessor manager;
    public final GoogleParameter gpParameter;
    public final PayParameters payParameters;
    public final PayFromServerCallBack callback;

    public CreateOrderCallback(PayOrderProcessor rechargeManager, GoogleParameter googleParameter,
                        PayParameters payParameters, PayFromServerCallBack callback) {
        this.manager = rechargeManager;
        this.gpParameter = googleParameter;
        this.payParameters = payParameters;
        this.callback = callback;
    }

    @Override
    public void onPayResult(int errorCode, Object transResult) {
        PayRequests.PayResponse responseInfo = null;
        PayUrlRequests.OrderResponse info = null;
        // A failed cast is only printed. A null transResult makes responseInfo.info throw, which
        // the Exception catch takes. The locals keep whatever was assigned before the failure, so
        // the checks below can send the call to the wrong-data branch.
        try {
            responseInfo = (PayRequests.PayResponse) transResult;
            info = (PayUrlRequests.OrderResponse) responseInfo.info;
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
                // A String reply is used as it is; any other object is converted with toString.
                responseInfoString = transResult.getClass().isAssignableFrom(String.class) ? (String) transResult : transResult.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // httpCode falls back to 0 when the reply could not be unpacked as a PayResponse.
        int httpCode = responseInfo == null ? 0 : responseInfo.statusCode;
        // Only errorCode 1 counts as success; any other value is reported as error 16001 with the
        // code appended to the message.
        if (errorCode != 1) {
            manager.reportError(1, 16001, errorCode, httpCode, 0,
                    CommonUtils2.concatStringInt("(INAPP_OLD) Creating an order responds to the wrong state ", errorCode), responseInfoString, gpParameter);
        } else if (responseInfo != null && info != null) {
            PayProcess billingReporter = manager.billingReporter;
            if (billingReporter != null && payParameters != null && callback != null) {
                billingReporter.productId = (info.productId);
                billingReporter.orderId = (info.orderId);
                billingReporter.stransId = (info.transactionId);

                // Success is reported before the purchase starts, so a later 16003 report can
                // follow a success report for the same order.
                manager.reportResult(true, 0, 0, 0, 0, null, null, gpParameter);

                manager.billingReporter.advanceStep(6);

                payParameters.setProductId(info.productId);
                payParameters.setServerOrderID(info.orderId);
                // A nonzero return means the purchase did not start. It is stored in the shared
                // static first, so other callbacks that report consumeResult see it.
                int internalCode = callback.purchase(false, payParameters);

                PayOrderProcessor.consumeResult = internalCode;
                if (internalCode != 0) {
                    manager.reportError(1, 16003, internalCode, httpCode, 0, CommonUtils2.newBuilderWith("(INAPP_OLD) Unable to start Google payment service for internal purchase ").append(PayOrderProcessor.consumeResult).toString(), responseInfoString, gpParameter);
                }
            } else {
                // This branch does not set consumeResult, so the report carries whatever code an
                // earlier call left there.
                manager.reportError(1, 15006L, PayOrderProcessor.consumeResult, httpCode, 0, CommonUtils2.newBuilderWith("(INAPP) Unable to start Google payment service for internal purchase ").append(PayOrderProcessor.consumeResult).toString(), responseInfoString, gpParameter);
            }
        } else {
            manager.reportError(1, 16002, httpCode, 0, 0, "(INAPP_OLD) Create order to respond to wrong data.", responseInfoString, gpParameter);
        }
    }

}
