/*
 * Adapts a ResultCallback to a PayRequests.PayCallback by passing each result's what code and
 * object unchanged to the listener, and does nothing when the listener is null.
 */
package app.pay.request;

import app.api.ResultCallback;

public class CallbackResultForwarder implements ResultCallback {
    public final PayRequests.PayCallback listener;

    public CallbackResultForwarder(PayRequests.PayCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int what, Object obj) {
        if (this.listener != null) {
            this.listener.onPayResult(what, obj);
        }
    }
}
