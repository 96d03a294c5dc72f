/*
 * Handles the forgot-password email request result. Every code is handled inside a runnable posted
 * to the activity's main handler. That runnable skips everything once the activity is finishing or
 * destroyed, closes the loading dialog, then either reports a mapped error or opens
 * EmailResetPwdAct.
 */
package app.login.callback;

import com.app.live.activity.BaseActivity;
import app.error.ErrorReporter;
import app.api.ResultCallback;
import com.app.user.login.view.activity.EmailResetPwdAct;
import com.app.user.login.view.activity.ForgetEmailPwdAct;
import com.europe.live.R;

/**
 * 邮箱忘记密码结果监听器
 * <p>
 * 处理邮箱找回密码 API 的响应结果：
 * <ul>
 *   <li>12000 - 邮箱格式错误</li>
 *   <li>12018 - 账号未注册</li>
 *   <li>12005/12006 - 跳转至重置密码页面</li>
 *   <li>其他 - 通用账号错误提示</li>
 * </ul>
 * </p>
 */
public class ForgetEmailPwdResultListener implements ResultCallback {

    public final ForgetEmailPwdAct activity;

    public ForgetEmailPwdResultListener(ForgetEmailPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, Object result) {
        BaseActivity a = activity;
        a.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stops late results from touching a closing activity's dialogs or starting a new
                // screen from it.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.dismissLoadingDialog();
                // Only codes 12005 and 12006 move forward. Every other code ends in an
                // ErrorReporter message, for example 12018 gives account_is_not_registered_hint
                // and 99999 gives account_error.
                if (code == 12000) {
                    ErrorReporter.getInstance().report(
                            R.string.email_format_error, new ErrorReporter.ErrorInfo(code));
                } else if (code == 12018) {
                    ErrorReporter.getInstance().report(
                            R.string.account_is_not_registered_hint, new ErrorReporter.ErrorInfo(code));
                } else if (code == 12005 || code == 12006) {
                    // Passes the account currently typed in emailLayout plus loginFrom, so the
                    // reset page uses the address the user entered.
                    EmailResetPwdAct.start(activity, activity.emailLayout.getAccount(),
                            activity.loginFrom, 1);
                } else {
                    ErrorReporter.getInstance().report(
                            R.string.account_error, new ErrorReporter.ErrorInfo(code));
                }
            }
        });
    }
}
