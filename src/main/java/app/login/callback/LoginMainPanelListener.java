/*
 * Visitor login dialog listener for LoginMainAct. It only keeps the activity it was built with and
 * adds no behaviour of its own.
 */
package app.login.callback;

import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.login.view.ui.VisitorLoginDialog;

/**
 * 登录主页游客登录弹窗监听器，持有 LoginMainAct
 */
public class LoginMainPanelListener implements VisitorLoginDialog.VisitorLoginListener {

    public final LoginMainAct activity;

    public LoginMainPanelListener(LoginMainAct activity) {
        this.activity = activity;
    }

}
