/*
 * Handles the reply to the save-account message sent when the check-account step returns 4. Every
 * reply is reported as step 2. Result 1 marks a new user, stores the saved account (carrying
 * bigFace over for type 104), records a registration event and completes the login. Any other
 * result tells the login callback 2 with a fixed code.
 */
package login;

import app.api.ResultCallback;
import app.context.AppState;
import app.jsbridge.DailyEventTracker;
import userinfo.UserInfoStore;
import app.util2.PrefsStore;

import com.app.user.account.AccountInfo;
import com.ralviria.recordlib.service.util.LogHelper;

public class SaveUserInfoCallback implements ResultCallback {
    public final BaseLogin login;
    public final AccountInfo info;

    public SaveUserInfoCallback(BaseLogin login, AccountInfo info) {
        this.login = login;
        this.info = info;
    }

    @Override
    public void onResult(int result, Object param) {
        LogHelper.d("w7.a", "saveUserInfo result : " + result + ", Account : " + this.login.getAccountName(this.info));
        BaseLogin.reportLoginEvent(result, AccountInfo.getLoginTypeCode(this.info), System.currentTimeMillis() - BaseLogin.loginStartTime, "", 2);
        if (result == 1) {
            PrefsStore.getInstance(AppState.application.getApplicationContext()).setNewUser(true);
            // For result 1, param must be an AccountInfo; its login type is read right away.
            AccountInfo saved = (AccountInfo) param;
            if (saved.loginType.code == 104) {
                saved.bigFace = this.info.bigFace;
            }

            UserInfoStore.saveUserInfo(saved);
            DailyEventTracker.getInstance(AppState.getContext()).reportEvent("register_success", null);
            this.login.onLoginComplete(saved);
            LogHelper.d("w7.a", "saveUserInfo time consume :" + (System.currentTimeMillis() - BaseLogin.loginStartTime));
            BaseLogin.recordLoginStat(1, AccountInfo.getLoginTypeCode(saved), System.currentTimeMillis() - BaseLogin.loginStartTime);
        } else {
            // A fresh account carrying only this handler's login type, so the type code can be
            // read for the stat.
            AccountInfo placeholder = new AccountInfo();
            placeholder.loginType = this.login.loginType;
            BaseLogin.recordLoginStat(2, AccountInfo.getLoginTypeCode(placeholder), System.currentTimeMillis() - BaseLogin.loginStartTime);
            ResultCallback loginCallback = this.login.callback;
            if (loginCallback != null) {
                loginCallback.onResult(2, "00004");
            }
        }

    }
}
