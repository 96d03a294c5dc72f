package app.loginsdk;

import android.app.Activity;

import app.live.flavor.FacebookLoginHandler;

import com.facebook.login.LoginManager;

import java.util.Collections;

import login.BaseLogin;

/**
 * Holds the one Facebook login handler (its callback manager receives the login result) and opens
 * the Facebook login page.
 */
public class FacebookLoginRegistry {

    /** Created by the first init call; FacebookLoginRunner reads it as a FacebookLoginHandler. */
    public static BaseLogin.Handler handler;

    /**
     * Creates the handler when there is none; with login set and an activity given, opens the
     * Facebook login for the basic profile.
     */
    public static synchronized void init(Activity activity, boolean login) {
        if (handler == null) {
            handler = new FacebookLoginHandler();
        }
        if (login && activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity,
                    Collections.singletonList("public_profile"));
        }
    }
}
