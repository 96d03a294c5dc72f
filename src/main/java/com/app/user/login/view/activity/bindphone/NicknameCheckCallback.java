/*
 * Receives a nickname-check reply and posts a NicknameCheckTask to the activity's mainHandler, so
 * the reply is handled on that handler's thread together with the mode that sent the request.
 */
package com.app.user.login.view.activity.bindphone;

import app.api.ResultCallback;

import com.app.live.activity.BaseActivity;

public class NicknameCheckCallback implements ResultCallback {
    public final FillInfoAct act;
    public final int mode;

    public NicknameCheckCallback(FillInfoAct act, int mode) {
        this.act = act;
        this.mode = mode;
    }

    @Override
    public void onResult(int code, Object response) {
        BaseActivity activity = act;
        int color = FillInfoAct.hintColor;
        activity.mainHandler.post(new NicknameCheckTask(this, response, code));
    }
}
