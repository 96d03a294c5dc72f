/*
 * Used by SamsungPayProcessor.consumeOrder to route ConsumeOrderRequest results to its consume
 * listener, passing type and object unchanged and doing nothing when the listener is null.
 */
package app.pay.samsung;

import app.api.ResultCallback;
import app.recharge3.ResultListener;

/**
 * Relays ResultCallback notifications to a ResultListener
 */
public class ResultRelay implements ResultCallback {
    public final ResultListener callback;

    public ResultRelay(ResultListener listener) {
        this.callback = listener;
    }

    @Override
    public void onResult(final int type, final Object obj) {
        if (callback == null) {
            return;
        }
        callback.deliver(type, obj);
    }
}
