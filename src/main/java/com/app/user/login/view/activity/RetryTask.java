/*
 * Posted for login result 13 and run on the activity's main handler; it only shows the tip dialog
 * with 203 and 5.
 */
package com.app.user.login.view.activity;

public class RetryTask implements Runnable {
    public final LoginResultCallback callback;

    public RetryTask(LoginResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loginActivity.showTipDialog(203, 5);
    }
}
