/*
 * Handles the result of checking a phone verification code on PhoneVcodeAct, with all work posted
 * to act.mainHandler. Result 1 reports success and marks the code view valid. It then opens the
 * set-password screen with the phone, code and password and closes this screen. Result 2 marks the
 * code invalid and clears it, reports the error and shows tip dialog 201, unless obj is the
 * Integer 444. Other results do nothing.
 */
package app.login.callback;

import app.api.ResultCallback;
import app.error.ErrorReporter;
import loginreport.ParamEncoder;
import app.letter.listener2.LetterViewUtils;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.login.view.activity.PhoneVcodeAct;
import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.europe.live.R;

public class PhoneVcodeResultCallback implements ResultCallback {
    public final PhoneVcodeAct act;
    public final String phone;
    public final String code;
    public final String password;

    public PhoneVcodeResultCallback(PhoneVcodeAct act, String phone, String code, String password) {
        this.act = act;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public void onResult(final int ret, final Object obj) {
        // Posting to mainHandler runs the view updates on that handler's thread, whatever thread
        // delivers the result.
        act.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ret == 1) {
                    ParamEncoder.reportLoginAction(2, 1, "");
                    act.dismissLoadingDialog();
                    act.vcodeView.setStatus(true);
                    // SetPwdAct starts before this screen closes; 4 and act.loginFrom are passed
                    // as they stand.
                    SetPwdAct.launchSetPwd(act, phone, code, password, 4, act.loginFrom);
                    act.closeActivity();
                } else if (ret == 2) {
                    act.dismissLoadingDialog();
                    act.vcodeView.setStatus(false);
                    act.vcodeView.clearText();

                    // A GraphRawObject carries the server's own code. Inside this block the inner
                    // ret shadows the outer result, so that code is reported and picks the error
                    // string.
                    if (obj instanceof GraphRawObject) {
                        int ret = ((GraphRawObject) obj).getRet();
                        ParamEncoder.reportLoginAction(2, 2, ret + "");
                        // Codes with their own message are 12015, 12048, 12012, 12062, 12024 and
                        // 12008. Any other, for example 12001, falls back to the generic
                        // server-error string.
                        if (ret == 12015) {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.email_bind_checkcode_error);
                        } else if (ret == 12048) {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.risk_highfrequency);
                        } else if (ret == 12012) {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_invalid_link);
                        } else if (ret == 12062) {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_login_limit_reached);
                        } else if (ret == 12024) {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_wrong_un_or_pwd);
                        } else if (ret == 12008) {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_invalid_user);
                        } else {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_server_error);
                        }
                        System.currentTimeMillis();
                    } else {
                        // An Integer 444 ends the handler here, so no error report or tip dialog
                        // follows. The loading dialog is already dismissed and the code already
                        // cleared.
                        if (obj instanceof Integer && (Integer) obj == 444) {
                            return;
                        }
                        // Without a server object the report uses the outer result code, which is
                        // 2 on this path.
                        ErrorReporter.ErrorInfo errorInfo = new ErrorReporter.ErrorInfo(ret);
                        ErrorReporter.getInstance().report(R.string.login_server_error, errorInfo);
                        System.currentTimeMillis();
                    }
                    // Reached in every result-2 case except the 444 early return.
                    act.showTipDialog(201, 5);
                }
            }
        });

    }
}
