/*
 * Runnable that asks the login API to send a password-reset mail for an account and reports the
 * outcome to a ResultCallback. run reads the credentials and SSO token from the shared
 * LoginSession singleton and calls ApiClient.sendMail. It takes one errorCode from either the
 * reply's ret value or the ret carried by a thrown LiveLoginSdkException. That code is logged,
 * then passed to the callback either as itself, when it is one of the recognised values, or folded
 * into 2.
 */
package app.account.reset;

import android.text.TextUtils;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;

import app.api.ResultCallback;
import app.config3.AppConfig;
import app.context.AppState;
import app.global.CountryCodes;
import app.login.api.ApiClient;
import app.login2.LoginSession;

/**
 * 重置密码任务
 */
public class ResetPasswordTask implements Runnable {

    public final String account;
    public final int type;
    public final int code;
    public final ResultCallback callback;

    public ResetPasswordTask(String account, int type, int code, ResultCallback callback) {
        this.account = account;
        this.type = type;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only debug builds refresh the session first, and only when isSessionValid(true) reports
        // it as valid.
        if (AppConfig.isDebug) {
            LoginSession session = LoginSession.instance;
            if (session.isSessionValid(true)) {
                session.refresh();
            }
        }

        // 获取凭证和 Token
        LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
        LoginSession.SessionInfo sessionInfo = LoginSession.instance.getSessionInfo();
        // Missing session info gives a null token; the request is still sent with it.
        String token = (sessionInfo != null) ? sessionInfo.ssoToken : null;

        // With an empty account or no credentials, nothing is sent and the callback is never
        // invoked.
        if (!TextUtils.isEmpty(account) && credentials != null) {
            GraphRawObject rawObject = null;
            // Stays -1 when sendMail returns null, which the dispatch below folds into 2.
            int errorCode = -1;
            String isoCode = CountryCodes.getIsoCode();

            try {
                AppState.application.getApplicationContext();
                rawObject = ApiClient.getInstance().sendMail(
                        credentials.appId,
                        credentials.appKey,
                        token,
                        type,
                        code,
                        isoCode,
                        account,
                        LoginSession.getDeviceToken(),
                        LoginSession.getClientVersion()
                );

                if (rawObject != null) {
                    errorCode = rawObject.getRet();
                }
            }
            catch (LiveLoginSdkException e) {
                e.printStackTrace();
                // A failed call takes its code from the exception; rawObject stays null, so the
                // callback later receives null data.
                errorCode = e.getExceptionRet();

                StringBuilder sb = androidx.constraintlayout.core.widgets.analyzer.a_2.t(
                        "Reset Password Result : ", errorCode, " ");
                sb.append(ResetPasswordTask.class.getSimpleName());
                sb.append(", Account : ").append(account);
                sb.append(", Type : ");
                twitter4j.a_2.k(sb, type, "w7.a");

                // Any SDK failure also clears the shared login session.
                LoginSession.instance.clearSession();
            }

            // 记录结果
            StringBuilder sb = androidx.constraintlayout.core.widgets.analyzer.a_2.t(
                    "Reset Password Result : ", errorCode, " ");
            sb.append(ResetPasswordTask.class.getSimpleName());
            sb.append(", Account : ").append(account);
            sb.append(", Type : ");
            twitter4j.a_2.k(sb, type, "w7.a");

            // 回调结果
            if (errorCode == 1) {
                callback.onResult(1, rawObject);
            }
            else if (errorCode == 12009) {
                callback.onResult(12009, rawObject);
            }
            else if (errorCode == 12012) {
                callback.onResult(12012, rawObject);
            }
            else if (errorCode == 12013) {
                callback.onResult(12013, rawObject);
            }
            else if (errorCode == 12025) {
                callback.onResult(12025, rawObject);
            }
            else {
                callback.onResult(2, rawObject);
            }
        }
    }
}
