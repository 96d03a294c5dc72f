/*
 * Runs on the main looper, posted by AccountResultHandler.onResult, and maps the account service's
 * result code to an action. Most codes first send a login event with the elapsed time since
 * PhoneAct.timestamp was set on the last Next click, plus country code and number joined together.
 * Codes -1, 12018, 12005 and 12007 then send a message to PhoneAct.mainHandler, which
 * messageCallback handles and which closes the loading dialog. 12001 only reports a format error,
 * and any other code closes the dialog itself and reports an account error.
 */
package com.app.user.login.view.activity;

import android.os.Message;

import com.europe.live.R;

import app.error.ErrorReporter;

import login.BaseLogin;

public class ResultDispatcher implements Runnable {
    public final AccountResultHandler handler;
    public final int code;

    public ResultDispatcher(AccountResultHandler handler, int code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        // For example, 12018 reports an event with 2 and sends message 102, so the
        // verification-code screen opens.
        switch (code) {
            case -1:
                BaseLogin.reportLoginEvent(code,
                        104,
                        System.currentTimeMillis() - handler.act.timestamp,
                        handler.info.countryCode + handler.info.mobile,
                        51);
                long timestamp = handler.act.timestamp;
                // Message.obtain binds the message to mainHandler, so sendToTarget hands it to
                // PhoneAct.messageCallback; the message is also kept in pendingMessage.
                handler.pendingMessage = Message.obtain(handler.act.mainHandler, 103);
                if (handler.pendingMessage != null) {
                    handler.pendingMessage.sendToTarget();
                }
                break;

            case 12018:
                BaseLogin.reportLoginEvent(2, 104,
                        System.currentTimeMillis() - handler.act.timestamp,
                        handler.info.countryCode + handler.info.mobile, 51);
                long timestamp1 = handler.act.timestamp;
                handler.pendingMessage = Message.obtain(handler.act.mainHandler, 102);
                if (handler.pendingMessage != null) {
                    handler.pendingMessage.sendToTarget();
                }
                break;

            // 12005 and 12007 take the same path: event with 1, then message 101, which opens the
            // password login screen.
            case 12005:
                BaseLogin.reportLoginEvent(1, 104,
                        System.currentTimeMillis() - handler.act.timestamp,
                        handler.info.countryCode + handler.info.mobile, 51);
                long timestamp2 = handler.act.timestamp;
                handler.pendingMessage = Message.obtain(handler.act.mainHandler, 101);
                if (handler.pendingMessage != null) {
                    handler.pendingMessage.sendToTarget();
                }
                break;

            case 12007:
                BaseLogin.reportLoginEvent(1, 104,
                        System.currentTimeMillis() - handler.act.timestamp,
                        handler.info.countryCode + handler.info.mobile, 51);
                long timestamp3 = handler.act.timestamp;
                handler.pendingMessage = Message.obtain(handler.act.mainHandler, 101);
                if (handler.pendingMessage != null) {
                    handler.pendingMessage.sendToTarget();
                }
                break;

            // Sends no login event and no message, only the phone-format error through
            // ErrorReporter.
            case 12001:
                ErrorReporter.getInstance().report(R.string.phone_format_error,
                        new ErrorReporter.ErrorInfo(code));
                break;

            // No message is sent for unknown codes, so the loading dialog is closed here directly
            // before the account error is reported.
            default:
                BaseLogin.reportLoginEvent(code, 104,
                        System.currentTimeMillis() - handler.act.timestamp,
                        handler.info.countryCode + handler.info.mobile, 51);
                long timestamp6 = handler.act.timestamp;
                handler.act.dismissLoadingDialog();
                ErrorReporter.getInstance().report(R.string.account_error,
                        new ErrorReporter.ErrorInfo(code));
                break;
        }
    }
}
