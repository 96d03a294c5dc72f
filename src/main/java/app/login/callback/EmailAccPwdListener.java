/*
 * Connects the email account/password form to EmailAct. A change in form validity enables or
 * disables the bottom button. A non-zero error is shown as a toast from that string resource.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailAct;
import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import app.ui.toast.ToastUtils;

public class EmailAccPwdListener implements EmailAccPwdLayout.EmailListener {
    public final EmailAct act;
    public final RegisterBottomButton button;

    public EmailAccPwdListener(EmailAct act, RegisterBottomButton button) {
        this.act = act;
        this.button = button;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        button.setEnabled(valid);
    }

    @Override
    public void onError(int error) {
        // 0 means no error, so nothing is shown.
        if (error != 0)
            ToastUtils.showResource(act, error, 0);
    }
}
