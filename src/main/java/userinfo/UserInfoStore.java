package userinfo;

import com.app.user.account.AccountInfo;

/**
 * Keeps the profile a new account was saved with: its JSON goes to AccountInfo.saveUserInfoResp,
 * which the account report logs for an unknown login type.
 */
public final class UserInfoStore {

    private UserInfoStore() {
    }

    public static void saveUserInfo(AccountInfo info) {
        if (info == null) {
            return;
        }
        AccountInfo.saveUserInfoResp = info.toJsonString();
    }
}
