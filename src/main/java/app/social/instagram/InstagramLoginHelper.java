/*
 * Binds an Instagram account through SocialBinder. onBindStart opens an InstagramAuth login screen
 * with loginListener attached. A successful login becomes an SnsAccountBO that is passed to
 * bindSnsAccount, and a failed one reports result code 2 to resultCallback. Both paths do nothing
 * while resultCallback is null.
 */
package app.social.instagram;

import android.content.Context;
import android.content.Intent;

import app.api.ResultCallback;

import app.pay.CommonUtils2;

import account.sns.SocialBinder;

import com.app.live.login.instagram.InstagramAuth;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;

public class InstagramLoginHelper extends SocialBinder {

    public Context context = null;


    public InstagramLoginHelper(Context context, ResultCallback callback) {
        this.context = context;
        this.resultCallback = callback;
    }

    public InstagramAuth.LoginListener loginListener = new InstagramAuth.LoginListener() {
        @Override
        public void onSuccess(String id, String nickname, String avatar, String accessToken) {
            if (resultCallback != null) {
                SnsAccountBO boBO = new SnsAccountBO();
                boBO.snsName = SocialConst.SnsName.Instagram.name;
                boBO.screenName = nickname;
                // The value that arrives as avatar becomes both userName and the path appended to
                // the profile URL base.
                boBO.userName = avatar;
                boBO.profileUrl = CommonUtils2.concatTwoStrings("https://www.instagram.com/", avatar);
                boBO.userId = id;
                // The user id is passed again as its own argument, and the two remaining arguments
                // are null.
                bindSnsAccount(boBO, id, null, null);
            }
        }

        @Override
        public void onError(String desc) {
            if (resultCallback != null) {
                resultCallback.onResult(2, null);
            }
        }

    };

    @Override
    public void onBindStart() {
        // With a null context no login screen opens and no result is ever reported.
        if (null != context) {
            InstagramAuth instagramAuth = new InstagramAuth(context, "YOUR_INSTAGRAM_CLIENT_ID", "YOUR_INSTAGRAM_CLIENT_SECRET", "");
            instagramAuth.listener = loginListener;
            instagramAuth.show();
        }
    }

    @Override
    public void onBindFinish() {

    }

    @Override
    public void onBindActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
