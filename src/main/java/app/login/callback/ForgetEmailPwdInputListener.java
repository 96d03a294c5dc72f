/*
 * Connects the email input of ForgetEmailPwdAct to its next button and toasts. Validity changes
 * toggle the button, and a non-zero error code is shown as a string resource toast.
 */
package app.login.callback;

import app.ui.toast.ToastUtils;
import com.app.user.login.view.activity.ForgetEmailPwdAct;
import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;

/**
 * 邮箱忘记密码页面邮箱输入监听器
 * <p>
 * 处理邮箱输入验证结果回调：
 * <ul>
 *   <li>onValidityChanged - 输入合法性变化，更新下一步按钮可用状态</li>
 *   <li>onError - 输入错误时显示 Toast 提示（errorCode=0 不提示）</li>
 * </ul>
 * </p>
 */
public class ForgetEmailPwdInputListener implements EmailAccPwdLayout.EmailListener {

    public final ForgetEmailPwdAct activity;
    public final RegisterBottomButton button;

    public ForgetEmailPwdInputListener(ForgetEmailPwdAct activity, RegisterBottomButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        // The button follows the layout's validity state directly, with no extra checks.
        button.setEnabled(valid);
    }

    @Override
    public void onError(int errorCode) {
        // An errorCode of 0 means no message, so no toast is shown for it.
        if (errorCode != 0) {
            ToastUtils.showResource(activity, errorCode, 0);
        }
    }
}
