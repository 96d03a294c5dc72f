/*
 * Handles the result of a purchase request. On success it parses the server reply with Gson, then
 * on the controller's main handler it either consumes the order, reports an error, or reports the
 * granted coins and then consumes. A missing server callback, an empty reply and a non-success
 * result each go to controller.reportError with its own code.
 */
package com.torrovex.money.huawei;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;

import app.recharge3.ResultListener;

import app.pay.huawei.HuaweiPayController;

public class HuaweiPurchaseCallback implements ResultListener {

    public final HuaweiPayController controller;
    public final PayFromServerCallBack serverCallback;
    public final PayParameters payParams;

    public HuaweiPurchaseCallback(
            HuaweiPayController controller,
            PayFromServerCallBack serverCallback,
            PayParameters payParams) {
        this.controller = controller;
        this.serverCallback = serverCallback;
        this.payParams = payParams;
    }


    @Override
    public void deliver(int result, final Object data) {
        // Without a server callback the order cannot be consumed, so the result is reported as
        // error 18101 and dropped.
        if (serverCallback == null) {
            controller.reportError(1, 18101, 18101, 0, 0, null, payParams);
            return;
        }
        if (result == 1) {
            // Billing is marked finished before the reply is checked, so even an empty reply
            // counts as finished.
            controller.billingReporter.finish(true, 0, 0, 0, 0, null, null);
            if (data == null || TextUtils.isEmpty(data.toString())) {
                controller.reportError(1, 18001, 18001, 0, 0, null, payParams);
                return;
            }
            final HWPurchaseResult purchase;

            Gson gson = new Gson();
            HWPurchaseResult _purchase = null;
            // A parse failure leaves purchase null, and the posted task then ends without
            // reporting anything.
            try {
                _purchase = gson.fromJson(data.toString(), HWPurchaseResult.class);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            purchase = _purchase;

            // The outcome is handled on the controller's main handler rather than on the thread
            // that called deliver.
            controller.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Status 50 consumes the order without reporting coins, and any other non-200
                    // status reports error 18002 with the controller's result code. For example,
                    // status 200 with total_gold 150 reports pending, passes the product id and
                    // 150 to the pay callback, then consumes.
                    if (purchase == null || purchase.getStatus() != 200) {
                        if (purchase != null) {
                            if (purchase.getStatus() == 50) {
                                serverCallback.consumesOrder();
                            } else {
                                controller.reportError(1, 18002, 18002, controller.resultCode, 0, null, payParams);
                            }
                        }
                        return;
                    }
                    if (controller.payCallback != null) {
                        HWPurchaseResult.Data mData = purchase.getData();
                        if (mData != null && mData.getTotal_gold() > 0) {
                            int coins = purchase.getData().getTotal_gold();
                            controller.reportPending(true, 0, purchase.getStatus(), 0, 0, null, payParams);
                            controller.payCallback.onError(payParams.getProductId(), coins);
                        }
                    }
                    serverCallback.consumesOrder();

                }
            });
        } else {
            // Any result other than 1 is reported as error 18003.
            controller.reportError(1, 18003, 18003, controller.resultCode, 0, null, payParams);
        }
    }
}
