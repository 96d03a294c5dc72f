/*
 * ResultCallback that discards every result; VerifyCodeCallback passes it to bindSnsAccount, so
 * the outcome of that update is not acted on.
 */
package app.login.bindphone;

import app.api.ResultCallback;

import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;

public class UnbindPhoneNoopCallback implements ResultCallback {
    public final UnbindPhoneAct activity;

    public UnbindPhoneNoopCallback(final UnbindPhoneAct unbindPhoneAct) {
    super();
        this.activity = unbindPhoneAct;
    }

    @Override
    public void onResult(final int code, final Object extra) {
    }


}
