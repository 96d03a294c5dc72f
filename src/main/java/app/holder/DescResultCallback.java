/*
 * Receives the result of a PaidDescRequest and passes it on through an OutcomeCallback. It posts
 * the work to the PaidLiveHelper's handler, so the outcome is delivered on that handler's thread
 * and not on the caller's.
 */
package app.holder;

import app.api.ResultCallback;
import app.holder.PaidDescRequest.PaidDescResult;

import java.util.Objects;

public class DescResultCallback implements ResultCallback {
    public final PaidLiveHelper owner;
    public final PaidLiveHelper.OutcomeCallback callback;

    public DescResultCallback(PaidLiveHelper owner, PaidLiveHelper.OutcomeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, Object result) {
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                int flag = PaidLiveHelper.defaultValue;
                Objects.toString(result);
                // Success needs code 1 and a PaidDescResult object. Any other code, a null result
                // or another type reports false with null, and a null callback is skipped.
                if (code == 1 && result != null && (result instanceof PaidDescResult)) {
                    PaidDescResult desc = (PaidDescResult) result;
                    if (callback != null) {
                        callback.onOutcome(true, desc);
                    }
                } else if (callback != null){
                    callback.onOutcome(false, null);
                }
            }
        });
    }
}
