/*
 * Takes the verification result from PhoneAct's account service and moves its handling onto the
 * activity's main-thread handler, keeping the activity and the submitted account details for
 * ResultDispatcher.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;

public class AccountResultHandler implements ResultCallback {
    public final PhoneAct act;
    public final AccountInfo info;
    public Message pendingMessage;

    public AccountResultHandler(PhoneAct act, AccountInfo info) {
        this.act = act;
        this.info = info;
    }

    @Override
    public void onResult(int code, Object data) {
        // The data argument is dropped; only the code travels on, and ResultDispatcher runs later
        // on the main looper.
        act.mainHandler.post(new ResultDispatcher(this, code));
    }

}
