/*
 * Receives the result of a PaidPasswordRequest and reports it through an OutcomeCallback. It posts
 * the work to the PaidLiveHelper's handler, so the outcome arrives on that handler's thread.
 */
package app.holder;

import app.api.ResultCallback;
import app.holder.PaidPasswordRequest.PaidPasswordResult;

import java.util.Objects;

public class PasswordResultCallback implements ResultCallback {
    public final PaidLiveHelper owner;
    public final PaidLiveHelper.OutcomeCallback callback;

    public PasswordResultCallback(PaidLiveHelper owner, PaidLiveHelper.OutcomeCallback callback) {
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
                // Only code 1 with a PaidPasswordResult counts as success. A result flagged
                // isGoldNotEnough also passes this check, so the receiver must test that flag.
                // Everything else reports false with null.
                if (code == 1 && result != null && (result instanceof PaidPasswordResult)) {
                    PaidPasswordResult password = (PaidPasswordResult) result;
                    if (callback != null) {
                        callback.onOutcome(true, password);
                    }
                } else if (callback != null){
                    callback.onOutcome(false, null);
                }
            }
        });
    }
}
