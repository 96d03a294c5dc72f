/*
 * Forwards each result code and data unchanged to the wrapped callback when one is given; the
 * dispatcher argument is not kept.
 */
package app.jsbridge;

import app.api.ResultCallback;
import com.app.util.AppActionDispatcher;

public class EntryAnimationListener implements ResultCallback {
    public final ResultCallback delegate;

    public EntryAnimationListener(AppActionDispatcher dispatcher, ResultCallback resultCallback) {
        this.delegate = resultCallback;
    }

    public void onResult(int retCode, Object data) {
        if (this.delegate != null) {
            this.delegate.onResult(retCode, data);
        }
    }
}
