/*
 * Connects the app's login flow to a login handler that is created by reflection the first time it
 * is needed. startLogin and onLogout both build that handler through ensureHuaweiLogin before they
 * hand work to it. onActivityResult only forwards a result when a handler already exists.
 * performLogin calls the server-side third-party login with the stored credentials and passes
 * either the response or the SDK error code to handleLoginResult.
 */
package app.login.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.presenter.ILoginRunner;

import app.login2.LoginSession;

import app.api.ResultCallback;
import app.login.api.ApiClient;
import app.pay.CommonUtils2;

import login.BaseLogin;
import login.LoginHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class HuaweiLoginAdapter
  extends BaseLogin
{
  public LoginHandler huaweiLogin;
  
  public HuaweiLoginAdapter()
  {
    loginType = new ILoginRunner.LOGIN_TYPE(112);
  }
  
  // The Huawei login is loaded by reflection, so builds without it simply report it as unavailable.
  public final boolean ensureHuaweiLogin(Context paramContext)
  {
    // The handler is built once and then cached; if reflection fails, the field stays null and the
    // next call tries again.
    if (huaweiLogin == null) {
      try
      {
        // The constructor looked up here takes a Context and this adapter.
        Constructor localConstructor = Class.forName("com.app.live.login.huawei.HuaweiIdLogin4").getDeclaredConstructor(new Class[] { Context.class, HuaweiLoginAdapter.class });
        localConstructor.setAccessible(true);
        huaweiLogin = ((LoginHandler)localConstructor.newInstance(new Object[] { paramContext, this }));
      }
      catch (ClassNotFoundException|NoSuchMethodException|IllegalAccessException|InstantiationException|InvocationTargetException e) {}
    }
    return huaweiLogin != null;
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    LoginHandler localLoginHandler = huaweiLogin;
    // A result that arrives before any handler has been built is dropped.
    if (localLoginHandler != null) {
      localLoginHandler.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
  }
  
  @Override
  public void onLogout(Context paramContext)
  {
    if (ensureHuaweiLogin(paramContext)) {
      huaweiLogin.onLogout(paramContext);
    }
  }
  
  @Override
  public void performLogin(AccountInfo paramAccountInfo)
  {
    String str = CommonUtils2.appendTwoStrings(new StringBuilder(), paramAccountInfo.remark, "|");
    GraphRawObject localObject = null;
    int i;
    try
    {
      LoginSession.Credentials localCredential = LoginSession.instance.getCredentials();
      if (localCredential != null) {
        localObject = ApiClient.getInstance().thirdLogin(localCredential.appId, localCredential.appKey, str, "", "177", true, LoginSession.getDeviceToken(), LoginSession.getClientVersion(), deviceId);
      }
      // Without stored credentials no request is sent, and the result code falls back to -1.
      i = localObject != null ? localObject.getRet() : -1;
    }
    catch (LiveLoginSdkException localLiveLoginSdkException)
    {
      localLiveLoginSdkException.printStackTrace();
      // On an SDK exception, the exception's own return code becomes the result, and
      // handleLoginResult still runs with a null response object.
      i = localLiveLoginSdkException.getExceptionRet();
      logLoginError(paramAccountInfo, false, localLiveLoginSdkException);
    }
    handleLoginResult(localObject, 112, i, paramAccountInfo, "");
  }
  
  @Override
  public void startLogin(Activity paramActivity, AccountInfo paramAccountInfo, ResultCallback paramResultCallback, boolean paramBoolean)
  {
    // The callback is stored before the handler check so that the failure path below can report
    // through it.
    callback = paramResultCallback;
    if (ensureHuaweiLogin(paramActivity))
    {
      huaweiLogin.startLogin(paramActivity, paramAccountInfo, paramResultCallback, paramBoolean);
      return;
    }
    // When no handler could be built, this reports code 2 with a fixed message.
    callback.onResult(2, "00001 3 HuaweiSign-in not available");
  }
}
