/*
 * Connects the phone input of ForgetPhonePwdAct to its next button, toasts and the country picker.
 * Validity toggles the button, non-zero errors are toasted, and a tap on the country code opens
 * SelectCountryAct for a result.
 */
package app.login.callback;

import app.ui.toast.ToastUtils;
import com.app.user.login.view.activity.ForgetPhonePwdAct;
import com.app.user.login.view.activity.SelectCountryAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;

/**
 * 手机忘记密码页面手机号输入监听器
 * <p>
 * 处理手机号输入验证结果回调：
 * <ul>
 *   <li>onValidityChanged - 输入合法性变化，更新下一步按钮可用状态</li>
 *   <li>onError - 输入错误时显示 Toast 提示（errorCode=0 不提示）</li>
 *   <li>onCountryCodeClick - 点击区号选择器，跳转选择国家页面</li>
 * </ul>
 * </p>
 */
public class ForgetPhonePwdInputListener implements PhoneAccPwdLayout.PhoneListener {

    public final ForgetPhonePwdAct activity;
    public final RegisterBottomButton button;

    public ForgetPhonePwdInputListener(ForgetPhonePwdAct activity, RegisterBottomButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        // The button mirrors the layout's validity with no further checks.
        button.setEnabled(valid);
    }

    @Override
    public void onCountryCodeClick() {
        // Request code 2305 is what the activity's result handling must match to receive the
        // chosen country. loginFrom is passed through.
        SelectCountryAct.launchForResult(activity, 2305, activity.loginFrom);
    }

    @Override
    public void onError(int errorCode) {
        // Error code 0 is treated as no error and shows nothing.
        if (errorCode != 0) {
            ToastUtils.showResource(activity, errorCode, 0);
        }
    }
}
