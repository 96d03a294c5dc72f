/*
 * Runs LINE sign-in in stages. startLogin launches the LINE authentication activity with request
 * code 16 and keeps the callback. onActivityResult reads the parcelled LineLoginResult and, on
 * success, builds a LineClient proxy stored in loginProxy and submits ProfileFetchTask. That task
 * fills a cloned account with the access token and profile picture and passes it to doLogin.
 * performLogin is a separate server step that calls thirdLogin with the account's thirdToken and
 * refreshCode and hands the outcome to handleLoginResult. Failure or cancellation before the
 * profile step reports code 2 through the callback.
 */
package app.line.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.live.login.R;
import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.login.api.ApiClient;
import app.context.AppState;
import app.api.ResultCallback;
import lineapi.LineClient;
import lineclient.ClientImpl;
import lineclient.TokenRefreshHandler;
import linenet.AuthService;
import linenet.TalkService;
import lineresult.Response;
import linestore.Encryptor;
import linestore.TokenCache;
import login.BaseLogin;
import app.resources.ResourceProvider;
import loginflow.LoginConstants;
import app.login2.LoginSession;
import app.logging.ThreadPools;
import app.pay.CommonUtils2;

/**
 * Line 登录
 */
public class LineLoginHandler extends BaseLogin {
    /**
     * Set to the activity passed to the latest startLogin call, whether or not the launch actually
     * happened.
     */
    public Activity activity2;
    /**
     * Null until onActivityResult sees a success; ProfileFetchTask dereferences it, which works
     * only because the task is submitted right after the assignment.
     */
    public LineClient loginProxy = null;

    public LineLoginHandler() {
        // 110 is also the type code passed to handleLoginResult in performLogin.
        this.loginType = new ILoginRunner.LOGIN_TYPE(110);
    }

    @Override
    public void startLogin(Activity activity, AccountInfo accountInfo, ResultCallback callback, boolean registToServer) {
        super.startLogin(activity, accountInfo, callback, registToServer);
        LineAuthenticationConfig.Builder builder = new LineAuthenticationConfig.Builder("YOUR_LINE_CHANNEL_ID");
        LineAuthenticationConfig config = new LineAuthenticationConfig(builder, null);
        // No extra permissions: the empty list becomes a zero-length String array in the
        // permissions extra.
        List<String> permissionList = Collections.emptyList();
        Encryptor.init(activity);
        int authActivityFlag = LineAuthenticationActivity.d;
        Intent loginIntent = new Intent(activity, LineAuthenticationActivity.class);
        loginIntent.putExtra("authentication_config", config);
        loginIntent.putExtra("permissions", permissionList.toArray(new String[permissionList.size()]));
        // instanceof is false for null, so a null or finishing activity launches nothing and no
        // result for code 16 will arrive.
        if (activity instanceof Activity) {
            if (!activity.isFinishing()) {
                activity.startActivityForResult(loginIntent, 16);
            }
        }

        // Stored after the launch; the failure branches of onActivityResult report through this
        // field.
        this.callback = callback;
        activity2 = activity;
    }

    @Override
    public void performLogin(AccountInfo accountInfo) {
        // Ends as the server's ret, as -1 when no response was obtained, or as the exception's
        // code.
        int resultCode = LoginConstants.DEFAULT_CODE;
        String countryCode = "";
        String thirdToken = accountInfo.thirdToken;
        // refreshCode is sent in the user-id position of thirdLogin.
        String thridUserId = accountInfo.refreshCode;
        GraphRawObject response = null;
        try {
            LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
            // Without credentials no request is made, so response stays null and the code becomes
            // -1.
            if (credentials != null) {
                AppState.application.getApplicationContext();
                response = ApiClient.getInstance().thirdLogin(credentials.appId, credentials.appKey,
                        thirdToken, thridUserId, "49", true, LoginSession.getDeviceToken(),
                        LoginSession.getClientVersion(), this.deviceId);
            }
            if (response != null) {
                resultCode = response.getRet();
            } else {
                resultCode = -1;
            }
        } catch (LiveLoginSdkException e) {
            LoginSession.instance.clearSession();
            e.printStackTrace();
            resultCode = e.getExceptionRet();
            logLoginError(accountInfo, false, e);
        }

        // countryCode is always empty on this path.
        handleLoginResult(response, 110, resultCode,
                accountInfo, countryCode);
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 16: {
                LineLoginResult result;
                // A null intent and a missing extra both become an INTERNAL_ERROR result, so the
                // switch below never sees null.
                if (data == null) {
                    result = new LineLoginResult(
                            LineApiResponseCode.INTERNAL_ERROR,
                            new LineApiError(-1, "Callback intent is null"));
                } else {
                    int authActivityFlag = LineAuthenticationActivity.d;
                    result = data.getParcelableExtra("authentication_result");
                    if (result == null) {
                        result = new LineLoginResult(
                                LineApiResponseCode.INTERNAL_ERROR,
                                new LineApiError(-1, "Authentication result is not found."));
                    }
                }

                // Only success continues to the profile step; cancel and every other outcome send
                // code 2 with the log_failed string and file a bug probe.
                switch (result.a) {
                    case SUCCESS: {
                        Context context = AppState.application.getApplicationContext();
                        String channelId = "YOUR_LINE_CHANNEL_ID";
                        if (TextUtils.isEmpty(channelId)) {
                            throw new IllegalArgumentException("channel id is empty");
                        } else {
                            Context applicationContext = context.getApplicationContext();
                            // Both services share this base URI.
                            Uri baseUri = Uri.parse("https://access.line.me/v2");
                            Encryptor.init(applicationContext);
                            ClientImpl client = new ClientImpl(channelId, new AuthService(applicationContext,
                                    baseUri), new TalkService(applicationContext, baseUri),
                                    new TokenCache(applicationContext, channelId));
                            // Calls on loginProxy go through a dynamic proxy whose handler wraps
                            // the ClientImpl, rather than reaching ClientImpl directly.
                            loginProxy = (LineClient) Proxy.newProxyInstance(ClientImpl.class.getClassLoader(), new Class[]{LineClient.class}, new TokenRefreshHandler(client, (byte) 0));
                        }
                        // The profile and token calls happen in the submitted task, not in this
                        // method.
                        ThreadPools.execute2(new ProfileFetchTask());
                        break;
                    }
                    case CANCEL: {
                        this.callback.onResult(2, ResourceProvider.getInstance().getString(R.string.log_failed));
                        AppState.reportBugProbe(500, 6, "result : " + result.toString());
                        break;
                    }
                    default: {
                        this.callback.onResult(2, ResourceProvider.getInstance().getString(R.string.log_failed));
                        AppState.reportBugProbe(500, 6, "result : " + result.toString());
                        result.d.toString();
                        break;
                    }
                }

                break;
            }
            default: {
                // Unknown request codes are only reported; the callback is not invoked.
                AppState.reportBugProbe(500, 6, "requestCode : " + requestCode);
                break;
            }
        }

    }

    public class ProfileFetchTask implements Runnable {


        @Override
        public void run() {
            {
                // All edits go to the clone() result, which is then handed to doLogin.
                AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount().clone();
                // Both faces are cleared first; only face is filled again below, so bigFace stays
                // empty.
                info.face = "";
                info.bigFace = "";
                Response<LineProfile> profile = loginProxy.getProfile();

                Response<?> token = loginProxy.getAccessToken();
                // The token data is cast to LineAccessToken, and the same value becomes both
                // thirdToken and accessToken.
                info.thirdToken = ((LineAccessToken) token.getData()).a;
                info.accessToken = info.thirdToken;
                LineProfile lineProfile = profile.getData();
                Uri pictureUrl = lineProfile.c;
                info.face = pictureUrl != null ? CommonUtils2.newBuilderWith("https://profile.line-scdn.net").append(pictureUrl.getEncodedPath()).toString() : "";
                info.nickname = lineProfile.a;
                info.signature = lineProfile.b;
                doLogin(info);
            }
        }
    }
}
