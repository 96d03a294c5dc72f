/*
 * Runs phone-number sign-in in one of three flows chosen at construction: password login,
 * registration or SMS-code login. The static sendPhoneLoginRequest asks the server for an SMS code
 * on the shared executor and reports 1 or 2 to its callback. startLogin keeps the activity and
 * callback, then calls doLogin. performLogin joins country code and number, calls the ApiClient
 * method that matches phoneType with the session credentials, and passes the returned code to
 * handleLoginResult with the flow's login type number. requestUserInfo answers at once for the
 * code flow while codeVerified is false.
 */
package com.app.live.login.phone;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;
import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;

import app.login.api.ApiClient;

import app.global.CountryCodes;

import login.AccountHelper;
import app.login2.LoginSession;

import app.context.AppState;

import app.config3.AppConfig;

import login.BaseLogin;

public class PhoneLoginRunner extends BaseLogin {
   public static final int DEFAULT_RESULT = 0;
   public PHONE_TYPE phoneType = null;
   public Activity activity6;
   public boolean codeVerified = false;
   /**
    * Returns without calling the callback when info is null. Otherwise the request runs on
    * BaseLogin.executor, so the callback is invoked on that executor's thread, with the raw result
    * object, which may be null.
    */
   public static void sendPhoneLoginRequest(final AccountInfo info, final String type, final ResultCallback callback) {
      if (info == null) {
         return;
      }

      Runnable runnable = new Runnable() {
         @Override
         public void run() {
            AccountHelper.prepareAccount(info);
            // The parts are joined with no separator, so country code "1" and mobile "5550100"
            // become "15550100".
            final String mobileStr = info.countryCode + info.mobile;

            // In debug builds a still-valid session is cleared before the session id and
            // credentials are read below.
            if (AppConfig.isDebug && LoginSession.instance.isSessionValid(true)) {
               LoginSession.instance.clearSession();
            }
            String sessionId = "";

            GraphRawObject obj = null;
            // Starts at -1, so when there are no credentials or no response object the callback
            // receives 2.
            int ret = -1;
            final LoginSession loginSession = LoginSession.instance;
            final LoginSession.SessionInfo sessionInfo = loginSession.getSessionInfo();
            if (sessionInfo != null) {
               sessionId = sessionInfo.sid;
            }

            LoginSession.Credentials credentials = loginSession.getCredentials();
            final String isoCode = CountryCodes.getIsoCode();
            try {
               if (credentials != null) {
                  AppState.application.getApplicationContext();
                  obj = ApiClient.getInstance().sendSms(credentials.appId, credentials.appKey, type, mobileStr, sessionId,
                          isoCode, info.countryCode, LoginSession.getClientVersion());
               }
               if (obj != null) {
                  ret = obj.getRet();
               }
            } catch (LiveLoginSdkException e) {
               e.printStackTrace();
               AppState.reportBugProbe(500, 1, "user id : " + AccountManager2.INSTANCE.getUserId() + ", mobile : " + mobileStr + ", type : " + type +
                       ", exception ret : " + e.getExceptionRet() + ", exception : " + e.toString() + ", result : -1, stack trace : " + Log.getStackTraceString(new Throwable()));
               // A nonzero exception code replaces ret and so decides the 1-or-2 outcome below; a
               // zero code keeps the current value.
               ret = e.getExceptionRet() == 0 ? ret : e.getExceptionRet();
               LoginSession.instance.clearSession();
            }

            // Only a server code of exactly 1 counts as success; every other value, including -1,
            // is reported as 2.
            if (ret == 1) {
               callback.onResult(1, obj);
            } else {
               callback.onResult(2, obj);
            }
         }
      };
      BaseLogin.executor.execute(runnable);
   }

   @Override
   public void startLogin(Activity activity, AccountInfo info, ResultCallback callback, boolean isShowError) {
      super.startLogin(activity, info, callback, isShowError);
      this.activity6 = activity;
      this.callback = callback;
      this.doLogin(info);
   }

   @Override
   public void requestUserInfo(AccountInfo info, GraphRawObject obj) {
      if (phoneType == PHONE_TYPE.VERIFICATION_CODE && !codeVerified) {
         callback.onResult(1, info);
      }else {
         super.requestUserInfo(info, obj);
      }
   }

   @Override
   public void performLogin(AccountInfo info) {
      if (info == null) {
         return;
      }

      if (AppConfig.isDebug && LoginSession.instance.isSessionValid(true)) {
         LoginSession.instance.clearSession();
      }
      AccountHelper.prepareAccount(info);
      final String mobileStr = info.countryCode + info.mobile;
      final String password = info.password;
      final String loginOrRegisterCode = info.loginOrRegisterCode;
      String rememberMe = info.refreshCode;
      // Copies this runner's login type (104, 106 or 107) onto the account so later handling sees
      // which flow was used.
      info.loginType = loginType;
      GraphRawObject obj = null;
      int ret;
      LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
      if (phoneType == PHONE_TYPE.LOGIN) {
         try {
            if (credentials != null) {
               AppState.application.getApplicationContext();
               obj = ApiClient.getInstance().login(credentials.appId, credentials.appKey, mobileStr, password, rememberMe, LoginSession.getDeviceToken(), LoginSession.getClientVersion());
            }
            // No credentials means no request and obj stays null, so ret becomes -1.
            ret = obj == null ? -1 : obj.getRet();
         } catch (LiveLoginSdkException e) {
            e.printStackTrace();
            // A zero exception code is mapped to -1, so handleLoginResult always gets a nonzero
            // code after an exception, with obj still null.
            ret = e.getExceptionRet() == 0 ? -1 : e.getExceptionRet();
            LogHelper.d("w7.a", mobileStr + " Login Result : " + ret );
            LoginSession.instance.clearSession();
            logLoginError(info, false, e);
         }
         LogHelper.d("w7.a", mobileStr + " Login Result : " + ret + ", Raw : " + obj);
         // 104 matches the LOGIN type set in the constructor.
         handleLoginResult(obj, 104, ret, info, mobileStr) ;
      } else if (phoneType == PHONE_TYPE.REGISTER) {
         try {
            if (credentials != null)
               obj = ApiClient.getInstance().register(credentials.appId, credentials.appKey, mobileStr, password, rememberMe, loginOrRegisterCode, LoginSession.getDeviceToken(), LoginSession.getClientVersion(), deviceId);
            ret = obj == null ? -1 : obj.getRet();
         } catch (LiveLoginSdkException e) {
            e.printStackTrace();
            ret = e.getExceptionRet() == 0 ? -1 : e.getExceptionRet();
            LoginSession.instance.clearSession();
            LogHelper.d("w7.a", mobileStr + " Register Result : " + ret + " " + PhoneLoginRunner.class.getSimpleName());
            logLoginError(info, false, e);
         }
         LogHelper.d("w7.a", mobileStr + " Register Result : " + ret + " , Raw : " + obj);
         handleLoginResult(obj, 106, ret, info, mobileStr);
      } else {
         try {
            if (credentials != null) {
               AppState.application.getApplicationContext();
               obj = ApiClient.getInstance().codeLogin(credentials.appId, credentials.appKey, mobileStr, loginOrRegisterCode, rememberMe, LoginSession.getDeviceToken(), LoginSession.getClientVersion());
            }
            ret = obj == null ? -1 : obj.getRet();
         } catch (LiveLoginSdkException e) {
            e.printStackTrace();
            ret = e.getExceptionRet() == 0 ? -1 : e.getExceptionRet();
            LoginSession.instance.clearSession();
            LogHelper.d("w7.a", mobileStr + " Verification Login Result : " + ret + " " + PhoneLoginRunner.class.getSimpleName());
            logLoginError(info, false, e);
         }
         LogHelper.d("w7.a", mobileStr + " Verification Login Result : " + ret + " , Raw : " + obj);
         handleLoginResult(obj, 107, ret, info, mobileStr);
      }
   }


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {

   }

   public enum PHONE_TYPE {
      LOGIN, REGISTER, VERIFICATION_CODE
   }

   /**
    * Maps the flow to a login type number: REGISTER is 106, LOGIN is 104, and anything else, null
    * included, is 107.
    */
   public PhoneLoginRunner(PHONE_TYPE phoneType) {
      this.loginType.needPassword = false;
      this.phoneType = phoneType;
      if (phoneType == PHONE_TYPE.REGISTER) {
         this.loginType = new ILoginRunner.LOGIN_TYPE(106);
      } else if (phoneType == PHONE_TYPE.LOGIN) {
         this.loginType = new ILoginRunner.LOGIN_TYPE(104);
      } else {
         this.loginType = new ILoginRunner.LOGIN_TYPE(107);
      }
   }
}
