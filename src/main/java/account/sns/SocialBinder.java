/*
 * Binds a Twitter, YouTube, Facebook, phone or email identity to the signed-in user.
 * bindSnsAccount picks a route from the account's name. Phone numbers are first verified with
 * ApiClient.bindMobile and third-party tokens with ApiClient.thirdLogin, both on background
 * threads, while email goes straight to the manager on the calling thread. Each route that passes
 * ends in SocialAccountManager.bindSnsAccountWithReport with a clone of the current account. All
 * results reach the resultCallback field, which must be set beforehand; subclasses supply the
 * activity-result and start/finish hooks.
 */
package account.sns;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Process;

import app.api.ResultCallback;
import app.config3.AppConfig;
import app.context.AppState;
import app.login.api.ApiClient;
import app.login2.LoginSession;
import app.logging.ThreadPools;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphObject;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;

public abstract class SocialBinder {

    public abstract void onBindActivityResult(int i, int j, Intent intent);

    /**
     * Within this class only the third-party route calls this, on its worker thread, after the
     * result has been reported.
     */
    public abstract void onBindFinish();

    public abstract void onBindStart();

    /**
     * snsToken is read only by the third-party route, and phoneNumber and verifyCode only by the
     * phone route. The callback first gets code 3, then code 2 on failure or whatever the manager
     * reports on success.
     */
    public void bindSnsAccount(final SnsAccountBO account, final String snsToken, final String phoneNumber, final String verifyCode) {
        if (resultCallback != null) {

            boolean isPhone = false;
            boolean isEmail = false;
            String s1 = null;
            // s1 is the bind type code handed to thirdLogin; phone and email leave it null and set
            // a flag instead.
            if (account.name.equals(SocialConst.SnsName.Twitter.name)) {
                s1 = "223";
            } else if (account.name.equals(SocialConst.SnsName.YouTube.name)) {
                s1 = "104";
            } else if (account.name.equals(SocialConst.SnsName.Facebook.name)) {
                s1 = "103";
            } else if (account.name.equals(SocialConst.SnsName.Phone.name)) {
                isPhone = true;
            } else if (account.name.equals(SocialConst.SnsName.Email.name)) {
                isEmail = true;
            } else {
                resultCallback.onResult(2, null);
            }

            // Code 3 reaches the callback on the calling thread before any route starts its work.
            resultCallback.onResult(3, null);

            if (isPhone) {

                ThreadPools.startThread(new Runnable() {

                    @Override
                    public void run() {

                        // Debug builds refresh a still-valid session before binding.
                        if (AppConfig.isDebug) {
                            LoginSession session = LoginSession.instance;
                            if (session.isSessionValid(true)) {
                                session.refresh();
                            }
                        }

                        LoginSession.SessionInfo sessionInfo = LoginSession.instance.getSessionInfo();
                        // Missing session info sends an empty session id instead of stopping the
                        // bind.
                        String sessionId = sessionInfo != null ? sessionInfo.sid : "";
                        LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
                        GraphObject jsonResult = null;
                        int retCode = -1;
                        try {

                            // Without credentials no request is sent, so jsonResult stays null,
                            // retCode stays -1, and code 2 follows.
                            if (credentials != null) {
                                AppState.application.getApplicationContext();
                                jsonResult = ApiClient.getInstance().bindMobile(credentials.appId,
                                        credentials.appKey,
                                        sessionId,
                                        verifyCode, phoneNumber, LoginSession.getDeviceToken());

                            }

                            if (jsonResult != null) {
                                // The server's "ret" may arrive as a String or an Integer, e.g.
                                // "1" parses to 1; any other type leaves retCode at -1.
                                Object ret = jsonResult.asMap().get("ret");
                                if (ret instanceof String) {
                                    retCode = Integer.parseInt((String) ret);
                                } else if (ret instanceof Integer) {
                                    retCode = (int) ret;
                                }
                            }

                        } catch (LiveLoginSdkException e) {
                            e.printStackTrace();
                            // A zero exception code keeps retCode at -1, so the bind still fails.
                            if (e.getExceptionRet() != 0) {
                                retCode = e.getExceptionRet();
                            }
                            LoginSession.instance.clearSession(); //throw away sessionkey
                        }
                        // Only ret 1 counts as verified; the manager then reports to the same
                        // callback.
                        if (retCode == 1) {

                            SocialAccountManager service = SocialAccountManager.Holder.INSTANCE;
                            try {
                                service.bindSnsAccountWithReport(AccountManager2.INSTANCE.getCurrentAccount().clone(), account, resultCallback);
                            } catch (NullPointerException e) {
                                resultCallback.onResult(2, jsonResult);
                            }
                        } else {
                            resultCallback.onResult(2, jsonResult);
                        }
                    }
                }, "Thread_IBindPhone", Process.THREAD_PRIORITY_BACKGROUND);

            }

            else if (isEmail) {
                // Email has no server verification step here and binds synchronously on the
                // calling thread.
                SocialAccountManager service = SocialAccountManager.Holder.INSTANCE;
                try {
                    service.bindSnsAccountWithReport(AccountManager2.INSTANCE.getCurrentAccount().clone(), account, resultCallback);

                } catch (NullPointerException e) {
                    resultCallback.onResult(2, null);

                }
            } else { // other third-party accounts
                // s1 is reassigned above, so a final copy is needed for the anonymous Runnable to
                // capture it.
                final String bindTypeCopy = s1;
                ThreadPools.startThread(new Runnable() {

                    @Override
                    public void run() {
                        if (AppConfig.isDebug) {
                            LoginSession session = LoginSession.instance;
                            if (session.isSessionValid(true)) {
                                session.refresh();
                            }
                        }

                        int retCode = -1;
                        GraphRawObject jsonResult = null;
                        LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
                        LoginSession.SessionInfo sessionInfo = LoginSession.instance.getSessionInfo();
                        String sessionId = sessionInfo != null ? sessionInfo.sid : "";
                        try {
                            if (credentials != null) {
                                AppState.application.getApplicationContext();
                                jsonResult = ApiClient.getInstance().thirdLogin(
                                        credentials.appId,
                                        credentials.appKey, snsToken, "", bindTypeCopy, true,
                                        sessionId, LoginSession.getDeviceToken(), "");
                            }

                            if (jsonResult != null)
                                retCode = jsonResult.getRet();

                        } catch (LiveLoginSdkException e) {
                            e.printStackTrace();
                            LoginSession.instance.clearSession(); //throw away sessionkey
                            // Unlike the phone route, the exception's code replaces retCode even
                            // when it is zero.
                            retCode = e.getExceptionRet();
                        }
                        if (retCode == 1) {
                            SocialAccountManager service = SocialAccountManager.Holder.INSTANCE;
                            try {
                                service.bindSnsAccountWithReport(AccountManager2.INSTANCE.getCurrentAccount().clone(), account, resultCallback);
                            } catch (NullPointerException e) {
                                resultCallback.onResult(2, null);

                            }

                        }
                        else {
                            resultCallback.onResult(2, null);
                        }

                        // Runs after the result is reported, whether the bind succeeded or failed.
                        onBindFinish();
                    }
                }, "Thread_IBindOther", Process.THREAD_PRIORITY_BACKGROUND);
            }

        }
        else {
            resultCallback.onResult(2, null);
        }
    }

    /**
     * Passes the account's isShow flag and "2" straight to the manager; the resultCallback
     * parameter shadows the field, so the field is not used here.
     */
    public void bindWithService(SnsAccountBO account, ResultCallback resultCallback) {
        SocialAccountManager service = SocialAccountManager.Holder.INSTANCE;

        service.bindSnsAccount(account.isShow, "2", account, resultCallback);

    }

    /**
     * Fills a local ContentValues with kid under "kid" and type under "type1".
     */
    public static void buildBindValues(int kid, int type) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("kid", kid);
        contentValues.put("type1", type);
    }

    /**
     * bindSnsAccount also reads this on its worker threads, so set it before the call and keep it
     * until the result arrives.
     */
    public ResultCallback resultCallback;
}
