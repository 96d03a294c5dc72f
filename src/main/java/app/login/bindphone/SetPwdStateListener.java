/*
 * Connects the phone and password layout to SetPwdAct. The next button is enabled exactly when the
 * layout reports valid input, errors appear as short toasts, and country-code taps are ignored.
 */
package app.login.bindphone;

import android.widget.Toast;

import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import app.ui.toast.ToastUtils;

public class SetPwdStateListener implements PhoneAccPwdLayout.PhoneListener {

    public final SetPwdAct activity;

    public SetPwdStateListener(SetPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean validity) {
        activity.nextButton.setEnabled(validity);
    }

    @Override
    public void onError(int errorResourceId) {
        // A resource id of 0 means there is no message, so no toast is shown.
        if (errorResourceId != 0) {
            ToastUtils.showResource(activity, errorResourceId, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCountryCodeClick() {

    }
}
