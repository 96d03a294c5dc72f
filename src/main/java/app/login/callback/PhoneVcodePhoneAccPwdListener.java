/*
 * Handles events from the phone number layout on the code screen. Tapping the country code opens
 * SelectCountryAct for a result with request code 2305 and activity.loginFrom. Nonzero error
 * resources are shown as toasts, and validity changes are ignored.
 */
package app.login.callback;

import app.ui.toast.ToastUtils;
import com.app.user.login.view.activity.PhoneVcodeAct;
import com.app.user.login.view.activity.SelectCountryAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;

/**
 * 手机号通用回调
 *
 */
public class PhoneVcodePhoneAccPwdListener implements PhoneAccPwdLayout.PhoneListener {

    public final PhoneVcodeAct activity;

    public PhoneVcodePhoneAccPwdListener(PhoneVcodeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean isValid) {

    }

    @Override
    public void onCountryCodeClick() {
        SelectCountryAct.launchForResult(activity, 2305, activity.loginFrom);
    }

    @Override
    public void onError(int resId) {
        // A resource id of 0 is skipped, so only a nonzero id produces a toast.
        if(resId != 0) {
            ToastUtils.showResource(activity, resId, 0);
        }
    }
}
