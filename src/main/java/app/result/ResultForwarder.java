/*
 * Passes results on to the wrapped callback, but only those with code 1; every other code is
 * dropped and no call is made.
 */
package app.result;

import app.api.ResultCallback;
import app.common.helper.GiftEventDispatcher;

public class ResultForwarder implements ResultCallback {

    public final ResultCallback callback;

    public ResultForwarder(GiftEventDispatcher dispatcher, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code == 1) {
            callback.onResult(1, data);
        }
    }
}
