/*
 * Handles the result of checking the verification code before password setup, with all handling in
 * a Runnable posted to activity.mainHandler. Code 1 reports the action, marks the code correct,
 * opens SetPwdAct with the stored country name, country code and account, and closes this screen.
 * Code 2 marks the code wrong, clears it, shows an error chosen from ret and opens tip dialog 201.
 * Every action this class reports uses 1 as its first argument.
 */
package app.login.callback;

import app.api.ResultCallback;
import app.letter.listener2.LetterViewUtils;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.login.view.activity.PhoneVcodeAct;
import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.europe.live.R;
import app.error.ErrorReporter;
import loginreport.ParamEncoder;

/**
 * 检测验证码是否正确的回调
 *
 */
public class PhoneVcodeSetPwdCallback implements ResultCallback {

    public final PhoneVcodeAct activity;
    /**
     * Captured by PhoneVcodeIdentifyListener when the code was submitted. They are passed on to
     * SetPwdAct because this screen closes on success.
     */
    public final String countryName;
    public final String countryCode;
    public final String account;

    public PhoneVcodeSetPwdCallback(PhoneVcodeAct activity, String countryName, String countryCode, String account) {
        this.activity = activity;
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.account = account;
    }


    @Override
    public void onResult(int code, Object obj) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(code == 1) {
                    ParamEncoder.reportLoginAction(1, 1, "");
                    long latency = System.currentTimeMillis() - activity.timestamp;
                    activity.dismissLoadingDialog();
                    activity.vcodeView.setStatus(true);
                    // SetPwdAct is started from this activity, with 3 and loginFrom passed
                    // through, before closeActivity runs.
                    SetPwdAct.launchSetPwd(activity, countryName, countryCode, account, 3, activity.loginFrom);
                    activity.closeActivity();
                } else if(code == 2) {
                    activity.dismissLoadingDialog();
                    activity.vcodeView.setStatus(false);
                    activity.vcodeView.clearText();
                    if(obj instanceof GraphRawObject) {
                        int ret = ((GraphRawObject) obj).getRet();
                        ParamEncoder.reportLoginAction(1, 2, "" + ret);
                        // Only 12015 gets its own message. Every other ret shows
                        // login_server_error but still passes ret itself, unlike the branch below,
                        // which passes the outer code through ErrorInfo.
                        if(ret == 12015) {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.email_bind_checkcode_error);
                        } else {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.login_server_error);
                        }
                        long latency = System.currentTimeMillis() - activity.timestamp;
                    } else {
                        ErrorReporter.getInstance().showError(R.string.login_server_error, new ErrorReporter.ErrorInfo(code));
                        long latency = System.currentTimeMillis() - activity.timestamp;
                    }
                    // Runs after every code 2 failure, whatever the payload type.
                    activity.showTipDialog(201, 5);
                }
            }
        });
    }
}
