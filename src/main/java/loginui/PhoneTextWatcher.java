/*
 * On each text change, sets phoneVisible to whether the layout's phone input is blank and calls
 * updateValidity. While the input is enabled, the clear button is hidden (GONE, 8) for blank text
 * and shown otherwise.
 */
package loginui;

import android.text.TextUtils;

import app.jsbridge.BannerCommons;

import com.app.user.login.view.ui.PhoneAccPwdLayout;

public class PhoneTextWatcher extends BannerCommons.TextWatcherAdapter {
    public final PhoneAccPwdLayout layout;

    public PhoneTextWatcher(PhoneAccPwdLayout scopeRecvObj) {
        super();
        this.layout = scopeRecvObj;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        layout.phoneVisible = TextUtils.isEmpty(this.layout.phoneInput.getText().toString().trim());
        layout.updateValidity();
        if (layout.phoneInput.isEnabled()) {
            PhoneAccPwdLayout phoneAccPwdLayout = layout;
            int n4 = phoneAccPwdLayout.phoneVisible ? 8 : 0;
            phoneAccPwdLayout.clearButton.setVisibility(n4);
        }
        // Error flags are reset and reportError is called only when any were set.
        if (layout.errorFlags != 0) {
            layout.errorFlags = 0;
            layout.reportError();
        }
    }
}
