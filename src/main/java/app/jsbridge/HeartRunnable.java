/*
 * Reduces any result to one of two codes for the wrapped callback: 1 only when the code is 1 and
 * data is an OnlineListResult, otherwise 2, with data passed on either way.
 */
package app.jsbridge;

import app.norvoria.OnlineListRequest;
import app.api.ResultCallback;
import com.app.util.AppActionDispatcher;

public class HeartRunnable implements ResultCallback {
    public final ResultCallback delegate;

    public HeartRunnable(AppActionDispatcher dispatcher, ResultCallback resultCallback) {
        this.delegate = resultCallback;
    }

    public void onResult(int resultCode, Object data) {
        if (resultCode == 1 && data != null && (data instanceof OnlineListRequest.OnlineListResult)) {
            this.delegate.onResult(1, data);
        } else {
            this.delegate.onResult(2, data);
        }
    }
}
