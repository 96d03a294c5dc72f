/*
 * Launches an email-binding screen and shows an award dialog once that screen reports success.
 * onBindStart and onBindActivityResult are tied together by request code 3, so the result check
 * must keep using the same code as the launch.
 */
package app.account.email;

import android.app.Activity;
import android.content.Intent;

import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindAwardDialog;

import account.sns.SocialBinder;
import app.api.ResultCallback;
import app.context.AppState;

public class EmailBindAction extends SocialBinder {

    public Activity activity;

    public EmailBindAction(Activity activity) {
        this.activity = activity;
    }

    public EmailBindAction(ResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onBindStart() {
        // An instance built through the callback constructor has a null activity, so no screen is
        // started.
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, EmailBindActivity.class), 3);
        }
    }

    @Override
    public void onBindFinish() {

    }

    @Override
    public void onBindActivityResult(int requestCode, int resultCode, Intent data) {
        // Success needs the extra "result" to equal the string "ok"; a missing intent, missing
        // extras or any other value shows nothing.
        if (requestCode == 3 &&
                data != null && data.getExtras() != null &&
                data.getExtras().containsKey("result") &&
                "ok".equals(data.getExtras().get("result"))) {
            new EmailBindAwardDialog(AppState.application.getApplicationContext()).show();
        }
    }
}
