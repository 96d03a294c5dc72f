/*
 * Receives the login runner's outcome for one EmailLoginAct attempt and moves it onto that
 * activity's main handler. Code 1 sends message 100 carrying the account, code 2 posts
 * LoginErrorRunnable, code 13 posts RetryRunnable, and any other code is ignored.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import app.analytics.AnalyticsUtils;
import app.api.ResultCallback;

public class LoginResultListener implements ResultCallback {
    /**
     * Holds the last Message obtained here or by LoginErrorRunnable.
     */
    public Message msg;
    public final EmailLoginAct loginAct;

    public LoginResultListener(EmailLoginAct emailLoginAct) {
        this.loginAct = emailLoginAct;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        if (resultCode == 1) {
            AnalyticsUtils.mapPlatformCode(108);
            System.currentTimeMillis();
            long lastClickTime = this.loginAct.timestamp;
            this.msg = Message.obtain(this.loginAct.mainHandler, 100, obj);
            Message message = this.msg;
            if (message != null) {
                message.sendToTarget();
                return;
            }
            return;
        }
        if (resultCode == 2) {
            this.loginAct.mainHandler.post(new LoginErrorRunnable(this, obj, resultCode));
        } else if (resultCode == 13) {
            this.loginAct.mainHandler.post(new RetryRunnable(this));
        }
    }
}
