package app.live.ui;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

/**
 * On resultCode 1 it stores the fetched account, keeping the current account's login type, type
 * name and last-login info.
 */
public class AccountSyncListener implements ResultCallback {
    @Override
    public void onResult(int resultCode, Object data) {
        if (resultCode == 1) {
            // Assumes data is an AccountInfo with a non-null loginType and that a current account
            // exists. Any other result code is ignored.
            AccountInfo info = (AccountInfo) data;
            info.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
            info.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
            info.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
            AccountManager2.INSTANCE.updateAccount(info);
        }
    }
}
