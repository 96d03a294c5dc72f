/*
 * Runnable that asks the server whether the account's verification code exists for the current
 * session: it reads the session id and credentials from LoginSession, calls
 * ApiClient.checkCodeExist with pluginType as the type, and tells the callback 1 when the response
 * ret is 1, otherwise 2.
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

public class CheckCodeExistTask implements Runnable {
  public final AccountInfo account;
  public final int pluginType;
  public final ResultCallback callback;

  public CheckCodeExistTask(AccountInfo account, int pluginType,
      ResultCallback callback) {
    this.account = account;
    this.pluginType = pluginType;
    this.callback = callback;
  }

  @Override
  public void run() {
    AccountHelper.prepareAccount(account);
    // The joined nickname and mobile go to checkCodeExist as its action argument, which is sent
    // under the key name.
    String name = account.nickname + account.mobile;
    String captchaCode = account.loginOrRegisterCode;
    if (AppConfig.isDebug) {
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
        raw = ApiClient.getInstance().checkCodeExist(cred.appId, cred.appKey, sessionId,
            captchaCode, name, pluginType);
      }

      if (raw != null) {
        // ret may come back as a String or an Integer; any other type, or a missing key, leaves it
        // at -1.
        Object retObj = raw.asMap().get("ret");
        if (retObj instanceof String) {
          ret = Integer.parseInt((String) retObj);
        } else if (retObj instanceof Integer) {
          ret = (Integer) retObj;
        }
      }
    } catch (LiveLoginSdkException e) {
      e.printStackTrace();
      // The exception's ret replaces -1 only when nonzero, and any caught SDK exception also
      // clears the login session.
      ret = e.getExceptionRet() != 0 ? e.getExceptionRet() : ret;
      LoginSession loginSession1 = LoginSession.instance;
      loginSession1.clearSession();
    }
    if (ret == 1) {
      callback.onResult(1, raw);
    } else {
      callback.onResult(2, raw);
    }
  }
}
