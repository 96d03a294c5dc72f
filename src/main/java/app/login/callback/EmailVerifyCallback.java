/*
 * Handles the email verification result for EmailVerifyAct. On code 1 with an AccountInfo result,
 * it runs on the calling thread: it stores the email, completes login, records new-user state and
 * register time, then routes onward. On code 2 it posts to the activity's main handler to dismiss
 * the loading dialog, report an error and show tip dialog 301/6. Any other code does nothing.
 */
package app.login.callback;

import app.analytics.AnalyticsUtils;
import account.AccountStore;
import app.api.ResultCallback;
import loginreport.ParamEncoder;
import app.error.ErrorReporter;
import app.letter.listener2.LetterViewUtils;
import guide.SessionManager;
import app.startup.LoginRouter;
import app.util2.PrefsStore;

import com.app.live.activity.SplashActivity;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.EmailVerifyAct;
import com.europe.live.R;

/**
 * 邮箱验证页面回调。
 * <p>
 * 执行流程：
 * <ol>
 *   <li>code=1 (SUCCESS)：上报成功状态，通过 {@link PrefsStore#setLastLoginEmail} 记录登录邮箱，
 *       调用 {@link AccountStore#saveAccount} 保存登录用户信息，
 *       通过 {@link SessionManager#markNewUser} 记下新用户，
 *       再通过 {@link SessionManager#saveRegisterTime} 记录注册时间，
 *       上报埋点，最终调用 {@link LoginRouter#handleLoginSuccess} 完成登录后跳转</li>
 *   <li>code=2 (FAIL)：上报登录失败，根据返回错误码区分邮箱未验证与一般错误，
 *       展示错误提示，并弹出通用错误 Tip 对话框（type=301, subType=6）</li>
 * </ol>
 * </p>
 */
public class EmailVerifyCallback implements ResultCallback {

    public final EmailVerifyAct activity;

    public EmailVerifyCallback(EmailVerifyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1) {
            ParamEncoder.reportEmailVerify(0, 1);
            // A result that is not an AccountInfo is dropped silently unless the debug flag is
            // set, in which case the method throws instead.
            if (result instanceof AccountInfo) {
                if (SplashActivity.startTimeMillis != 0.0d) {
                    long j = (long) (System.currentTimeMillis() - SplashActivity.startTimeMillis);
                }
                // Reads activity.email, so that field must already hold the verified address when
                // the callback fires.
                PrefsStore.getInstance(this.activity).setLastLoginEmail(this.activity.email);
                // The account is handed to AccountStore before any session state is written.
                AccountStore.onLoginComplete((AccountInfo) result);
                // The user is marked new and the register time stored before routing, so the next
                // screen sees them.
                SessionManager.getInstance().markNewUser();
                SessionManager.getInstance().saveRegisterTime(System.currentTimeMillis());
                AnalyticsUtils.mapPlatformCode(108);
                long j2 = (long) (System.currentTimeMillis() - this.activity.timestamp);
                // Routing is the last step, and the next screen is chosen from activity.loginFrom.
                LoginRouter.handleLoginSuccess(this.activity, this.activity.loginFrom);
            } else if (app.jsbridge.AppHelper.sDebugEnabled) {
                throw new IllegalArgumentException(" objParam is not AccountInfo");
            }
        } else if (code == 2) {
            ParamEncoder.reportEmailVerify(0, 2);
            // The failure branch touches dialogs, so it is posted to mainHandler. The success
            // branch is not posted and runs on whatever thread delivers the result.
            this.activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.dismissLoadingDialog();
                    // Only a GraphRawObject carries a server ret. Null or any other type goes to
                    // the generic report that carries the callback code.
                    if (result != null && (result instanceof GraphRawObject)) {
                        int ret = ((GraphRawObject) result).getRet();
                        // A ret of 4051 selects email_not_verified. Any other ret, for example
                        // 500, gets login_server_error.
                        if (ret == 4051) {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.email_not_verified);
                        } else {
                            LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_server_error);
                        }
                        long j = (long) (System.currentTimeMillis() - activity.timestamp);
                    } else {
                        long j = (long) (System.currentTimeMillis() - activity.timestamp);
                        // ErrorInfo wraps the callback code here, which is 2 on this branch, not a
                        // server ret.
                        ErrorReporter.getInstance().report(R.string.login_server_error, new ErrorReporter.ErrorInfo(code));
                    }
                    // Runs after either reporting branch, so every failure ends with the same tip
                    // dialog.
                    activity.showTipDialog(301, 6);
                }
            });
        }
    }
}
