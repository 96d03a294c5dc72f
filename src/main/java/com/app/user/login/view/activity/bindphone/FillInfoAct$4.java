/*
 * Records that the user tapped the nickname field. Bind events later send this flag as 1, and send
 * 2 when it is false.
 */
package com.app.user.login.view.activity.bindphone;

import android.view.View;

class FillInfoAct$4 implements View.OnClickListener {
    public final FillInfoAct act;

    public FillInfoAct$4(FillInfoAct this$0) {
        this.act = this$0;
    }

    @Override
    public void onClick(View arg0) {
        this.act.nicknameClicked = true;
    }
}
