/*
 * Runs a Google sign-in screen, turns the returned account into an SnsAccountBO and passes it with
 * the account's ID token to bindSnsAccount, then signs the Google client out. The calls must come
 * in order: onBindStart creates signInHolder, onBindActivityResult reads the screen's result, and
 * onBindFinish signs out only if onBindStart ran.
 */
package social.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.live.activity.BaseActivity;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import account.sns.SocialBinder;
import app.api.ResultCallback;
import google.login.GoogleSignInHolder;

/**
 * Binds the user's Google (YouTube) account: starts the Google sign-in screen and binds the signed-in
 * account through SocialBinder. Results reach the callback as SocialBinder reports them (2 on a
 * failed sign-in).
 */
public class GoogleLoginHelper extends SocialBinder {

    /** The request code of the sign-in screen, matched in onBindActivityResult. */
    public static final int REQUEST_CODE_BIND = 9001;

    public final BaseActivity activity;
    /**
     * Null until onBindStart runs.
     */
    public GoogleSignInHolder signInHolder;

    public GoogleLoginHelper(BaseActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.resultCallback = callback;
    }

    @Override
    public void onBindStart() {
        // With no activity no sign-in screen opens, so the callback is never told anything.
        if (activity == null) {
            return;
        }
        signInHolder = new GoogleSignInHolder(activity);
        activity.startActivityForResult(signInHolder.client.getSignInIntent(), REQUEST_CODE_BIND);
    }

    @Override
    public void onBindActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left to other handlers.
        if (requestCode != REQUEST_CODE_BIND) {
            return;
        }
        GoogleSignInAccount account = null;
        // A cancelled screen or an ApiException leaves account null, and that goes to the failure
        // branch below.
        if (resultCode == Activity.RESULT_OK) {
            try {
                account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        if (account == null) {
            if (resultCallback != null) {
                resultCallback.onResult(2, null);
            }
            return;
        }
        SnsAccountBO bo = new SnsAccountBO();
        bo.name = SocialConst.SnsName.YouTube.name;
        bo.snsName = SocialConst.SnsName.YouTube.name;
        // A missing id, name or email becomes "" rather than null; userName carries the photo URL
        // and stays unset when there is none.
        bo.userId = account.getId() != null ? account.getId() : "";
        bo.screenName = account.getDisplayName() != null ? account.getDisplayName() : "";
        bo.email = account.getEmail() != null ? account.getEmail() : "";
        Uri photo = account.getPhotoUrl();
        if (photo != null) {
            bo.userName = photo.toString();
        }
        bindSnsAccount(bo, account.getIdToken(), null, null);
    }

    @Override
    public void onBindFinish() {
        if (signInHolder != null) {
            // Signs the Google client out so that the next onBindStart begins a new sign-in.
            signInHolder.client.signOut();
        }
    }
}
