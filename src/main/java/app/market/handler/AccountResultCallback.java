/*
 * Turns the raw result of a package purchase request into a success or failure call on an optional
 * RequestCallback. Success needs result code 1, a BuyPackageResult object and a status of 1;
 * anything else reports failure, and a null callback makes every outcome a no-op.
 */
package app.market.handler;

import app.activity3.BuyPackageRequest;
import app.api.ResultCallback;

import com.app.user.account.AccountManager2;

import java.util.Objects;

public class AccountResultCallback implements ResultCallback {
    public final RequestCallback callback;

    public AccountResultCallback(RequestCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onResult(int i, Object obj) {
        int i2 = CheckInDateUtils.NONE;
        Objects.toString(obj);
        if (i != 1 || obj == null || !(obj instanceof BuyPackageRequest.BuyPackageResult)) {
            RequestCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onFail();
                return;
            }
            return;
        }
        BuyPackageRequest.BuyPackageResult buyPackageResult = (BuyPackageRequest.BuyPackageResult) obj;
        // The level count is set from the result's gold before the status is checked, so it
        // changes even on failure: code 1 with status 0 updates it and then calls onFail.
        AccountManager2.INSTANCE.setLevelCount(buyPackageResult.gold);
        if (buyPackageResult.status == 1) {
            RequestCallback resultCallback2 = this.callback;
            if (resultCallback2 != null) {
                resultCallback2.onSuccess(buyPackageResult);
                return;
            }
            return;
        }
        RequestCallback resultCallback3 = this.callback;
        if (resultCallback3 != null) {
            resultCallback3.onFail();
        }
    }
}
