/*
 * Handles the login attempt made after the password is set on SetPwdAct, on the main handler.
 * Status 1 dismisses loading, saves the last login phone, marks the session as a new user with the
 * current time, completes login when an AccountInfo is returned and routes by loginFrom. Status 2
 * maps the response's ret code to a login error message, or reports a generic server error when
 * there is no GraphRawObject, and then shows tip dialog 202/5. Any other status does nothing,
 * leaving the loading dialog open.
 */
package app.login.bindphone;

import app.api.ResultCallback;
import com.app.BloodEyeApplication;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.europe.live.R;
import app.letter.listener2.LetterViewUtils;
import app.startup.LoginRouter;
import app.error.ErrorReporter;
import app.util2.PrefsStore;
import guide.SessionManager;
import account.AccountStore;

public class LoginResultCallback implements ResultCallback {

    /**
     * Account used for this attempt; its name, country code and mobile number form the saved
     * last-login string.
     */
    public final AccountInfo info;
    /**
     * Screen whose handler, dialogs and loginFrom value drive the result handling.
     */
    public final SetPwdAct activity;

    public LoginResultCallback(SetPwdAct activity, AccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(final int status, final Object data) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status == 1) {
                    activity.dismissLoadingDialog();
                    // Joined with hyphens: accountName "u", countryCode "44" and mobile "7000"
                    // give "u-44-7000".
                    PrefsStore.getInstance(BloodEyeApplication.instance).setLastLoginPhone(info.accountName + "-" + info.countryCode + "-" + info.mobile);
                    // The user is marked new and the register time stored (the new-user guide reads
                    // both).
                    SessionManager.getInstance().markNewUser();
                    SessionManager.getInstance().saveRegisterTime(System.currentTimeMillis());
                    // Login completion runs only when the payload is an AccountInfo, but the
                    // routing below happens either way.
                    if (data instanceof AccountInfo) {
                        AccountStore.onLoginComplete((AccountInfo) data);
                    }
                    LoginRouter.handleLoginSuccess(activity, activity.loginFrom);
                } else if (status == 2) {
                    activity.dismissLoadingDialog();
                    if(data != null && data instanceof GraphRawObject) {
                        GraphRawObject graphRawObject = (GraphRawObject) data;
                        // The ret code is taken from getRet, unlike BindPhoneResultCallback, which
                        // reads the "ret" key from the map.
                        int responseCode = graphRawObject.getRet();
                        // Each listed ret code picks its own string resource, and showLoginError
                        // also receives the code. Any code not listed falls through to
                        // login_server_error.
                        switch (responseCode) {
                            case 12045:
                                ErrorReporter reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.device_register_limited);
                                break;
                            case 12003:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_psd_format_error);
                                break;
                            case 12015:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.verify_identifying_code_error);
                                break;
                            case 12004:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.phone_login_pwd_error_tip);
                                break;
                            case 12019:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_error_not_support_email);
                                break;
                            case 12062:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_error_login_limit_reached);
                                break;
                            case 12025:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_error_has_sent);
                                break;
                            case 12024:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_error_wrong_un_or_pwd);
                                break;
                            case 12020:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_error_email_not_active);
                                break;
                            // 40051 is the only listed code outside the 12xxx range.
                            case 40051:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_error_email_not_verified);
                                break;
                            case 12048:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.risk_highfrequency);
                                break;
                            case 12008:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_invalid_user);
                                break;
                            case 12058:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.royal_live_cannot_login_tip);
                                break;
                            case 12057:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.royal_live_cannot_regist_tip);
                                break;
                            // Here 12102 shows verification_code_error, while
                            // BindPhoneResultCallback shows login_error_invalied_code for the same
                            // code.
                            case 12102:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.verification_code_error);
                                break;
                            default:
                                reporter = ErrorReporter.getInstance();
                                LetterViewUtils.showLoginError(responseCode, reporter, R.string.login_server_error);
                                break;
                        }
                    } else {
                        // Without a ret code, the raw status goes into the ErrorInfo instead.
                        ErrorReporter reporter = ErrorReporter.getInstance();
                        reporter.report(R.string.login_server_error, new ErrorReporter.ErrorInfo(status));

                    }

                    // Shown after every status-2 failure, whichever message was chosen above.
                    activity.showTipDialog(202, 5);
                }
            }
        });
    }
}
