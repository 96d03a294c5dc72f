/*
 * Handles taps on the recommended-name area. It starts a nickname check in mode 1, in which a 603
 * reply fills the field with the server's suggestion, and then reports bind event 3 with the
 * activity's tap flags encoded as 1 when set and 2 when not.
 */
package com.app.user.login.view.activity.bindphone;

import android.view.View;

import loginreport.ParamEncoder;

import com.app.user.login.presenter.ILoginRunner;

class FillInfoAct$2 implements View.OnClickListener {
    public final FillInfoAct act;

    public FillInfoAct$2(FillInfoAct this$0) {
        this.act = this$0;
    }

    @Override
    public void onClick(View arg0) {
        this.act.showLoadingDialog();
        this.act.submitInfo(1);
        //点击埋点
        if (this.act.accountInfo != null) {
            ILoginRunner.LOGIN_TYPE type = this.act.accountInfo.loginType;
            ParamEncoder.reportBindEvent(3, type.verified ? 1 : 3, app.params.ParamEncoder.encodeLoginType(type), 2, this.act.recommendClicked ? 1 : 2, this.act.nicknameClicked ? 1 : 2, app.params.ParamEncoder.encodeString(this.act.accountInfo.sex), this.act.birthdayClicked ? 1 : 2);
        }
    }
}
