/*
 * SocialBinder that hands the bind flow to AppFileAuthority. onBindStart launches its
 * authorization from the stored activity with an empty LiveCallback, and onBindActivityResult
 * forwards the activity result so the flow can complete. The type argument is not stored, and
 * onBindFinish does nothing.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import account.sns.SocialBinder;
import app.api.ResultCallback;
import app.jsbridge.AppFileAuthority;
import app.jsbridge.LiveCallback;

public class ActivityLoginTask extends SocialBinder {

    public Activity activity = null;

    public ActivityLoginTask(@NonNull Activity activity, int type,
                             @NonNull ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onBindStart() {
        AppFileAuthority.INSTANCE.startAuth(activity, new LiveCallback (){});
    }

    @Override
    public void onBindActivityResult(int requestCode, int resultCode, Intent data) {
        AppFileAuthority.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBindFinish() {
    }
}
