/*
 * Turns the email request's result code into a login report and a message to EmailAct's main
 * handler. Each branch reports the time elapsed since act.timestamp with the account email, then
 * sends one of five message codes. For 12005/12006 and 12018 it reports fixed outcomes 1 and 2
 * instead of the raw code and sets no arg1. The other branches copy the result code into arg1 for
 * the handler.
 */
package app.login.callback;

import android.os.Message;

import app.api.ResultCallback;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.EmailAct;
import login.BaseLogin;

public class EmailResultCallback implements ResultCallback {
    public final EmailAct act;
    public final AccountInfo info;

    public EmailResultCallback(EmailAct act, AccountInfo info) {
        this.act = act;
        this.info = info;
    }

    @Override
    public void onResult(final int result, Object obj) {
        Message msg = null;
        // Mapping: -1 goes to message 103, 12000 or 12002 to 104, 12005 or 12006 to 101, and 12018
        // to 102. Anything else, for example 1 or 12001, goes to 105.
        switch (result) {
            case -1:
                System.currentTimeMillis();
                // Elapsed time example: if act.timestamp was set 2500 ms earlier, 2500 is
                // reported. 108 and 51 are passed as they stand.
                BaseLogin.reportLoginEvent(result, 108, System.currentTimeMillis() - act.timestamp, info.email, 51);
                // Message.obtain binds the message to act.mainHandler, so sendToTarget delivers it
                // there.
                msg = Message.obtain(act.mainHandler, 103);
                if (null != msg) {
                    msg.arg1 = result;
                    msg.sendToTarget();
                }
                break;
            case 12000:
            case 12002:
                System.currentTimeMillis();
                BaseLogin.reportLoginEvent(result, 108, System.currentTimeMillis() - act.timestamp, info.email, 51);
                msg = Message.obtain(act.mainHandler, 104);
                if (null != msg) {
                    msg.arg1 = result;
                    msg.sendToTarget();
                }
                break;
            case 12005:
            case 12006:
                System.currentTimeMillis();
                // Reports 1 instead of the raw code, so 12005 and 12006 are recorded as the same
                // outcome.
                BaseLogin.reportLoginEvent(1, 108, System.currentTimeMillis() - act.timestamp, info.email, 51);
                msg = Message.obtain(act.mainHandler, 101);
                if (null != msg) {
                    msg.sendToTarget();
                }
                break;
            case 12018:
                System.currentTimeMillis();
                BaseLogin.reportLoginEvent(2, 108, System.currentTimeMillis() - act.timestamp, info.email, 51);
                msg = Message.obtain(act.mainHandler, 102);
                if (null != msg) {
                    msg.sendToTarget();
                }
                break;
            default:
                System.currentTimeMillis();
                BaseLogin.reportLoginEvent(result, 108, System.currentTimeMillis() - act.timestamp, info.email, 51);
                msg = Message.obtain(act.mainHandler, 105);
                if (null != msg) {
                    msg.arg1 = result;
                    msg.sendToTarget();
                }
                break;
        }
    }
}
