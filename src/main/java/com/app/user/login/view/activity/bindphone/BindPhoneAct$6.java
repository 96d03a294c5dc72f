/*
 * Handles taps on the resend button. After the shared timestamp check, an enabled button reports
 * the tap and requests a new code flagged as a resend. A disabled button, as during the countdown,
 * only refreshes the timestamp.
 */
package com.app.user.login.view.activity.bindphone;

import android.view.View;

import loginreport.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;

class BindPhoneAct$6
implements View.OnClickListener {
    public final BindPhoneAct act;

    public BindPhoneAct$6(BindPhoneAct bindPhoneAct) {
        this.act = bindPhoneAct;
    }

    @Override
    public void onClick(View view) {
        long lastClickTime = this.act.timestamp;
        if (CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        }
        this.act.timestamp = System.currentTimeMillis();
        // Unlike the get-code handler, the report is sent only when the button is enabled.
        if (this.act.resendView.isEnabled()) {
            BindPhoneAct bindPhoneAct = this.act;
            AccountInfo info = bindPhoneAct.accountInfo;
            if (info != null) {
                int reportType = bindPhoneAct.loginParamType == 1 ? 1 : 2;
                ParamEncoder.report(1, reportType, app.params.ParamEncoder.encodeLoginType(info.loginType), 4, "");
            }
            BindPhoneAct.sendBindCode(this.act, false);
        }
    }
}
