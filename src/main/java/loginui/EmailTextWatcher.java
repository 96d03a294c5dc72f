/*
 * On each text change, records whether the layout's email field is blank and refreshes the
 * layout's status. While the field is enabled, the clear button is hidden (GONE, 8) for blank text
 * and shown otherwise.
 */
package loginui;

import android.text.TextUtils;

import app.jsbridge.BannerCommons;

import com.app.user.login.view.ui.EmailAccPwdLayout;

public class EmailTextWatcher extends BannerCommons.TextWatcherAdapter {
    public final EmailAccPwdLayout layout;
    public EmailTextWatcher(EmailAccPwdLayout scopeRecvObj) {
        this.layout = scopeRecvObj;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        layout.emailShown = TextUtils.isEmpty((CharSequence)layout.emailEdit.getText().toString().trim());
        layout.updateEmailStatus();
        if (layout.emailEdit.isEnabled()) {
            EmailAccPwdLayout emailAccPwdLayout = layout;
            int n4 = !emailAccPwdLayout.emailShown ? 0 : 8;
            emailAccPwdLayout.clearButton.setVisibility(n4);
        }
        // Error flags are reset and dispatched only when any were set.
        if (layout.errorFlags != 0) {
            layout.errorFlags = 0;
            layout.dispatchErrors();
        }
    }

}
