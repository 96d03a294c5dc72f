/*
 * ResultCallback that ignores every result; the stored activity is never read, so the outcome of
 * whatever call receives it is dropped.
 */
package app.login.bindphone;

import app.api.ResultCallback;

import com.app.user.login.view.activity.bindphone.BindPhoneAct;

public class NoopBindPhoneCallback implements ResultCallback {
    public final BindPhoneAct activity;

    public NoopBindPhoneCallback(final BindPhoneAct bindPhoneAct) {
    super();
        this.activity = bindPhoneAct;
    }

    @Override
    public void onResult(final int code, final Object extra) {
    }


}
