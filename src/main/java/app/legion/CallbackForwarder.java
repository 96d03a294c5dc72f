/*
 * Wraps a ResultCallback and picks by kind how onResult reaches it. Kinds 0 and 1 post a
 * ResultDispatcher through MainHandler, and the kind 0 one also records legion info first. Any
 * other kind calls the callback directly on the calling thread and skips a null callback.
 */
package app.legion;

import app.api.ResultCallback;
import app.logging.MainHandler;

public final class CallbackForwarder implements ResultCallback {

    public final int kind;
    public final ResultCallback callback;

    public CallbackForwarder(ResultCallback cb, int i) {
        kind = i;

        callback = cb;
    }

    @Override
    public final void onResult(int result, Object data) {
        switch (this.kind) {
            case 0:
                MainHandler.post(new ResultDispatcher(result, data, this.callback));
                return;
            case 1:
                MainHandler.post(new ResultDispatcher(this.callback, result, data));
                return;
            default:
                ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.onResult(result, data);
                    return;
                }
                return;
        }
    }
}
