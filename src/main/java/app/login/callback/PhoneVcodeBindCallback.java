/*
 * Completes a phone verification-code login on the code screen, with all handling in a Runnable
 * posted to activity.mainHandler. On code 1 with an AccountInfo it marks the code view correct,
 * hides the keyboard and records the login through AccountStore. It then saves the last login
 * phone, routes through LoginRouter with activity.loginFrom and closes the screen. On code 2 it
 * marks the code view wrong, clears it, shows an error chosen from the response's ret, and opens
 * tip dialog 201. Every action this class reports uses 3 as its first argument.
 */
package app.login.callback;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import app.letter.listener2.LetterViewUtils;
import app.startup.LoginRouter;
import app.util2.PrefsStore;
import com.app.BloodEyeApplication;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.PhoneVcodeAct;
import com.europe.live.R;
import config.DebugConfig;
import app.error.ErrorReporter;
import loginreport.ParamEncoder;
import account.AccountStore;

/**
 * 手机验证码登录结果的回调
 */
public class PhoneVcodeBindCallback implements ResultCallback {

    public final PhoneVcodeAct activity;
    /**
     * Becomes the first part of the saved last-login phone string.
     */
    public final String countryName;

    public PhoneVcodeBindCallback(PhoneVcodeAct activity, String countryName) {
        this.activity = activity;
        this.countryName = countryName;
    }

    @Override
    public void onResult(int code, Object obj) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(code == 1) {
                    // Reported before the payload type is checked, so success is reported even
                    // when obj is not an AccountInfo.
                    ParamEncoder.reportLoginAction(3, 1, "");
                    activity.dismissLoadingDialog();
                    if(obj instanceof AccountInfo) {
                        activity.vcodeView.setStatus(true);
                        AppHelper.hideKeyboard(activity);
                        AccountInfo accountInfo = (AccountInfo) obj;
                        AccountStore.onLoginComplete(accountInfo);
                        // Joins country name, country code and mobile with dashes; for example
                        // "Canada", "1" and "5550100" are stored as "Canada-1-5550100".
                        PrefsStore.getInstance(BloodEyeApplication.instance).setLastLoginPhone(countryName + "-" + accountInfo.countryCode + "-" + accountInfo.mobile);
                        // The account is recorded and the phone saved before routing, and the
                        // activity is closed only after LoginRouter has used it.
                        LoginRouter.handleLoginSuccess(activity, activity.loginFrom);
                        activity.closeActivity();
                    } else if(DebugConfig.sDebugEnabled) {
                        // A success payload that is not an AccountInfo throws only when debug is
                        // enabled; otherwise the branch ends after the loading dialog has been
                        // dismissed.
                        throw new IllegalArgumentException(" objParam is not AccountInfo");
                    }
                } else if(code == 2) {
                    // The dialog is dismissed and the code input reset before any error is chosen,
                    // so every failure path leaves an empty code view for retyping.
                    activity.dismissLoadingDialog();
                    activity.vcodeView.setStatus(false);
                    activity.vcodeView.clearText();
                    if(obj instanceof GraphRawObject) {
                        int ret = ((GraphRawObject) obj).getRet();
                        // ret is reported as a string; for example, 12015 is sent as "12015".
                        ParamEncoder.reportLoginAction(3, 2, "" + ret);
                        if(ret == 12015) {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.email_bind_checkcode_error);
                        } else if(ret == 12048) {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.risk_highfrequency);
                        } else if (ret == 12012) {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.login_error_invalid_link);
                        } else if (ret == 12062) {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.login_error_login_limit_reached);
                        } else if (ret == 12024) {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.login_error_wrong_un_or_pwd);
                        } else if (ret == 12008) {
                            LetterViewUtils.showErrorCode(ret, ErrorReporter.getInstance(), R.string.login_invalid_user);
                        } else {
                            // An unlisted ret shows login_server_error, with the outer code 2 in
                            // ErrorInfo rather than ret.
                            ErrorReporter.getInstance().showError(R.string.login_server_error, new ErrorReporter.ErrorInfo(code));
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
