/*
 * Handles the pay server's reply to a create-order request and either starts the purchase or
 * reports why it cannot. deliver takes the ApiResponse that CreateOrderRequest produced, reads its
 * parsed CreateOrderParser, and tests in turn for result type 1, a parsed reply, a non-empty order
 * id and payload with non-null extra, and a purchase callback. The first failed test is reported
 * through the processor with a code from 15001 to 15004. Passing all four records the product and
 * order ids on the billing reporter, stores the payload in the pay parameters, advances to step 6
 * and calls purchase.
 */
package app.pay.samsung;

import android.text.TextUtils;

import app.recharge3.ApiResponse;
import app.recharge3.CreateOrderParser;
import app.recharge3.ResultListener;

import com.zentetec.basepaylibrary.pay.base.PayParameters;
import com.zentetec.basepaylibrary.pay.listner.PayFromServerCallBack;
import com.torrovex.money.samsung.SdkSamsungParameter;

public class CreateOrderCallback implements ResultListener {
    public final PayFromServerCallBack callback;
    public final SamsungPayProcessor processor;
    public final SdkSamsungParameter parameter;
    public final PayParameters payParameters;

    public CreateOrderCallback(SamsungPayProcessor paramSamsungPayProcessor, SdkSamsungParameter paramSdkSamsungParameter, PayFromServerCallBack paramMoneyServerCallBack, PayParameters paramPayParameters) {
        this.processor = paramSamsungPayProcessor;
        this.parameter = paramSdkSamsungParameter;
        this.callback = paramMoneyServerCallBack;
        this.payParameters = paramPayParameters;
    }

    @Override
    public void deliver(int type, Object obj) {
        CreateOrderParser createOrderParser = null;
        // Runs for every reply, so the group id that createOrder stored is cleared whether or not
        // the order succeeds.
        this.processor.groupId = "";
        ApiResponse apiResponse = null;
        // A null obj, an obj that is not an ApiResponse, or a parsed value of another type is
        // caught here, leaving a null that the 15002 branch reports.
        try {
            apiResponse = (ApiResponse) obj;
            createOrderParser = (CreateOrderParser) apiResponse.parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = null;
        if (obj != null) {
            try {
                if (obj.getClass().isAssignableFrom(String.class)) {
                    str = (String) obj;
                } else {
                    str = obj.toString();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Status 0 stands for no reply. The 15001 report shifts the slots, e.g. type 2 with status
        // 500 sends rcode 2 and 500 as orderTime.
        int status = apiResponse == null ? 0 : apiResponse.status;
        if (type != 1) {
            this.processor.reportFailure(1, 15001, type, status, 0, str, this.parameter);
        } else if (apiResponse == null || createOrderParser == null) {
            this.processor.reportFailure(1, 15002, status, 0, 0, str, this.parameter);
        } else if (TextUtils.isEmpty(createOrderParser.orderId) || TextUtils.isEmpty(createOrderParser.payLoad) || createOrderParser.extra == null) {
            this.processor.reportFailure(1, 15003, status, 0, 0, str, this.parameter);
        } else if (this.callback == null) {
            this.processor.reportFailure(1, 15004, status, 0, 0, str, this.parameter);
        } else {
            this.processor.billingReporter.productId = this.payParameters.getSkuID();
            this.processor.billingReporter.orderId = createOrderParser.orderId;
            this.processor.billingReporter.stransId = null;
            this.processor.reportStatus(true, 0, status, 0, 0, null, this.parameter);
            this.payParameters.setPayLoad(createOrderParser.payLoad);
            this.processor.billingReporter.advanceStep(6);
            this.callback.purchase(false, this.payParameters);
        }
    }
}
