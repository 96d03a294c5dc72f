/*
 * Carries the login runner's result back to EmailRegisterAct by wrapping each result in a
 * RegisterResultTask posted to the activity's main-looper handler.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;

public class RegisterResultCallback implements ResultCallback {

    /**
     * Set by RegisterResultTask to the last message it sent.
     */
    public Message pendingMessage;
    public final EmailRegisterAct registerAct;
    public final AccountInfo info;

    public RegisterResultCallback(EmailRegisterAct registerAct, AccountInfo accountInfo) {
        this.registerAct = registerAct;
        this.info = accountInfo;
    }

    @Override
    public void onResult(int i, Object obj) {
        // Handle the result on the activity's handler thread.
        this.registerAct.mainHandler.post(new RegisterResultTask(this, i, obj));
    }
}
