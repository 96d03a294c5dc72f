package google.login;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Owns the Activity and the GoogleSignInClient for one login attempt. GoogleLoginHelper creates a
 * new one on every startLogin.
 */
public class GoogleSignInHolder {
    public final Activity activity;
    public final GoogleSignInClient client;

    public GoogleSignInHolder(@NonNull Activity activity) {
        this.activity = activity;

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(this.activity, options);
    }
}
