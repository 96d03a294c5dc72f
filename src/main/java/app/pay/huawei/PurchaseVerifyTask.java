/*
 * Runnable that confirmGold posts with a delay to look up the server order behind a Huawei
 * payload. It reads the server order id from the payload and sends an OrderInfoRequest, whose
 * answer reaches the given listener through ResultCallbackWrapper. An empty payload instead
 * records -11 in the controller and reports error 18104.
 */
package app.pay.huawei;

import android.text.TextUtils;

import app.recharge3.OrderInfoRequest;
import app.recharge3.ResultCallbackWrapper;
import app.recharge3.ResultListener;

import com.app.common.http.HttpManager;
import com.torrovex.money.huawei.HWPayload;
import com.zentetec.basepaylibrary.pay.base.PayParameters;

public class PurchaseVerifyTask implements Runnable {
    public final HuaweiPayController manager;
    public final String serverOrderId;
    public final ResultListener callback;
    public final PayParameters payParameters;

    public PurchaseVerifyTask(HuaweiPayController manager, String orderId, ResultListener callback, PayParameters payParameters) {
        this.manager = manager;
        this.serverOrderId = orderId;
        this.callback = callback;
        this.payParameters = payParameters;
    }


    @Override
    public void run() {
        String orderId = null;
        if (!TextUtils.isEmpty(serverOrderId)) {
            orderId = new HWPayload(serverOrderId).mServerOrderID;
        } else {
            manager.resultCode = -11;
            manager.reportError(1, 18104, 18104,
                    manager.resultCode, 0, null, payParameters);
            return;
        }

        ResultListener cb = callback;
        // When the payload yields an empty order id, nothing is sent or reported, so the listener
        // is never called.
        if (!TextUtils.isEmpty(orderId)) {
            ResultCallbackWrapper wrapper = new ResultCallbackWrapper(cb);
            OrderInfoRequest request = new OrderInfoRequest(orderId, wrapper);
            HttpManager.getInstance().sendMessage(request);
        }
    }
}
