/*
 * Turns a failed login result into feedback on the activity's main handler. LoginResultListener
 * posts it for result code 2 along with the raw result object. run() dismisses the loading dialog,
 * then either forwards selected server codes to EmailLoginAct.messageCallback as numbered messages
 * or shows an error text and tip dialog itself. It reaches the activity and its handler only
 * through the listener's loginAct, and stores each forwarded message in the listener's shared msg
 * field.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.europe.live.R;

import app.letter.listener2.LetterViewUtils;

import app.error.ErrorReporter;

public class LoginErrorRunnable implements Runnable {
    /**
     * Result code from LoginResultListener, shown as the error code when result is not an Integer.
     */
    public final int code;
    public final LoginResultListener listener;
    public final Object result;

    public LoginErrorRunnable(LoginResultListener loginResultListener, Object obj, int resultCode) {
        this.listener = loginResultListener;
        this.result = obj;
        this.code = resultCode;
    }

    @Override
    public void run() {
        // Runs on the main handler, so the loading dialog can be dismissed here.
        this.listener.loginAct.dismissLoadingDialog();
        Object objParam = this.result;
        // Server responses arrive as a GraphRawObject whose getRet() picks the reaction. Three
        // codes are forwarded as messages so that messageCallback does the screen-level work; the
        // rest show a localized error and the standard tip dialog here.
        if (objParam != null && (objParam instanceof GraphRawObject)) {
            int errCode = ((GraphRawObject) objParam).getRet();
            // 4051 becomes message 103, which opens the email verification screen.
            if (errCode == 4051) {
                LoginResultListener loginResultListener = this.listener;
                loginResultListener.msg = Message.obtain(loginResultListener.loginAct.mainHandler, 103);
                Message message = this.listener.msg;
                if (message != null) {
                    message.sendToTarget();
                }
            } else if (errCode == 12000) {
                LoginResultListener loginResultListener3 = this.listener;
                loginResultListener3.msg = Message.obtain(loginResultListener3.loginAct.mainHandler, 104);
                Message message3 = this.listener.msg;
                if (message3 != null) {
                    message3.arg1 = errCode;
                    message3.sendToTarget();
                }
            } else if (errCode == 12002) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.verification_code_error);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 12004) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.phone_login_pwd_error_tip);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 12008) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_invalid_user);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 12048) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.risk_highfrequency);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 12062) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_error_login_limit_reached);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 12102) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.verification_code_error);
                this.listener.loginAct.showTipDialog(300, 1);
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.verification_code_error);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 40051) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_error_email_not_verified);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 12024) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_error_wrong_un_or_pwd);
                this.listener.loginAct.showTipDialog(300, 1);
            } else if (errCode == 12025) {
                LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_error_has_sent);
                this.listener.loginAct.showTipDialog(300, 1);
            } else {
                // Codes not matched above end up here. 12018 is sent as message 102 for the
                // not-registered tip, and 12019 and 12020 get their own texts. Any other code
                // shows the generic login_error with that code.
                switch (errCode) {
                    case 12018:
                        LoginResultListener loginResultListener2 = this.listener;
                        loginResultListener2.msg = Message.obtain(loginResultListener2.loginAct.mainHandler, 102);
                        Message message2 = this.listener.msg;
                        if (message2 != null) {
                            message2.sendToTarget();
                        }
                        break;
                    case 12019:
                        LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_error_not_support_email);
                        this.listener.loginAct.showTipDialog(300, 1);
                        break;
                    case 12020:
                        LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_error_email_not_active);
                        this.listener.loginAct.showTipDialog(300, 1);
                        break;
                    default:
                        LetterViewUtils.requestWithBuilder(errCode, ErrorReporter.getReporter(), R.string.login_error);
                        this.listener.loginAct.showTipDialog(300, 1);
                        break;
                }
            }
            System.currentTimeMillis();
            long lastClickTime = this.listener.loginAct.timestamp;
            return;
        }
        System.currentTimeMillis();
        long lastClickTime = this.listener.loginAct.timestamp;
        // Without a GraphRawObject, an Integer result of 444 ends here with no message.
        if ((this.result instanceof Integer) && ((Integer) this.result).intValue() == 444) {
            return;
        }
        // The shown code is the Integer result when there is one, else this.code; for example, a
        // null result posted for result code 2 shows login_error with code 2.
        ErrorReporter.getReporter().showError(R.string.login_error, new ErrorReporter.ErrorInfo(this.result instanceof Integer ? ((Integer) this.result).intValue() : this.code));
        this.listener.loginAct.showTipDialog(300, 1);
    }
}
