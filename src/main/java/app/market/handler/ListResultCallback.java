/*
 * Passes a list-valued request result to an optional RequestCallback. onSuccess receives the List
 * only when the code is 1 and the object is a List, empty lists included. Everything else calls
 * onFail, and a null callback ignores the outcome.
 */
package app.market.handler;

import app.api.ResultCallback;

import java.util.List;
import java.util.Objects;

public class ListResultCallback implements ResultCallback {
    public final RequestCallback callback;

    public ListResultCallback(RequestCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onResult(int i, Object obj) {
        int i2 = CheckInDateUtils.NONE;
        Objects.toString(obj);
        if (i != 1 || obj == null || !(obj instanceof List)) {
            RequestCallback callback2 = this.callback;
            if (callback2 != null) {
                callback2.onFail();
                return;
            }
            return;
        }
        RequestCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onSuccess((List) obj);
        }
    }
}
