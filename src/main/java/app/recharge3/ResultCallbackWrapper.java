/*
 * Adapts a ResultListener to the ResultCallback interface, passing each result code and object
 * through unchanged; with a null listener, onResult does nothing.
 */
package app.recharge3;

import app.api.ResultCallback;

public class ResultCallbackWrapper implements ResultCallback {
    public final ResultListener listener;

    public ResultCallbackWrapper(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, Object resultObj) {
        if (this.listener != null)
            this.listener.deliver(resultCode, resultObj);
    }
}
