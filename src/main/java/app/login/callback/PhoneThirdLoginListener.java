/*
 * Handles third-party login buttons on PhoneAct. Each provider button starts a login with its own
 * type code and then sends two reports, while a title click only sends one report.
 */
package app.login.callback;

import loginreport.ParamEncoder;
import com.app.user.login.view.activity.PhoneAct;
import com.app.user.login.view.ui.ThirdLoginLayout;

/**
 * 手机登录页面第三方登录监听器
 * <p>
 * 处理第三方登录按钮点击事件：
 * <ul>
 *   <li>onFacebookLogin - 以类型 101 发起登录，上报点击埋点</li>
 *   <li>onIgLogin - 以类型 102 发起登录，上报点击埋点</li>
 *   <li>onTwitterLogin - 以类型 103 发起登录，上报点击埋点</li>
 *   <li>onTitleClicked - 仅上报埋点</li>
 * </ul>
 * </p>
 */
public class PhoneThirdLoginListener implements ThirdLoginLayout.ThirdLoginListener {

    public final PhoneAct activity;

    public PhoneThirdLoginListener(PhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClicked() {
        // Only reports, without starting any login.
        ParamEncoder.report(1, 7, 0, "");
    }

    @Override
    public void onTwitterLogin() {
        // Login starts before reporting. Each provider pairs its startLogin type with one report
        // number: 103 with 15 here, 102 with 13, and 101 with 14.
        activity.startLogin(103, false);
        ParamEncoder.reportLoginClick(15, 1);
        ParamEncoder.report(1, 15, 0, "");
    }

    @Override
    public void onIgLogin() {
        activity.startLogin(102, false);
        ParamEncoder.reportLoginClick(13, 1);
        ParamEncoder.report(1, 13, 0, "");
    }

    @Override
    public void onFacebookLogin() {
        // The report number 14 is used for both reportLoginClick and report, matching the other
        // providers' pattern.
        activity.startLogin(101, false);
        ParamEncoder.reportLoginClick(14, 1);
        ParamEncoder.report(1, 14, 0, "");
    }
}
