/*
 * Posted for result code 13; on the main handler it shows tip dialog 303 with argument 5.
 */
package com.app.user.login.view.activity;

public class RetryRunnable implements Runnable {
    public final LoginResultListener listener;

    public RetryRunnable(LoginResultListener loginResultListener) {
        this.listener = loginResultListener;
    }

    @Override
    public void run() {
        this.listener.loginAct.showTipDialog(303, 5);
    }
}
