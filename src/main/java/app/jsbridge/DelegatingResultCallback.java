/*
 * Forwards each result code and payload unchanged to the wrapped callback, and drops the result
 * when no delegate was given.
 */
package app.jsbridge;

import app.api.ResultCallback;
import com.app.util.AppActionDispatcher;

public class DelegatingResultCallback implements ResultCallback {
    public final ResultCallback delegate;

    public DelegatingResultCallback(AppActionDispatcher dispatcher, ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(int code, Object result) {
        ResultCallback callback = this.delegate;
        if(callback != null) {
            callback.onResult(code, result);
        }

    }
}
