/*
 * Turns Facebook login outcomes into result codes on a LoginSession listener, which each path
 * casts to app.login2.FacebookLoginCallback before calling onFacebookResult: 3 for cancel, 4 for
 * error, 2 for a plain success. With fetchProfile set, success instead starts an asynchronous
 * Graph "me" request for id and name, and FacebookProfileCallback reports to the same listener
 * once it answers.
 */
package app.live.flavor;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import login.BaseLogin;
import app.login2.LoginSession;

public class FacebookLoginHandler implements BaseLogin.Handler {

    public CallbackManager callbackManager = null;

    public static class FacebookLoginCallback implements FacebookCallback {

        public boolean fetchProfile;
        /**
         * May be null, in which case no outcome reaches a listener; when set it must be an
         * app.login2.FacebookLoginCallback, or the casts throw ClassCastException.
         */
        public LoginSession.Listener listener;

        public FacebookLoginCallback(boolean hasBigFaceUrl,
                                     LoginSession.Listener listener) {
            this.fetchProfile = hasBigFaceUrl;
            this.listener = listener;
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                ((app.login2.FacebookLoginCallback) listener).onFacebookResult(3, null);
            }
        }

        @Override
        public void onError(FacebookException e) {
            if (listener != null) {
                ((app.login2.FacebookLoginCallback) listener).onFacebookResult(4, e);
            }
        }

        @Override
        public void onSuccess(Object o) {

            LoginResult loginResult = (LoginResult) o;
            if (fetchProfile) {
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new FacebookProfileCallback(this, loginResult));
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name");
                request.setParameters(parameters);
                // Returns at once; the listener hears nothing until the Graph response reaches
                // FacebookProfileCallback.onCompleted.
                request.executeAsync();
            } else {
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }
                if (listener != null) {
                    ((app.login2.FacebookLoginCallback) listener).onFacebookResult(2, null);
                }
            }
        }
    }
}
