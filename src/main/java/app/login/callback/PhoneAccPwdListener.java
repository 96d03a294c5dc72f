/*
 * Connects the phone account/password form to PhoneAct. Form validity enables or disables the
 * bottom button. A non-zero error code is shown as a toast from that string resource. Tapping the
 * country code reports the tap and then opens the country picker for a result.
 */
package app.login.callback;

import com.app.user.login.view.activity.PhoneAct;
import com.app.user.login.view.activity.SelectCountryAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import app.ui.toast.ToastUtils;
import loginreport.ParamEncoder;

public class PhoneAccPwdListener implements PhoneAccPwdLayout.PhoneListener {
    public final PhoneAct act;
    public final RegisterBottomButton button;

    public PhoneAccPwdListener(PhoneAct act, RegisterBottomButton button) {
        this.act = act;
        this.button = button;
    }

    @Override
    public void onValidityChanged(boolean valid) {
        button.setEnabled(valid);
    }

    @Override
    public void onCountryCodeClick() {
        // The report is sent before the picker opens; its arguments are passed as they stand.
        ParamEncoder.report(1, 16, 0, "");
        // 2305 is the request code the returned result carries back to act; act.loginFrom is
        // passed on to the picker.
        SelectCountryAct.launchForResult(act, 2305, act.loginFrom);
    }

    @Override
    public void onError(int error) {
        // 0 means no error, so no toast appears.
        if (error != 0)
            ToastUtils.showResource(act, error, 0);
    }
}
