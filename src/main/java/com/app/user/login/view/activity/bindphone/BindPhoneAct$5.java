/*
 * Handles taps on the get-code button. A tap refused by the shared timestamp check is ignored.
 * Otherwise it reports the tap when an account is loaded, then sends a first bind-code request if
 * the button is enabled.
 */
package com.app.user.login.view.activity.bindphone;

import android.view.View;

import loginreport.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;

class BindPhoneAct$5
implements View.OnClickListener {
    public final BindPhoneAct act;

    public BindPhoneAct$5(BindPhoneAct bindPhoneAct) {
        this.act = bindPhoneAct;
    }

    @Override
    public void onClick(View view) {
        // timestamp is shared with the resend handler and exitPage, so a tap here also throttles
        // those.
        long lastClickTime = this.act.timestamp;
        if (CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        }
        this.act.timestamp = System.currentTimeMillis();
        BindPhoneAct bindPhoneAct = this.act;
        AccountInfo info = bindPhoneAct.accountInfo;
        if (info != null) {
            int reportType = bindPhoneAct.loginParamType == 1 ? 1 : 2;
            ParamEncoder.report(1, reportType, app.params.ParamEncoder.encodeLoginType(info.loginType), 3, "");
        }
        if (this.act.getCodeView.isEnabled()) {
            BindPhoneAct.sendBindCode(this.act, true);
        }
    }
}
