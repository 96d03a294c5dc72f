/*
 * Listener for the phone input layout on the bind-phone screen. It enables the get-code button as
 * the input becomes valid, opens country selection and shows error toasts.
 */
package app.login.bindphone;

import com.app.live.utils.CommonsSDK;
import com.app.user.login.view.activity.SelectCountryAct;
import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;

import app.ui.toast.ToastUtils;

public class PhoneCountryPickListener implements PhoneAccPwdLayout.PhoneListener {
    public final BindPhoneAct activity;

    public PhoneCountryPickListener(final BindPhoneAct bindPhoneAct) {
    super();
        this.activity = bindPhoneAct;
    }

    @Override
    public void onValidityChanged(final boolean validity) {
	                this.activity.getCodeView.setEnabled(validity);
	            }

    @Override
    public void onCountryCodeClick() {
	                // Debounce: SelectCountryAct opens with request code 2305 only when the last
	                // recorded tap is outside CommonsSDK's threshold. The timestamp is refreshed
	                // only on an actual launch, so ignored taps don't extend the wait.
	                if (!CommonsSDK.isWithinThreshold(this.activity.timestamp)) {
	                    this.activity.timestamp = System.currentTimeMillis();
	                    SelectCountryAct.launchForResult(this.activity, 2305, this.activity.loginParamType);
	                }
	            }

    @Override
    public void onError(final int resId) {
// A resId of 0 carries no message, so nothing is shown.
if (resId != 0) {
                ToastUtils.showResource(this.activity, resId, 0);
            }
    }
    

}
