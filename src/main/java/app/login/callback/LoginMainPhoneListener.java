/*
 * Phone input callbacks for LoginMainAct. Validity toggles the next button and swaps the input
 * layout background. A country-code tap reports an event and opens SelectCountryAct for a result.
 * Input errors are ignored.
 */
package app.login.callback;

import loginreport.ParamEncoder;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.login.view.activity.SelectCountryAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.europe.live.R;

/**
 * 登录主页（LoginMainAct）的手机号输入回调。
 * <p>
 * 实现 PhoneAccPwdLayout.PhoneListener 接口，处理以下场景：
 * <ul>
 *   <li>onValidityChanged：更新下一步按钮与登录框的启用/禁用 UI</li>
 *   <li>onCountryCodeClick：点击区号选择时埋点上报，跳转到国家代码选择页</li>
 * </ul>
 * </p>
 */
public class LoginMainPhoneListener implements PhoneAccPwdLayout.PhoneListener {

    public final LoginMainAct activity;

    public LoginMainPhoneListener(LoginMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        // nextButton is used without a null check, unlike phoneAccountPasswordLayout below.
        activity.nextButton.setEnabled(valid);
        if (activity.phoneAccountPasswordLayout != null) {
            // Valid input shows sms_login_button_bg, invalid input shows login_main_uninput.
            activity.phoneAccountPasswordLayout.setBackgroundResource(valid ? R.drawable.sms_login_button_bg : R.drawable.login_main_uninput);
        }
    }

    @Override
    public void onCountryCodeClick() {
        ParamEncoder.report(1, 16, 0, "");
        // Uses the same request code 2305 as the forgot-password phone page, so the country result
        // arrives under that code.
        SelectCountryAct.launchForResult(activity, 2305, activity.loginFrom);
    }

    @Override
    public void onError(int errorCode) {
        // 不处理输入错误
    }
}
