/*
 * Receives the login result for LoginMainAct. Code 1 is forwarded as message 150 to the activity's
 * main handler with the result attached, so that handler owns the success path. Code 2 posts a
 * runnable that dismisses the loading dialog, maps the server ret to a message, and shows tip
 * dialog 100 with a subtype taken from the login type of the AccountInfo given at construction.
 * Any other code does nothing.
 */
package app.login.callback;

import android.os.Message;

import app.api.ResultCallback;
import app.error.ErrorReporter;
import app.letter.listener2.LetterViewUtils;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.support.CustomerServiceHelper;
import com.europe.live.R;

/**
 * 登录主页登录结果回调。
 * <p>
 * 处理异步登录结果：
 * <ul>
 *   <li>code=1 (SUCCESS)：向主线程 Handler 发送消息 150，携带登录结果</li>
 *   <li>code=2 (FAIL)：主线程回调处理错误码，按错误类型展示对应提示文案，
 *       最后弹出通用错误 Tip 对话框（type=100）</li>
 * </ul>
 * </p>
 */
public class LoginMainResultListener implements ResultCallback {

    public final LoginMainAct activity;
    /**
     * The account being logged in. Only its loginType.code is read, on code 2, so it must be
     * non-null with a loginType for failures.
     */
    public final AccountInfo info;

    public LoginMainResultListener(LoginMainAct activity, AccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1) {
            long j = (long) (System.currentTimeMillis() - activity.timestamp);
            // Message.obtain targets mainHandler, so sendToTarget delivers what=150 with the
            // unchecked result object as obj.
            Message message = Message.obtain(activity.mainHandler, 150, result);
            if (message != null) {
                message.sendToTarget();
            }
        } else if (code == 2) {
            // Posted so the dialog and error UI run on the main thread whatever thread delivers
            // the callback.
            activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Closes the loading dialog before any error message or tip dialog appears.
                    activity.dismissLoadingDialog();
                    // Only a GraphRawObject gives a server ret. Null or any other type takes the
                    // generic login_error report that carries the callback code.
                    if (result != null && (result instanceof GraphRawObject)) {
                        int ret = ((GraphRawObject) result).getRet();
                        // Each ret picks one string. For example, ret 12024 shows
                        // login_error_wrong_un_or_pwd, and an unlisted ret such as 12001 falls to
                        // login_error. Both 12002 and 12102 share verification_code_error.
                        switch (ret) {
                            case 12000:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.email_format_error);
                                break;
                            case 12008:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_invalid_user);
                                break;
                            case 12015:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.verify_identifying_code_error);
                                break;
                            case 12045:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.device_register_limited);
                                break;
                            case 12048:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.risk_highfrequency);
                                break;
                            case 12062:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_login_limit_reached);
                                break;
                            case 12102:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.verification_code_error);
                                break;
                            case 40051:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_email_not_verified);
                                break;
                            case 12024:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_wrong_un_or_pwd);
                                break;
                            case 12025:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_has_sent);
                                break;
                            case 12057:
                            // 12057 falls through to here, so both codes show
                            // royal_live_cannot_regist_tip.
                            case 12058:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.royal_live_cannot_regist_tip);
                                break;
                            case 12002:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.verification_code_error);
                                break;
                            case 12003:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_psd_format_error);
                                break;
                            case 12004:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.phone_login_pwd_error_tip);
                                break;
                            case 12018:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.account_is_not_registered_hint);
                                break;
                            case 12019:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_not_support_email);
                                break;
                            case 12020:
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error_email_not_active);
                                break;
                            default:
                                // Unlisted codes still pass their own ret to requestWithBuilder,
                                // so the report keeps the real server value.
                                LetterViewUtils.requestWithBuilder(ret, ErrorReporter.getInstance(), R.string.login_error);
                                break;
                        }
                        long j = (long) (System.currentTimeMillis() - activity.timestamp);
                    } else {
                        long j = (long) (System.currentTimeMillis() - activity.timestamp);
                        // ErrorInfo is built from the callback code, which is always 2 on this
                        // path, not from a server ret.
                        ErrorReporter.getInstance().report(
                                R.string.login_error, new ErrorReporter.ErrorInfo(code));
                    }
                    // Runs after either branch. Type 100 is fixed, and the subtype comes from
                    // CustomerServiceHelper.mapCodeToType applied to info.loginType.code.
                    activity.showTipDialog(100, CustomerServiceHelper.mapCodeToType(info.loginType.code));
                }
            });
        }
    }
}
