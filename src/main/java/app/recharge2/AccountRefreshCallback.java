/*
 * Refreshes the local gold balance after an account fetch: it accepts only a successful
 * AccountInfo result for the signed-in user, then stores the gold and posts a UserInfoEvent on the
 * owner's main-thread handler.
 */
package app.recharge2;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import app.api.ResultCallback;

import de.greenrobot.event.EventBus;

public class AccountRefreshCallback implements ResultCallback {
    public final FirstRechargePayManager owner;
    public AccountRefreshCallback(FirstRechargePayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, final Object data) {
        // Only status 1 counts as success; any other status, a null payload or a non-AccountInfo
        // payload is dropped without any update.
        if (status != 1) {
            return;
        }
        if (null == data || !(data instanceof AccountInfo)) {
            return;
        }
        final AccountInfo account = (AccountInfo)data;

        // A result for a different uid is ignored, so it never overwrites the current user's level
        // count.
        if (!AccountManager2.INSTANCE.getUserId().equals(account.uid)) {
            return;
        }

        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    return;
                }

                AccountManager2.INSTANCE.setLevelCount(account.gold);
                EventBus.getDefault().post(new UserInfoEvent(account.uid, account.gold));
            }
        });
    }
}
