/*
 * Handles the Graph "me" response started by FacebookLoginHandler.FacebookLoginCallback. With a
 * JSON object, it fills the account returned by clone() with cleared signature and bigFace and,
 * when present, the login token. It then builds a Facebook SnsAccountBO, and when a listener is
 * set, stores that in SnsHolder.snsAccount. If the session also has a callback, it sets the
 * session's resultCode to 1 and passes the account to the callback with code 1. With no JSON it
 * instead reports code 1 and a FacebookException to the listener.
 */
package app.live.flavor;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import app.api.ResultCallback;
import app.login2.LoginSession;
import app.login2.FacebookLoginCallback;
import app.social.SnsHolder;

import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginHandler.FacebookLoginCallback loginCallback;
    public final LoginResult loginResult;

    public FacebookProfileCallback(FacebookLoginHandler.FacebookLoginCallback loginCallback, LoginResult loginResult) {
        this.loginCallback = loginCallback;
        this.loginResult = loginResult;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        if (jsonObject != null) {
            AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
            accountInfo.signature = "";
            accountInfo.bigFace = "";
            AccessToken accessToken = loginResult.getAccessToken();
            if (accessToken != null) {
                accountInfo.accessToken = accessToken.getToken();
            }
            SnsAccountBO snsAccountBO = new SnsAccountBO();
            snsAccountBO.provider = "Facebook";
            snsAccountBO.id = jsonObject.optString("");
            snsAccountBO.name = jsonObject.optString("name");
            // An empty string, not null, when the login result carries no token.
            snsAccountBO.token = accessToken != null ? accessToken.getToken() : "";
            LoginSession.Listener listener = loginCallback.listener;
            if (listener != null) {
                FacebookLoginCallback sessionListener = (FacebookLoginCallback) listener;
                // Set only when a listener exists; LoginFlowHandler.onAccountRetrieved later reads
                // this field.
                SnsHolder.snsAccount = snsAccountBO;
                ResultCallback callback = sessionListener.session.callback;
                if (callback != null) {
                    LoginSession session;
                    // resultCode is written while holding the callback's monitor, but onResult
                    // runs after the lock is released.
                    synchronized (callback) {
                        session = sessionListener.session;
                        session.resultCode = 1;
                    }
                    session.callback.onResult(1, accountInfo);
                }
            }
        } else if (loginCallback.listener != null) {
            FacebookException facebookException = new FacebookException("GraphRequest return null");
            ((FacebookLoginCallback) loginCallback.listener).onFacebookResult(1, facebookException);
        }
    }
}
