/*
 * Turns the result of the password-reset email request into messages for the reset activity, or
 * into risk-control error displays. Code 1 and four server codes each send one fixed message id to
 * activity.mainHandler. Code 2 reads the response's "ret" field to pick either a risk message or
 * message 101. Any other code produces no action.
 */
package app.login.callback;

import app.api.ResultCallback;
import app.letter.listener2.LetterViewUtils;
import com.app.sdk.loginsdkjar.model.GraphRawObject;
import com.app.user.login.view.activity.EmailResetPwdAct;
import com.europe.live.R;
import app.error.ErrorReporter;

/**
 * 发送重置密码请求后的回调
 *
 */
public class EmailResetPwdSendCallback implements ResultCallback {

    public final EmailResetPwdAct activity;

    public EmailResetPwdSendCallback(EmailResetPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object obj) {
        if(code == 1) { // 成功
            activity.mainHandler.sendEmptyMessage(102);
        } else if(code == 2) {
            // flag stays -1 when obj is not a GraphRawObject, or when "ret" is neither a String
            // nor an Integer; -1 then falls to the default branch. Example: a String ret of
            // "50802" parses to 50802 and shows risk_highfrequency.
            int flag = -1;
            if(obj != null && obj instanceof GraphRawObject) {
                Object v = ((GraphRawObject) obj).asMap().get("ret");
                if(v instanceof String) {
                    flag = Integer.parseInt((String) v);
                } else if(v instanceof Integer) {
                    flag = (int) v;
                }
            }
            // Only the three risk codes show an error directly. Every other flag, including -1,
            // sends message 101 for the activity to handle.
            switch (flag) {
                case 50800:
                    LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.risk_freeze);
                    break;
                case 50802:
                    LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.risk_highfrequency);
                    break;
                case 50801:
                    LetterViewUtils.showErrorCode(flag, ErrorReporter.getInstance(), R.string.risk_other);
                    break;
                default:
                    activity.mainHandler.sendEmptyMessage(101);
                    break;
            }
        } else if(code == 12009) {
            activity.mainHandler.sendEmptyMessage(103);
        } else if(code == 12012) {
            activity.mainHandler.sendEmptyMessage(107);
        } else if(code == 12013) {
            activity.mainHandler.sendEmptyMessage(108);
        } else if(code == 12025) {
            activity.mainHandler.sendEmptyMessage(109);
        }
    }
}
