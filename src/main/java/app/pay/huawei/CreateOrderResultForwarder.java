/*
 * Adapts the HTTP ResultCallback to a ResultListener, passing each status and result object
 * straight through when a listener is set.
 */
package app.pay.huawei;

import app.api.ResultCallback;
import app.recharge3.ResultListener;

public class CreateOrderResultForwarder implements ResultCallback {
    public final ResultListener callback;

    public CreateOrderResultForwarder(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int status, Object object) {
        if (callback != null) {
            callback.deliver(status, object);
        }
    }
}
