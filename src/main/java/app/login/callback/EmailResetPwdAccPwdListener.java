/*
 * Connects the reset-password screen's account and password input layout to its bottom button and
 * to toasts. The layout reports input validity and error resources, and this listener passes
 * validity straight to the button's enabled state.
 */
package app.login.callback;

import app.ui.toast.ToastUtils;
import com.app.user.login.view.activity.EmailResetPwdAct;
import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;

/**
 * 邮箱重置密码账号密码输入框的回调
 *
 */
public class EmailResetPwdAccPwdListener implements EmailAccPwdLayout.EmailListener {

    public final EmailResetPwdAct activity;
    public final RegisterBottomButton button;

    public EmailResetPwdAccPwdListener(EmailResetPwdAct activity, RegisterBottomButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        button.setEnabled(isValid);
    }

    @Override
    public void onError(int resId) {
        // A resource id of 0 is skipped, so only a nonzero id produces a toast, shown with
        // duration argument 0.
        if(resId != 0) {
            ToastUtils.showResource(activity, resId, 0);
        }
    }
}
