/*
 * Routes the result of the reset-password submission back to the reset activity. Codes -1, 12000
 * and 12018 send messages 106, 105 and 104 to its mainHandler through Message.obtain. Codes 12005
 * and 12006 resend the reset request. Any other code is ignored.
 */
package app.login.callback;

import android.os.Message;

import app.api.ResultCallback;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.EmailResetPwdAct;

/**
 * 邮箱重置密码框提交按钮的回调
 *
 */
public class EmailResetPwdSubmitCallback implements ResultCallback {

    public final EmailResetPwdAct activity;
    public final AccountInfo info;

    public EmailResetPwdSubmitCallback(EmailResetPwdAct activity, AccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(int code, Object obj) {
        if(code == -1) {
            Message.obtain(activity.mainHandler, 106).sendToTarget();
        } else if(code == 12000) {
            Message.obtain(activity.mainHandler, 105).sendToTarget();
        } else if(code == 12018) {
            Message.obtain(activity.mainHandler, 104).sendToTarget();
        } else if(code == 12005) {
            // Both 12005 and 12006 pass the same info given at construction, so the repeated
            // request carries the original account data.
            EmailResetPwdAct.sendResetRequest(activity, info);
        } else if(code == 12006) {
            EmailResetPwdAct.sendResetRequest(activity, info);
        }
    }
}
