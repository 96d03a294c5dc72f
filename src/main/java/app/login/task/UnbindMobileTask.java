/*
 * Runnable that removes the bound mobile number: it builds the number from country code and
 * mobile, reads the session id and credentials from LoginSession, calls ApiClient.unbindMobile
 * with the verification code and device token, and tells the callback 1 when ret is 1, otherwise
 * 2.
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

public class UnbindMobileTask implements Runnable {
  public final AccountInfo account;
  public final ResultCallback callback;

  public UnbindMobileTask(AccountInfo account, ResultCallback callback) {
    this.account = account;
    this.callback = callback;
  }

  @Override
  public void run() {
    AccountHelper.prepareAccount(account);
    String name = account.countryCode + account.mobile;
    String vcode = account.loginOrRegisterCode;
    if (AppConfig.isDebug) {
      // In debug builds only, a session that LoginSession reports as valid is refreshed before its
      // id is read below.
      if (LoginSession.instance.isSessionValid(true)) {
        LoginSession.instance.refresh();
      }
    }

    LoginSession loginSession = LoginSession.instance;
    LoginSession.SessionInfo sessInfo = loginSession.getSessionInfo();
    String sessionId = sessInfo != null ? sessInfo.sid : "";
    LoginSession.Credentials cred = loginSession.getCredentials();

    // request.
    GraphObject raw = null;
    int ret = -1;
    try {
      if (cred != null) {

        AppState.application.getApplicationContext();
        String device = LoginSession.getDeviceToken();
        raw = ApiClient.getInstance().unbindMobile(cred.appId, cred.appKey, sessionId, vcode, name, device);
      }

      if (raw != null) {
        // ret may arrive as a String or an Integer; other types leave it at -1.
        Object retObj = raw.asMap().get("ret");
        if (retObj instanceof String) {
          ret = Integer.parseInt((String) retObj);
        } else if (retObj instanceof Integer) {
          ret = (Integer) retObj;
        }
      }
    } catch (LiveLoginSdkException e) {
      e.printStackTrace();
      // SDK failures replace -1 with their ret when it is nonzero and clear the session; raw keeps
      // the value it had before the call.
      ret = e.getExceptionRet() != 0 ? e.getExceptionRet() : ret;
      LoginSession loginSession1 = LoginSession.instance;
      loginSession1.clearSession();
    }
    // Only ret 1 counts as success; -1, exception codes and any other server ret all map to 2.
    if (ret == 1) {
      callback.onResult(1, raw);
    } else {
      callback.onResult(2, raw);
    }
  }
}
