/*
 * Receives the result of the phone-account check started by LoginMainAct.startPhoneLogin and posts
 * it to the activity's main handler as a LoginResultRunnable, which also reads this listener's
 * account and pendingMessage.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import com.app.user.account.AccountInfo;

import app.api.ResultCallback;

public class AccountLoginResultListener implements ResultCallback {
    public Message pendingMessage;
    public final LoginMainAct activity;
    public final AccountInfo accountInfo;

    public AccountLoginResultListener(LoginMainAct loginMainAct, AccountInfo accountInfo) {
        this.activity = loginMainAct;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onResult(int i, Object obj) {
        this.activity.mainHandler.post(new LoginResultRunnable(this, i));
    }
}
