/*
 * Runs login with a Google account on top of BaseLogin. startLogin creates a GoogleSignInHolder,
 * optionally signs out first, and starts the sign-in intent with request code 1. The result must
 * then be passed to onActivityResult, which fills a clone of the current account with the Google
 * ID token, email, name, id and a 200px avatar URL and hands it to doLogin. performLogin exchanges
 * the stored token with the server through thirdLogin and passes the outcome to handleLoginResult.
 * Failures go to the callback with code 2 and are also sent as a bug probe.
 */
package google.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.text.TextUtils;

import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.presenter.ILoginRunner;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import app.login.api.ApiClient;
import app.api.ResultCallback;
import app.context.AppState;
import app.global.StringUtils;
import app.pay.CommonUtils2;
import app.login2.LoginSession;
import login.BaseLogin;

import java.util.Objects;

public class GoogleLoginHelper extends BaseLogin implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Activity that starts a connection resolution; set by startLogin and replaced by onLogout
     * when it receives an Activity.
     */
    public Activity activity7 = null;
    /**
     * Replaced on each startLogin; onActivityResult fails with NullPointerException if it was
     * never created.
     */
    public GoogleSignInHolder signInHelper = null;
    /**
     * Matched in onActivityResult and reused for the resolution activity in onConnectionFailed.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    public GoogleLoginHelper() {
        loginType = new ILoginRunner.LOGIN_TYPE(102);
    }

    @Override
    public void startLogin(Activity activity, AccountInfo info, ResultCallback callback, boolean isSignInOnDemand) {
        super.startLogin(activity, info, callback, isSignInOnDemand);
        activity7 = activity;
        this.callback = callback;

        signInHelper = new GoogleSignInHolder(activity);

        // The sign-out finishes asynchronously; the sign-in intent below is started without
        // waiting for it, and the listener does nothing on completion.
        if (isSignInOnDemand) {
            signInHelper.client.signOut().addOnCompleteListener(activity, new GoogleSignOutListener(signInHelper));
        }

        Intent signInIntent = signInHelper.client.getSignInIntent();
        signInHelper.activity.startActivityForResult(signInIntent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onLogout(Context context) {
        if (context != null && context instanceof Activity) {
            this.activity7 = (Activity) context;
        }
    }

    @Override
    public void performLogin(AccountInfo info) {
        // The value sent as the Google token is built from loginToken and a '|' separator.
        String googleToken = CommonUtils2.appendTwoStrings(new StringBuilder(), info.loginToken, "|");
        GraphRawObject res = null;
        // Stays -1 when no credentials are set or thirdLogin returns null, so handleLoginResult
        // then sees a null result with -1.
        int ret = -1;
        try {
            LoginSession.Credentials credentials = LoginSession.instance.getCredentials();
            if (credentials != null) {
                res = ApiClient.getInstance().thirdLogin(credentials.appId, credentials.appKey, googleToken, "", "104", true, LoginSession.getDeviceToken(), LoginSession.getClientVersion(), deviceId);
            }
            if (res != null) {
                ret = res.getRet();
            }
        } catch (LiveLoginSdkException e) {
            e.printStackTrace();
            ret = e.getExceptionRet();
            logLoginError(info, false, e);
        }
        handleLoginResult(res, 102, ret, info, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled sign-in or any non-OK result ends in failure '00001
        // 1'.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            Objects.requireNonNull(signInHelper);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            GoogleSignInAccount account;
            try {
                // A failed sign-in throws ApiException here and is handled like a missing account.
                account = task.getResult(ApiException.class);
            } catch (ApiException e) {
                e.printStackTrace();
                account = null;
            }
            if (account != null) {
                // A clone keeps the current account's other fields untouched; face and bigFace are
                // cleared so no old avatar remains.
                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
                accountInfo.face = "";
                accountInfo.bigFace = "";
                accountInfo.loginType = loginType;

                accountInfo.loginToken = account.getIdToken();
                accountInfo.email = account.getEmail();
                accountInfo.nickname = account.getDisplayName();
                accountInfo.uid = account.getId();

                // Ask for a 200px avatar by adding or replacing the sz query parameter.
                Uri avatarUrl = account.getPhotoUrl();
                if (avatarUrl != null) {
                    String avatar = "";
                    String url = avatarUrl.toString();
                    if (!TextUtils.isEmpty(url)) {
                        final int width = 200;
                        // Example: 'p.jpg' becomes 'p.jpg?sz=200', and 'p?x=1' becomes
                        // 'p?x=1&sz=200'.
                        int paramsIndex = url.lastIndexOf("?");
                        if (paramsIndex == -1) {
                            avatar = url + "?sz=" + width;
                        } else {
                            // Only the part after the last '?' is searched for sz=.
                            int widthStartIndex = url.indexOf("sz=", paramsIndex);
                            if (widthStartIndex == -1) {
                                avatar = url + "&sz=" + width;
                            } else {
                                int widthEndIndex = url.indexOf("&", widthStartIndex);
                                if (widthEndIndex == -1) {
                                    StringBuilder b2 = new StringBuilder();
                                    twitter4j.a_2.j(url, 0, widthStartIndex, b2, "sz=");
                                    b2.append(width);
                                    avatar = b2.toString();
                                } else {
                                    StringBuilder b2 = new StringBuilder();
                                    twitter4j.a_2.j(url, 0, widthStartIndex, b2, "sz=");
                                    b2.append(width);
                                    b2.append(url.substring(widthEndIndex));
                                    avatar = b2.toString();
                                }
                            }
                        }
                    }
                    // An empty URL string leaves face empty.
                    accountInfo.face = avatar;
                }

                doLogin(accountInfo);
            } else {
                // A null account, including one from a failed getResult, is reported as failure
                // '00001 2'.
                callback.onResult(2, "00001 2, GoogleSignInAccount null");
                AppState.reportBugProbe(500, 3, "00001 2, GoogleSignInAccount null");
            }
        } else {
            StringUtils.logAppended(androidx.constraintlayout.core.widgets.analyzer.a_2.u("requestCode : ", requestCode, ", resultCode : ", resultCode, ", data : "),
                    data != null ? data.toString() : "",
                    "z7.a");
            if (null != callback) {
                callback.onResult(2, "00001 1");
            }
            AppState.reportBugProbe(500, 3, "00001 1");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Objects.toString(connectionResult);
        // A resolvable failure starts the resolution on activity7 with request code 1; a
        // SendIntentException is swallowed and nothing is reported.
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(activity7, REQUEST_CODE_LOGIN);
            } catch (IntentSender.SendIntentException e) {
            }
        } else {   //login not success
            // Without a resolution the message ends with the error code, or with nothing when
            // connectionResult is null.
            String error = CommonUtils2.newBuilderWith("00001 3, ConnectionResult :").append(connectionResult != null ? (Object) Integer.valueOf(connectionResult.getErrorCode()) : "").toString();
            callback.onResult(2, error);
            AppState.reportBugProbe(500, 3, error);
        }
    }
}
