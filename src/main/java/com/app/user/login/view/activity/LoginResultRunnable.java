/*
 * Turns the result code of the phone-account check into the next step, running on the main looper
 * because AccountLoginResultListener posts it there. It always dismisses the loading dialog first,
 * then reports the attempt with the time elapsed since lastActionTime and the country code joined
 * to the mobile number. Code -1 sends message 103, 12018 sends 102, 12005 to 12007 send 101, 12000
 * and 12001 show the phone format error, 12002 the email format error, and any other code a login
 * error. Messages are held in the listener's pendingMessage and handled by LoginMainAct's
 * handlerCallback.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import com.europe.live.R;

import login.BaseLogin;
import app.error.ErrorReporter;

public class LoginResultRunnable implements Runnable {
    /**
     * Supplies the activity, for its handler and timestamp, and the account whose country code and
     * mobile are reported.
     */
    public final AccountLoginResultListener listener;
    public final int resultCode;

    public LoginResultRunnable(AccountLoginResultListener loginResultListener, int i) {
        this.listener = loginResultListener;
        this.resultCode = i;
    }

    @Override
    public void run() {
        // Dismissed before any branch, so every outcome clears the loading dialog.
        this.listener.activity.dismissLoadingDialog();
        int i = this.resultCode;
        // Example: 12006 is neither -1 nor 12018 and not 12000 to 12002, so the outer switch falls
        // to its default and the inner switch sends message 101.
        if (i != -1) {
            if (i != 12018) {
                switch (i) {
                    case 12000: {
                        // Elapsed time runs from the activity's last accepted tap; the identifier
                        // is a plain concatenation, so code 1 and mobile 5550100 give 15550100.
                        BaseLogin.reportLoginEvent(i, 104, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
                        System.currentTimeMillis();
                        long startTime = this.listener.activity.lastActionTime;
                        ErrorReporter.getInstance().report(R.string.phone_format_error, new ErrorReporter.ErrorInfo(this.resultCode));
                        return;
                    }
                    case 12001: {
                        BaseLogin.reportLoginEvent(i, 104, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
                        System.currentTimeMillis();
                        long startTime = this.listener.activity.lastActionTime;
                        ErrorReporter.getInstance().report(R.string.phone_format_error, new ErrorReporter.ErrorInfo(this.resultCode));
                        return;
                    }
                    case 12002: {
                        // The email format case reports type 108 instead of 104.
                        BaseLogin.reportLoginEvent(i, 108, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
                        System.currentTimeMillis();
                        long startTime = this.listener.activity.lastActionTime;
                        ErrorReporter.getInstance().report(R.string.email_format_error, new ErrorReporter.ErrorInfo(this.resultCode));
                        return;
                    }
                    default:
                        switch (i) {
                            case 12005: {
                                // Codes 12005 to 12007 report 1 rather than the raw code, while
                                // 12018 reports 2.
                                BaseLogin.reportLoginEvent(1, 104, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
                                System.currentTimeMillis();
                                long startTime = this.listener.activity.lastActionTime;
                                // Message.obtain with the handler sets it as target, so
                                // sendToTarget delivers to handlerCallback case 101.
                                this.listener.pendingMessage = Message.obtain(this.listener.activity.mainHandler, 101);
                                if (this.listener.pendingMessage != null) {
                                    this.listener.pendingMessage.sendToTarget();
                                }
                                return;
                            }
                            case 12006:
                            case 12007: {
                                BaseLogin.reportLoginEvent(1, 104, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
                                System.currentTimeMillis();
                                long startTime = this.listener.activity.lastActionTime;
                                this.listener.pendingMessage = Message.obtain(this.listener.activity.mainHandler, 101);
                                if (this.listener.pendingMessage != null) {
                                    this.listener.pendingMessage.sendToTarget();
                                }
                                return;
                            }
                            default: {
                                BaseLogin.reportLoginEvent(i, 104, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
                                System.currentTimeMillis();
                                long startTime = this.listener.activity.lastActionTime;
                                ErrorReporter.getInstance().report(R.string.login_error, new ErrorReporter.ErrorInfo(this.resultCode));
                                return;
                            }
                        }
                }
            } else {
                BaseLogin.reportLoginEvent(2, 104, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
                System.currentTimeMillis();
                long startTime = this.listener.activity.lastActionTime;
                this.listener.pendingMessage = Message.obtain(this.listener.activity.mainHandler, 102);
                if (this.listener.pendingMessage != null) {
                    this.listener.pendingMessage.sendToTarget();
                }
            }
        } else {
            BaseLogin.reportLoginEvent(i, 104, System.currentTimeMillis() - this.listener.activity.lastActionTime, this.listener.accountInfo.countryCode + this.listener.accountInfo.mobile, 51);
            System.currentTimeMillis();
            long startTime = this.listener.activity.lastActionTime;
            this.listener.pendingMessage = Message.obtain(this.listener.activity.mainHandler, 103);
            if (this.listener.pendingMessage != null) {
                this.listener.pendingMessage.sendToTarget();
            }
        }
    }
}
