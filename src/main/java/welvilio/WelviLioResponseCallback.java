/*
 * Turns a raw ResultCallback from a request into exactly one DataCallback success or failure,
 * reading the result according to mode. Every branch requires resultCode 1, a non-null result and
 * the type expected for that mode; anything else fails with the raw resultCode. Leave and join
 * results also carry a state code that must be 1 to succeed, and their failures come with a
 * localized message from ResourceProvider. The join branch stores the remaining coin count on
 * AccountManager2 before it checks state, so the count is updated even when the join is refused.
 */
package welvilio;

import app.api.ResultCallback;
import app.market.handler.DataCallback;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;

import lansavio.ExitWelviLioRequest;
import lansavio.WelviLioInfo;
import lansavio.JoinWelviLioRequest;

import app.resources.ResourceProvider;

import java.util.List;
import java.util.Objects;

public final class WelviLioResponseCallback implements ResultCallback {

    // 0: group info, 1: leave result, 2: list, otherwise: join result
    public final int mode;
    /**
     * Receives one onSuccess or onFail for each onResult call; every branch calls exactly one of
     * them.
     */
    public final DataCallback listener;

    public WelviLioResponseCallback(DataCallback dataCallback, int mode) {
        this.mode = mode;
        this.listener = dataCallback;
    }

    @Override
    public final void onResult(int resultCode, Object result) {
        switch (this.mode) {
            case 0:
                {
                    DataCallback listener = this.listener;
                    Objects.toString(result);
                    if (resultCode == 1 && result != null && result instanceof WelviLioInfo) {
                        listener.onSuccess(result);
                    } else {
                        // Group-info failures pass an empty message, unlike the leave and join
                        // branches, which supply connection-failure text.
                        listener.onFail(resultCode, "");
                    }
                    return;
                }
            case 1:
                {
                    DataCallback listener = this.listener;
                    Objects.toString(result);
                    if (resultCode == 1 && result != null && result instanceof ExitWelviLioRequest.ExitWelviLioResult) {
                        // When the exchange worked but state is not 1, the failure reports state
                        // instead of resultCode; for example, state 3 gives onFail(3,
                        // connection-failure text).
                        int code = ((ExitWelviLioRequest.ExitWelviLioResult) result).state;
                        if (code == 1) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFail(code, ResourceProvider.getInstance().getString(R.string.connect_failure));
                        }
                    } else {
                        listener.onFail(resultCode, ResourceProvider.getInstance().getString(R.string.connect_failure));
                    }
                    return;
                }
            case 2:
                {
                    DataCallback listener = this.listener;
                    Objects.toString(result);
                    if (resultCode == 1 && result != null && result instanceof List) {
                        // The same object is passed on, cast to List only for the call.
                        listener.onSuccess((List) result);
                    } else {
                        listener.onFail(resultCode, "");
                    }
                    return;
                }
            default:
                {
                    DataCallback listener = this.listener;
                    Objects.toString(result);
                    if (resultCode == 1 && result != null && result instanceof JoinWelviLioRequest.JoinWelviLioResult) {
                        AccountManager2 accountManager = AccountManager2.INSTANCE;
                        JoinWelviLioRequest.JoinWelviLioResult joinResult = (JoinWelviLioRequest.JoinWelviLioResult) result;
                        accountManager.setLevelCount(joinResult.leftCoin);
                        int code = joinResult.state;
                        // Example: a join answered with state 1000 reaches onFail(1000,
                        // fans_group_update text), while an unlisted state such as 5 gets the
                        // connection-failure text.
                        if (code == 1) {
                            listener.onSuccess(result);
                        } else if (code == 0) {
                            listener.onFail(code, ResourceProvider.getInstance().getString(R.string.welvilio_join_coin_not_enough));
                        } else if (code == 1000) {
                            listener.onFail(code, ResourceProvider.getInstance().getString(R.string.fans_group_update));
                        } else if (code == 1001) {
                            listener.onFail(code, ResourceProvider.getInstance().getString(R.string.fans_group_close));
                        } else {
                            listener.onFail(code, ResourceProvider.getInstance().getString(R.string.connect_failure));
                        }
                    } else {
                        // Reached when the request itself failed or returned some other type, so
                        // no coin count is stored.
                        listener.onFail(resultCode, ResourceProvider.getInstance().getString(R.string.connect_failure));
                    }
                    return;
                }
        }
    }
}
