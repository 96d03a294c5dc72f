/*
 * Runnable that resets the account's password: it refreshes a valid session in debug builds, calls
 * ApiClient.setPassword with the session id, nickname plus mobile as the address, and the device
 * token, logs the outcome, and passes the raw ret rather than a 1 or 2 result to the callback,
 * with no data.
 */
package app.login.task;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import app.login.api.ApiClient;
import app.api.ResultCallback;
import app.config3.AppConfig;
import login.AccountHelper;
import app.login2.LoginSession;

public class SetPasswordTask implements Runnable {
  public final AccountInfo account;
  public final ResultCallback callback;

  public SetPasswordTask(AccountInfo account, ResultCallback callback) {
    this.account = account;
    this.callback = callback;
  }

  @Override
  public void run() {
    AccountHelper.prepareAccount(account);
    if (AppConfig.isDebug) {
      if (LoginSession.instance.isSessionValid(true)) {
        LoginSession.instance.refresh();
      }
    }

    String name = account.nickname + account.mobile;
    String password = account.password;

    // request.
    GraphRawObject raw = null;
    int ret = -1;
    try {
      LoginSession loginSession = LoginSession.instance;
      LoginSession.Credentials cred = loginSession.getCredentials();
      LoginSession.SessionInfo sessInfo = loginSession.getSessionInfo();
      String sessionId = sessInfo != null ? sessInfo.sid : "";
      if (cred != null) {
        ApiClient apiClient = ApiClient.getInstance();
        // Prepares the device token before it is read in the call below, where it fills
        // setPassword's cmversion argument.
        LoginSession.prepareDeviceToken();
        raw = apiClient.setPassword(cred.appId, cred.appKey, sessionId, name, password, LoginSession.getDeviceToken());
      } else {
        raw = null;
      }

      if (raw != null) {
        // Unlike the other tasks, ret is read through getRet rather than from the map, so no
        // string parsing happens.
        ret = raw.getRet();
      }
    } catch (LiveLoginSdkException e) {
      e.printStackTrace();
      LogHelper.d("w7.a", name + " reset password result : -1");
      ret = e.getExceptionRet() != 0 ? e.getExceptionRet() : ret;
      LoginSession loginSession = LoginSession.instance;
      loginSession.clearSession();
    }
    LogHelper.d("w7.a", name + " reset password result : " + ret + ", raw : " + raw);
    // Callers see -1 when there were no credentials or no response, the exception's ret when it
    // was nonzero, and otherwise the server's ret.
    callback.onResult(ret, null);
  }
}
