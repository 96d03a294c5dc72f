/*
 * Connects the phone account/password form to PhoneLoginAct. Validity toggles the bottom button,
 * and a non-zero error code is shown as a string-resource toast. Tapping the country code opens
 * the country picker for a result.
 */
package app.login.callback;

import com.app.user.login.view.activity.PhoneLoginAct;
import com.app.user.login.view.activity.SelectCountryAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import app.ui.toast.ToastUtils;

public class PhoneLoginAccPwdListener implements PhoneAccPwdLayout.PhoneListener {
    public final PhoneLoginAct act;
    public final RegisterBottomButton button;

    public PhoneLoginAccPwdListener(PhoneLoginAct act, RegisterBottomButton button) {
        this.act = act;
        this.button = button;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        button.setEnabled(valid);
    }

    @Override
    public void onCountryCodeClick() {
        // Opens the picker directly, sending no report. Request code 2305 comes back with the
        // result, and act.loginFrom is passed on.
        SelectCountryAct.launchForResult(act, 2305, act.loginFrom);
    }

    @Override
    public void onError(int error) {
        // An error of 0 shows nothing.
        if (error != 0)
            ToastUtils.showResource(act, error, 0);
    }
}
