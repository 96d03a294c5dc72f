/*
 * Shows the outcome of sending an activation email on the verify screen. All handling runs in a
 * Runnable posted to activity.mainHandler, so the UI work happens on that handler's thread rather
 * than the caller's. The loading dialog is dismissed first on every path. Then code 1 shows a
 * success toast, code 2 maps the response's "ret" value to an error string, and codes 12009,
 * 12012, 12013 and 12025 each show a fixed error through ErrorReporter.
 */
package app.login.callback;

import app.api.ResultCallback;
import app.letter.listener2.LetterViewUtils;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.login.view.activity.EmailVerifyAct;
import com.europe.live.R;
import app.error.ErrorReporter;

/**
 * 发送激活邮件的回调
 *
 */
public class EmailVerifySendCallback implements ResultCallback {

    public final EmailVerifyAct activity;

    public EmailVerifySendCallback(EmailVerifyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, final Object obj) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissed before any branching, so the dialog closes for every code, including
                // codes that show nothing else.
                activity.dismissLoadingDialog();
                if (code == 1) {
                    activity.showToast(R.string.send_activation_email_success);
                } else if (code == 2) {
                    if(obj != null && obj instanceof GraphRawObject) {
                        // flag stays -1 when "ret" is missing or is neither a String nor an
                        // Integer, and -1 reaches the default case showing
                        // send_activation_email_fail. Example: an Integer ret of 12025 shows
                        // login_error_has_sent.
                        int flag = -1;
                        Object v = ((GraphRawObject) obj).asMap().get("ret");
                        if(v instanceof String) {
                            flag = Integer.parseInt((String) v);
                        } else if(v instanceof Integer) {
                            flag = (int) v;
                        }
                        // Each case passes flag together with its string resource to
                        // LetterViewUtils.showErrorCode, so both the chosen resource and the code
                        // passed along come from the same ret value.
                        switch (flag) {
                            case 11028:// 操作过于频繁
                                LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.login_error_frequent);
                                break;
                            case 50800:     //帐号冻结
                                LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.risk_freeze);
                                break;
                            case 50802:     //频繁操作
                                LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.risk_highfrequency);
                                break;
                            case 50801:     //运营风控错误
                                LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.risk_other);
                                break;
                            case 12025:// 已经发送过邮件
                                LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.login_error_has_sent);
                                break;
                            default:
                                LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.send_activation_email_fail);
                                break;
                        }
                    } else {
                        // A code 2 result without a GraphRawObject has no ret, so the generic
                        // failure string is shown with the outer code, 2, in ErrorInfo.
                        ErrorReporter.getInstance().showError(R.string.send_activation_email_fail, new ErrorReporter.ErrorInfo(code));
                    }
                } else if (code == 12009) {
                    ErrorReporter.getInstance().showError(R.string.login_has_sent_email, new ErrorReporter.ErrorInfo(code));
                } else if (code == 12012) {
                    ErrorReporter.getInstance().showError(R.string.login_error_invalid_link, new ErrorReporter.ErrorInfo(code));
                } else if (code == 12013) {
                    ErrorReporter.getInstance().showError(R.string.login_error_12013, new ErrorReporter.ErrorInfo(code));
                } else if (code == 12025) {
                    // The same 12025 is handled both as a top-level code here and as a ret value
                    // above, and both paths show login_error_has_sent.
                    ErrorReporter.getInstance().showError(R.string.login_error_has_sent, new ErrorReporter.ErrorInfo(code));
                }
            }
        });
    }
}
