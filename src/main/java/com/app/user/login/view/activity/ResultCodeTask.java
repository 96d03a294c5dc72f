/*
 * Runs on the login activity's main handler for login result 2 and turns the result object into an
 * error shown on screen. For a GraphRawObject, its ret code picks a string resource that is
 * reported through LetterViewUtils; ret code 12018 instead sends message 102 to the activity's
 * handler. An Integer equal to 444 ends the task quietly. Any other result is reported as a
 * generic login error. Every path except 444 ends with showTipDialog(203, 5).
 */
package com.app.user.login.view.activity;

import android.os.Message;

import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.europe.live.R;

import app.letter.listener2.LetterViewUtils;
import app.error.ErrorReporter;

public class ResultCodeTask implements Runnable {
    public final LoginResultCallback callback;
    public final Object result;
    /**
     * This is the what value from LoginResultCallback, used only when result is not an Integer.
     */
    public final int code;

    public ResultCodeTask(LoginResultCallback callback, Object result, int code) {
        this.callback = callback;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        // The dialog is dismissed before any branch, so even the 444 case clears it.
        callback.loginActivity.dismissLoadingDialog();

        // A null result fails the instanceof test and goes to the final else branch.
        if (result != null && result instanceof GraphRawObject) {
            int retCode = ((GraphRawObject) result).getRet();

            ErrorReporter reporter;
            switch (retCode) {
                case 12018:
                    // This overwrites the callback's shared message field. Handler case 102 then
                    // dismisses the dialog again and shows the not-registered hint, and the tip
                    // dialog below still runs after it.
                    callback.message = Message.obtain(callback.loginActivity.mainHandler, 102);
                    if(callback.message != null){
                        callback.message.sendToTarget();
                    }
                    break;
                case 12062:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.login_error_login_limit_reached);
                    break;
                //邮箱未激活
                case 12020:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.login_error_email_not_active);
                    break;
                //邮箱不支持登录
                case 12019:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.login_error_not_support_email);
                    break;
                case 12003:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.login_psd_format_error);
                    break;
                case 12004:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.phone_login_pwd_error_tip);
                    break;
                case 12045:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.device_register_limited);
                    break;
                case 12102:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.verification_code_error);
                    break;
                case 12058:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.royal_live_cannot_login_tip);
                    break;
                case 12057:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.royal_live_cannot_regist_tip);
                    break;
                case 12024:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.login_error_wrong_un_or_pwd);
                    break;
                case 12008:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.login_invalid_user);
                    break;
                case 12015:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.verify_identifying_code_error);
                    break;
                // An unlisted ret code still passes its own number but shows the generic
                // login_error text.
                default:
                    reporter = ErrorReporter.instance;
                    LetterViewUtils.requestWithBuilder(retCode, ErrorReporter.getInstance(), R.string.login_error);
                    break;
            }

            final long duration = System.currentTimeMillis() - callback.loginActivity.timestamp;
        } else if (result instanceof Integer && (Integer) result == 444) { // result 444 is ignored
            // Returning here skips the tip dialog at the end, so 444 leaves nothing on screen.
            return;
        } else {
            final long duration = System.currentTimeMillis() - callback.loginActivity.timestamp;
            // An Integer result gives its own value, so 7 gives ErrorInfo(7). Null or any other
            // type falls back to code, so a null result gives ErrorInfo(2).
            ErrorReporter.ErrorInfo info = new ErrorReporter.ErrorInfo(((result instanceof Integer) ? (Integer) result : code));
            ErrorReporter reporter = ErrorReporter.instance;
            ErrorReporter.getInstance().report(R.string.login_error, info);
        }
        // This runs after every branch except 444, including the 12018 path that also sent message
        // 102.
        callback.loginActivity.showTipDialog(203, 5);
    }
}
