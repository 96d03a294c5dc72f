/*
 * Runs Instagram login. startLogin opens an InstagramAuth dialog with this runner's loginListener
 * attached. When the token exchange succeeds, onSuccess builds an account carrying the access
 * token, plus an SnsAccountBO, and calls doLogin. performLogin sends the token and refresh code to
 * ApiClient.thirdLogin with the session credentials and forwards the outcome to handleLoginResult
 * with login type 105. Errors from the dialog go straight to the callback with result 2.
 */
package com.app.live.login.instagram;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import app.api.ResultCallback;
import app.context.AppState;
import app.login.api.ApiClient;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.login.presenter.ILoginRunner;

import app.login2.LoginSession;

import login.BaseLogin;

/**
 * Instagram 登录
 */
public class InstagramLoginRunner extends BaseLogin {
	public Activity activity5 = null;
	/**
	 * Created anew by each startLogin call; onInstagramLogin needs it to exist.
	 */
	public InstagramAuth loginHelper = null;

	/**
	 * Filled by onSuccess and read by onError for the login type code; it stays null until a token
	 * has been received.
	 */
	public AccountInfo accountInfo = null;

	public InstagramLoginRunner() {
		super();
		this.loginType = new ILoginRunner.LOGIN_TYPE(105);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void startLogin(Activity activity, AccountInfo accountInfo, ResultCallback callback, boolean showLoading) {
		super.startLogin(activity, accountInfo, callback, showLoading);
		activity5 = activity;
		this.callback = callback;

		String CLIENT_ID       = "YOUR_INSTAGRAM_CLIENT_ID";
		String client_secret   = "YOUR_INSTAGRAM_CLIENT_SECRET";
		String redirect_url    = "";
		loginHelper = new InstagramAuth(activity5, CLIENT_ID, client_secret, redirect_url);
		// The listener is set before show(), so dialog errors and the token result have somewhere
		// to go.
		loginHelper.listener = loginListener;
		loginHelper.show();//显示 Instagram 登录窗口
	}

	@Override
	public void performLogin(AccountInfo accountInfo) {
		// Both values come from the AccountInfo built in onSuccess.
		String openId = accountInfo.thirdToken;
		String refreshCode = accountInfo.refreshCode;
		GraphRawObject rawObject = null;
		int loginRet;
		LoginSession.Credentials auth = LoginSession.instance.getCredentials();
		try {
			// Without credentials, rawObject stays null and the result is -1.
			if (auth != null) {
				AppState.getContext();
				rawObject = ApiClient.getInstance().thirdLogin(auth.appId, auth.appKey,
						openId,
						refreshCode,
						"110",
						true,
						LoginSession.getDeviceToken(),
						LoginSession.getClientVersion(), deviceId);
			}
			if (rawObject == null) {
				loginRet = -1;
			} else {
				loginRet = rawObject.getRet();
			}
		} catch (LiveLoginSdkException e) {
			e.printStackTrace();
			LoginSession.instance.clearSession();
			// Unlike the email runner, the exception code is used as is, so it can be 0.
			loginRet = e.getExceptionRet();
			logLoginError(accountInfo, false, e);
		}

        handleLoginResult(rawObject, 105, loginRet, accountInfo, "");
	}

	@Override
	public void onInstagramLogin(InstagramAuth.AuthCallback authCallback) {
		// Before startLogin there is no helper, so the callback is dropped.
		if (this.loginHelper != null) {
			this.loginHelper.callback = authCallback;
		}
	}

	public InstagramAuth.LoginListener loginListener = new InstagramAuth.LoginListener() {
		@Override
		public void onError(String str) {
			final ContentValues values = new ContentValues();
			values.put("kid", Integer.valueOf(3));
			values.put("k_time", Long.valueOf(System.currentTimeMillis() - BaseLogin.loginStartTime));
			values.put("kid2", Integer.valueOf(AccountInfo.getLoginTypeCode(accountInfo)));
			// Every dialog error reports result 2 to the callback, whatever the message.
			callback.onResult(2, "00001");
			String format =  "00001 " + str;
			AppState.reportBugProbe(500, 5, format);
		}

		@Override
		public void onSuccess(String accessToken, String openId, String username, String profileImageUrl) {
			// Called from TokenExchangeTask.run, so this method and doLogin run on the thread that
			// performs the token exchange. Nickname and avatar are cleared, and the access token
			// is placed in both token fields.
			accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
			accountInfo.nickname = "";
			accountInfo.bigFace = "";
			accountInfo.loginType = loginType;
			accountInfo.thirdToken = accessToken;	//Access Token
			accountInfo.accessToken = accessToken; //Access Token

			SnsAccountBO snsAccountBO       = new SnsAccountBO();
			snsAccountBO.platform           = "Instagram";
			snsAccountBO.openId             = openId;
			snsAccountBO.userName           = username;
			snsAccountBO.profileUrl         = "https://www.instagram.com/" + username;
			snsAccountBO.accessToken        = accessToken;
			snsAccount = snsAccountBO;

			doLogin(accountInfo);
		}
	};

}
