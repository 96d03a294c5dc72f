/*
 * Runnable that binds the account's mobile number for the current session: it builds the number
 * from country code and mobile, reads the session id and credentials from LoginSession, calls
 * ApiClient.bindMobile, and tells the callback 1 when the response ret is 1, otherwise 2.
 */
package app.login.task;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphObject;
import com.app.user.account.AccountInfo;

import app.login.api.ApiClient;
import app.api.ResultCallback;
import app.config3.AppConfig;
import app.context.AppState;
import login.AccountHelper;
import app.login2.LoginSession;

public class BindMobileTask implements Runnable {
  public final AccountInfo account;
  public final ResultCallback callback;

  public BindMobileTask(AccountInfo account, ResultCallback callback) {
    this.account = account;
    this.callback = callback;
  }

  @Override
  public void run() {
    AccountHelper.prepareAccount(account);
    String name = account.countryCode + account.mobile;
    String vcode = account.loginOrRegisterCode;
    if (AppConfig.isDebug) {
      if (LoginSession.instance.isSessionValid(true)) {
        LoginSession.instance.refresh();
      }
    }

    LoginSession.SessionInfo sessInfo = LoginSession.instance.getSessionInfo();
    // With no session info the sid is sent as an empty string.
    String sessionId = sessInfo != null ? sessInfo.sid : "";
    LoginSession.Credentials cred = LoginSession.instance.getCredentials();

    // request.
    GraphObject raw = null;
    int ret = -1;
    try {
      if (cred != null) {

        AppState.application.getApplicationContext();
        String device = LoginSession.getDeviceToken();
        // The device token fills bindMobile's cmVersion argument, so it goes out as cmversion.
        raw = ApiClient.getInstance().bindMobile(cred.appId, cred.appKey, sessionId, vcode,
            name, device);
      }

      if (raw != null) {
        Object retObj = raw.asMap().get("ret");
        if (retObj instanceof String) {
          ret = Integer.parseInt((String) retObj);
        } else if (retObj instanceof Integer) {
          ret = (Integer) retObj;
        }
      }
    } catch (LiveLoginSdkException e) {
      e.printStackTrace();
      // A nonzero ret carried by the exception replaces -1, e.g. an HTTP 404 gives 404 and so
      // result 2; the session is then cleared.
      ret = e.getExceptionRet() != 0 ? e.getExceptionRet() : ret;
      LoginSession loginSession = LoginSession.instance;
      loginSession.clearSession();
    }
    // Without credentials raw stays null and ret stays -1, so the callback gets 2 with null.
    if (ret == 1) {
      callback.onResult(1, raw);
    } else {
      callback.onResult(2, raw);
    }
  }
}
