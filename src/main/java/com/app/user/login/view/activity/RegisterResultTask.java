/*
 * Processes one registration result on the main thread for EmailRegisterAct. Result code 1 with an
 * AccountInfo completes sign-up: it stores the submitted email as the last login email, marks a
 * new user with the registration time, and lets LoginRouter take over with loginFrom. Result code
 * 2 dismisses the loading dialog and turns the server's ret value into either a message for the
 * activity's messageCallback or a direct error report plus tip dialog. Any other result code is
 * ignored.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import app.jsbridge.AppHelper;
import app.letter.listener2.LetterViewUtils;
import app.startup.LoginRouter;
import app.util2.PrefsStore;

import com.app.live.activity.BaseActivity;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.europe.live.R;

import app.error.ErrorReporter;

import guide.SessionManager;

public class RegisterResultTask implements Runnable {

    /**
     * Holds the activity, the submitted AccountInfo and the pendingMessage slot that this task
     * writes.
     */
    public final RegisterResultCallback callback;

    public final int resultCode;

    public final Object result;

    public RegisterResultTask(RegisterResultCallback registrationCallback, int i, Object obj) {
        this.callback = registrationCallback;
        this.resultCode = i;
        this.result = obj;
    }

    @Override
    public void run() {
        int i = this.resultCode;
        // Any code other than 1 or 2 returns without touching the UI, so the loading dialog stays
        // up in that case.
        if (i != 1) {
            if (i != 2) {
                return;
            }
            this.callback.registerAct.dismissLoadingDialog();
            // A ret value is read only from a GraphRawObject. Any other failure payload, null
            // included, falls through to the generic register_failed report after this block.
            if (this.result != null && (this.result instanceof GraphRawObject)) {
                int ret = ((GraphRawObject) this.result).getRet();
                // Codes that need the activity's own handling are forwarded as messages: 4051
                // becomes 102 (open EmailVerifyAct), 12000 becomes 104, 12045 becomes 105, and
                // 12005 and 12006 both become 101. All other values show an error with the ret
                // value and a tip dialog here, and unknown values use register_error.
                switch (ret) {
                    case 4051: {
                        RegisterResultCallback registerCallback = this.callback;
                        // The message targets mainHandler, so messageCallback handles it on a
                        // later pass of the main loop and calls dismissLoadingDialog again after
                        // the dismissal above.
                        registerCallback.pendingMessage = Message.obtain(registerCallback.registerAct.mainHandler, 102);
                        Message message = this.callback.pendingMessage;
                        if (message != null) {
                            message.sendToTarget();
                        }
                        break;
                    }
                    case 12000: {
                        RegisterResultCallback registerCallback = this.callback;
                        registerCallback.pendingMessage = Message.obtain(registerCallback.registerAct.mainHandler, 104);
                        Message message = this.callback.pendingMessage;
                        if (message != null) {
                            message.sendToTarget();
                        }
                        break;
                    }
                    case 12008:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.login_invalid_user);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 12045: {
                        RegisterResultCallback registerCallback = this.callback;
                        registerCallback.pendingMessage = Message.obtain(registerCallback.registerAct.mainHandler, 105);
                        Message message = this.callback.pendingMessage;
                        if (message != null) {
                            message.sendToTarget();
                        }
                        break;
                    }
                    case 12062:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.login_error_login_limit_reached);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 40051:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.login_error_email_not_verified);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 12005: {
                        RegisterResultCallback registerCallback = this.callback;
                        registerCallback.pendingMessage = Message.obtain(registerCallback.registerAct.mainHandler, 101);
                        Message message = this.callback.pendingMessage;
                        if (message != null) {
                            message.sendToTarget();
                        }
                        break;
                    }
                    case 12006: {
                        RegisterResultCallback registerCallback = this.callback;
                        registerCallback.pendingMessage = Message.obtain(registerCallback.registerAct.mainHandler, 101);
                        Message message = this.callback.pendingMessage;
                        if (message != null) {
                            message.sendToTarget();
                        }
                        break;
                    }
                    case 12019:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.login_error_not_support_email);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 12020:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.login_error_email_not_active);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 12024:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.login_error_wrong_un_or_pwd);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 12025:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.login_error_has_sent);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 12057:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.royal_live_cannot_regist_tip);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    case 12058:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.royal_live_cannot_login_tip);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                    default:
                        LetterViewUtils.showError(ret, ErrorReporter.getInstance(), R.string.register_error);
                        this.callback.registerAct.showTipDialog(302, 6);
                        break;
                }
                // Returning here keeps the generic report below only for payloads that carried no
                // ret.
                return;
            }
            // resultCode is always 2 at this point, so 2 is the value passed as the error detail.
            ErrorReporter.getInstance().report(R.string.register_failed, new ErrorReporter.ErrorInfo(this.resultCode));
            this.callback.registerAct.showTipDialog(302, 6);
        } else if (this.result != null && (this.result instanceof AccountInfo)) {
            BaseActivity activity = this.callback.registerAct;
            // Stores the email from the AccountInfo that was submitted, not from the returned
            // account.
            PrefsStore.getInstance(activity).setLastLoginEmail(this.callback.info.email);
            AccountInfo accountInfo = (AccountInfo) this.result;
            // Marks the session as a new user and records the registration time in milliseconds
            // before handing control to LoginRouter.
            SessionManager.getInstance().markNewUser();
            SessionManager.getInstance().saveRegisterTime(System.currentTimeMillis());
            EmailRegisterAct emailRegisterAct = this.callback.registerAct;
            LoginRouter.handleLoginSuccess(emailRegisterAct, emailRegisterAct.loginFrom);
        } else if (AppHelper.sDebugEnabled) {
            throw new IllegalArgumentException(" objParam is not AccountInfo");
        }
    }
}
