/*
 * Passes the purchase verification's status and result object on to a ResultListener, doing
 * nothing when that listener is null.
 */
package app.pay.huawei;

import app.api.ResultCallback;
import app.recharge3.ResultListener;

public class PurchaseResultForwarder implements ResultCallback {
    public final ResultListener callback;

    public PurchaseResultForwarder(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int status, Object object) {
        if (callback != null) {
            this.callback.deliver(status, object);
        }
    }
}
