/*
 * Forwards an incentive-activation result to an optional RequestCallback. onSuccess receives the
 * typed result only when the code is 1 and the object is an IncentiveActiveResult; onFail covers
 * everything else. A null callback makes every outcome a silent no-op.
 */
package app.market.handler;

import app.activity3.IncentiveActiveRequest;
import app.api.ResultCallback;

public class BeanResultCallback implements ResultCallback {
    public final RequestCallback callback;

    public BeanResultCallback(RequestCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (i != 1 || obj == null || !(obj instanceof IncentiveActiveRequest.IncentiveActiveResult)) {
            RequestCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onFail();
                return;
            }
            return;
        }
        RequestCallback resultCallback2 = this.callback;
        if (resultCallback2 != null) {
            resultCallback2.onSuccess((IncentiveActiveRequest.IncentiveActiveResult) obj);
        }
    }
}
