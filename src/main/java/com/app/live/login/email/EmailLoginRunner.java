/*
 * Signs a user in or registers them by email against the login API, with the flow chosen by the
 * EMAIL_TYPE given at construction. startLogin keeps the activity and callback, then hands the
 * account to doLogin. performLogin reads the email, password and refresh code from the AccountInfo
 * and calls ApiClient login or register with the current session credentials. It turns the outcome
 * into an int result, saves email credentials through saveEmailCredentials, and passes everything
 * to handleLoginResult.
 */
package com.app.live.login.email;

import android.app.Activity;
import android.content.Intent;

import app.api.ResultCallback;
import app.config3.AppConfig;
import app.context.AppState;
import app.login.api.ApiClient;
import app.util2.PrefsStore;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphProxyLogin;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.presenter.ILoginRunner;
import com.ralviria.recordlib.service.util.LogHelper;

import app.login2.LoginSession;

import login.BaseLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱登录或注册
 */
public class EmailLoginRunner extends BaseLogin {
	public static final int DEFAULT_RESULT = 0;
	public enum EMAIL_TYPE {LOGIN, REGISTER};
	/**
	 * Set once in the constructor; it decides which of the two API calls performLogin makes.
	 */
	public EMAIL_TYPE emailType = null;
	public Activity activity4;


	/**
	 * REGISTER gets login type 109, while LOGIN and a null type both get 108; performLogin passes
	 * the same codes to handleLoginResult.
	 */
	public EmailLoginRunner(EMAIL_TYPE type) {
		emailType = type;
		if (emailType == EMAIL_TYPE.REGISTER) {
			this.loginType = new ILoginRunner.LOGIN_TYPE(109);
		} else {
			this.loginType = new ILoginRunner.LOGIN_TYPE(108);
		}
	}

	@Override
	public void startLogin(Activity activity, AccountInfo accountInfo, ResultCallback callback, boolean showLoading) {
		// Base setup runs first; the activity and callback are then kept here before doLogin
		// starts the flow.
		super.startLogin(activity, accountInfo, callback, showLoading);
		activity4 = activity;
		this.callback = callback;
		doLogin(accountInfo);
	}
	
	@Override
	public void performLogin(AccountInfo accountInfo)   {
		// A null account ends the call without reaching the callback or handleLoginResult.
		if (accountInfo == null) {
			return;
		}

		// The session is refreshed before the credentials are read, but only in debug builds and
		// only when it is valid.
		if (AppConfig.isDebug && LoginSession.instance.isSessionValid(true)) {
			LoginSession.instance.refresh();
		}

		String userName = accountInfo.email;
		String password = accountInfo.password;
		// The refresh code is sent to the API in the openId slot.
		String openId = accountInfo.refreshCode;
		accountInfo.loginType = this.loginType;

		// 获取 session 凭证
		LoginSession.Credentials auth = LoginSession.instance.getCredentials();
        // Stays null when no credentials are available, which makes the result -1.
        GraphRawObject rawObject = null;
        if (emailType == EMAIL_TYPE.REGISTER) {
        	String pwdAddition = accountInfo.loginOrRegisterCode;
			int regRet = -1;
			try {
                if (auth != null) {
                	rawObject = ApiClient.getInstance().register(
                			auth.appId, auth.appKey,
                			userName, password, openId, pwdAddition, LoginSession.getDeviceToken(), LoginSession.getClientVersion(), deviceId);
                }
				if (rawObject == null) {
					regRet = -1;
				} else {
					regRet = rawObject.getRet();
				}
			} catch (LiveLoginSdkException e) {
				e.printStackTrace();
                LogHelper.d("w7.a", "Register Result : -1, Raw : " + rawObject + ", Account : " + getAccountName(accountInfo));
				// A zero code from the exception is turned into -1, and the session is cleared
				// before the error is logged.
				regRet = e.getExceptionRet() == 0 ? -1 : e.getExceptionRet();
				LoginSession.instance.clearSession();
				logLoginError(accountInfo, false, e);
			}
			LogHelper.d("w7.a", "Register Result : " + regRet + ", Raw : " + rawObject + ", Account : " + getAccountName(accountInfo));
			// Credentials are saved before the result is handled, so a successful or
			// not-yet-activated registration is already in preferences when handleLoginResult
			// runs.
			saveEmailCredentials(rawObject, regRet, userName, password);
            handleLoginResult(rawObject, 109, regRet, accountInfo, userName);
        } else {
        	int loginRet = -1;
			try {
                if (auth != null) {
                    AppState.application.getApplicationContext();
					rawObject = ApiClient.getInstance().login(
							auth.appId, auth.appKey,
							userName, password, openId, LoginSession.getDeviceToken(), LoginSession.getClientVersion());
				}
				if (rawObject == null) {
					loginRet = -1;
				} else {
					loginRet = rawObject.getRet();
				}
			} catch (LiveLoginSdkException e) {
				e.printStackTrace();
				LogHelper.d("w7.a", "Login Result : -1 " + EmailLoginRunner.class.getSimpleName() + ", Account : " + getAccountName(accountInfo));
				loginRet = e.getExceptionRet() == 0 ? -1 : e.getExceptionRet();
				LoginSession.instance.clearSession();
				logLoginError(accountInfo, false, e);
			}
			LogHelper.d("w7.a", "Login Result : " + loginRet + ", Raw : " + rawObject + ", Account : " + getAccountName(accountInfo));
			// Same saving and handling as registration, but with login type 108; a null rawObject
			// reaches handleLoginResult as result -1.
			saveEmailCredentials(rawObject, loginRet, userName, password);
            handleLoginResult(rawObject, 108, loginRet, accountInfo, userName);
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}


	/**
	 * Only results 1 and 4051 write anything; any other result leaves preferences and session
	 * untouched.
	 */
	public static void saveEmailCredentials(GraphRawObject rawObject, int result, String userName, String password) {
		// Result 1 stores the address and password, each through both the editor and applyString,
		// and marks the email active with status 1.
		if (result == 1) {// 成功
			PrefsStore addressStore = PrefsStore.getInstance(AppState.application);
			addressStore.editor.putString("email_active_address", userName);
			addressStore.applyString("email_active_address", userName);
			PrefsStore passwordStore = PrefsStore.getInstance(AppState.application);
			passwordStore.editor.putString("email_active_password", password);
			passwordStore.applyString("email_active_password", password);
			PrefsStore.getInstance(AppState.application).setEmailActiveStatus(1);
		} else if (result == 4051) {// 未激活
			PrefsStore addressStore = PrefsStore.getInstance(AppState.application);
			addressStore.editor.putString("email_active_address", userName);
			addressStore.applyString("email_active_address", userName);
			PrefsStore passwordStore = PrefsStore.getInstance(AppState.application);
			passwordStore.editor.putString("email_active_password", password);
			passwordStore.applyString("email_active_password", password);
			PrefsStore.getInstance(AppState.application).setEmailActiveStatus(0);


			// When a response is present, the session is replaced by JSON holding the returned sid
			// and a fixed sso_token; for example, sid abc gives
			// {"sid":"abc","sso_token":"email_verify"}.
			if (rawObject != null) {
				GraphRawObject raw = rawObject;
				GraphProxyLogin data = raw.getData().cast(GraphProxyLogin.class);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("sid", data.getSid());
					jsonObject.put("sso_token", "email_verify");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				LoginSession.instance.setSessionJson(jsonObject.toString());
			}
		}
	}
}
