package com.app.user.login.view.activity;

import app.api.ResultCallback;

import pk.obnelia.PkMainThreadTask;

/**
 * The verify-account result of ForgetPhonePwdAct. The result may come off the main thread, so it
 * is posted to the page's main handler as PkMainThreadTask type 3, which opens the SMS code page
 * for a registered number or shows the matching error.
 */
public class ForgetPhonePwdAct$CheckCallback implements ResultCallback {
    public final ForgetPhonePwdAct owner;

    public ForgetPhonePwdAct$CheckCallback(ForgetPhonePwdAct owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, Object result) {
        owner.mainHandler.post(new PkMainThreadTask(this, code, 3));
    }
}
