/*
 * Carries the email registration activity for the layout's password-toggle callback; the class
 * declares no methods of its own.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailRegisterAct;
import com.app.user.login.view.ui.EmailAccPwdLayout;

/**
 * 邮箱注册页面的回调
 *
 */
public class EmailRegisterCallback implements EmailAccPwdLayout.OnTogglePwdListener {

    public final EmailRegisterAct activity;

    public EmailRegisterCallback(EmailRegisterAct activity) {
        this.activity = activity;
    }

}
