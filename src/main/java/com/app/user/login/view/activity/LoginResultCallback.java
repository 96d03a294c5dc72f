/*
 * Passes login results from the login service to the activity's main-thread handler. Result 1
 * sends message 1 carrying the result object, result 2 posts a ResultCodeTask, and result 13 posts
 * a RetryTask. Any other result is dropped. The message field holds the last message built, and
 * ResultCodeTask also writes to it.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import app.analytics.AnalyticsUtils;
import app.api.ResultCallback;

public class LoginResultCallback implements ResultCallback {
    public final PhoneLoginAct loginActivity;
    public Message message;

    public LoginResultCallback(PhoneLoginAct loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResult(int what, Object extraObj) {
        switch (what) {
            case 1:
                AnalyticsUtils.mapPlatformCode(104);
                final long duration = System.currentTimeMillis() - loginActivity.timestamp;
                // Message.obtain targets mainHandler, so the account is saved and routed in
                // messageCallback case 1 on the main looper, whatever thread called onResult.
                Message msg = Message.obtain(loginActivity.mainHandler, 1, extraObj);

                message = msg;
                if (message != null) {
                    message.sendToTarget();
                }

                break;

            case 2:
                // The original what (2) goes in as the task's fallback code, used when the result
                // is neither a GraphRawObject nor an Integer.
                loginActivity.mainHandler.post(new ResultCodeTask(this, extraObj, what));

                break;
            case 13: {
                loginActivity.mainHandler.post(new RetryTask(this));
            }
            break;

            default:
                break;
        }
    }
}
