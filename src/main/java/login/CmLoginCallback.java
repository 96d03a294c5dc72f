/*
 * Handles the reply to the check-account message sent by BaseLogin.requestUserInfo and turns it
 * into the next step of the flow. Result 4 sends a save-account message, answered by
 * SaveUserInfoCallback, and tells the login callback 4 at once. Result 1 completes the login with
 * the returned account. Any other result reports 2; if the reply's JSON fails the risk check, it
 * instead dismisses the loading dialog and reports 13 with the parsed status.
 */
package login;

import android.app.Activity;

import app.api.ResultCallback;
import app.context.AppState;
import app.logging.MainHandler;
import app.util2.PrefsStore;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import loginflow.LoginConstants;

import org.json.JSONObject;

public class CmLoginCallback implements ResultCallback {
    public final BaseLogin login;
    /**
     * Parsed from a string reply; stays 0 when the reply is not a string or has no status, and is
     * what the login callback receives on failure.
     */
    public int status;
    public final AccountInfo info;

    public CmLoginCallback(BaseLogin login, AccountInfo info) {
        this.login = login;
        this.info = info;
    }

    @Override
    public void onResult(int result, Object param) {
        LogHelper.d("w7.a", "appLoginCM result : " + result + ", Account : " + this.login.getAccountName(this.info));
        LogHelper.d("Login", "Result : " + result + " objParam : " + param);
        if (result == 4) {
            BaseLogin login = this.login;
            AccountInfo info = this.info;
            if (info.loginType.verified) {
                // Unlike handleLoginResult, no empty check is made before storing the avatar.
                PrefsStore.getInstance(AppState.application).setThirdRegHead(info.face);
            }

            HttpManager.getInstance().sendMessage(new LoginConstants.SaveAccountMsg(info, false, new SaveUserInfoCallback(login, info)));
            ResultCallback loginCallback = this.login.callback;
            if (loginCallback != null) {
                // Sent before the save finishes; the save's own outcome arrives later through
                // SaveUserInfoCallback.
                loginCallback.onResult(4, "00003");
            }

            LogHelper.d("w7.a", "appLoginCM time consume :" + (System.currentTimeMillis() - BaseLogin.loginStartTime));
        } else {
            // Starts true, so a non-string or unparsable reply counts as passing the risk check
            // and reports 2.
            boolean noRisk = true;
            if (result == 1) {
                // For result 1, param must be an AccountInfo. Its login type is replaced with the
                // requesting account's, and for type 104 bigFace is copied across too.
                AccountInfo loggedIn = (AccountInfo) param;
                AccountInfo original = this.info;
                loggedIn.loginType = original.loginType;
                if (loggedIn.loginType.code == 104) {
                    loggedIn.bigFace = original.bigFace;
                }

                this.login.onLoginComplete(loggedIn);
            } else {
                if (param instanceof String) {
                    try {
                        JSONObject json = new JSONObject(param.toString());
                        this.status = json.optInt("status");
                        noRisk = SessionManager.SessionHttpMsg.checkRiskStatus(json, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (noRisk) {
                    ResultCallback loginCallback = this.login.callback;
                    if (loginCallback != null) {
                        loginCallback.onResult(2, this.status);
                    }
                } else {
                    MainHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            Activity current = CmLoginCallback.this.login.activity;
                            if (current != null && current instanceof BaseActivity
                                    && !current.isDestroyed() && !CmLoginCallback.this.login.activity.isFinishing()) {
                                ((BaseActivity) CmLoginCallback.this.login.activity).dismissLoadingDialog();
                            }
                        }
                    });
                    ResultCallback loginCallback = this.login.callback;
                    if (loginCallback != null) {
                        loginCallback.onResult(13, this.status);
                    }
                }
            }
        }
    }
}
