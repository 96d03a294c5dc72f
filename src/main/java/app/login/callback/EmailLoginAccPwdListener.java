/*
 * Connects the email account/password form to EmailLoginAct. A change in form validity enables or
 * disables the bottom button. A non-zero error code is shown as a toast using it as a string
 * resource.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailLoginAct;
import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import app.ui.toast.ToastUtils;

public class EmailLoginAccPwdListener implements EmailAccPwdLayout.EmailListener {
    public final EmailLoginAct act;
    public final RegisterBottomButton button;

    public EmailLoginAccPwdListener(EmailLoginAct act, RegisterBottomButton button) {
        this.act = act;
        this.button = button;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        button.setEnabled(valid);
    }

    @Override
    public void onError(int error) {
        // An error of 0 is skipped, so no toast appears.
        if (error != 0)
            ToastUtils.showResource(act, error, 0);
    }
}
