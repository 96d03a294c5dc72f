/*
 * On each text change it is attached to, checks whether the layout's password field is blank and
 * refreshes the layout's status. It hides the password toggle (INVISIBLE, 4) when the field is
 * blank and shows it (VISIBLE, 0) otherwise.
 */
package loginui;

import android.text.TextUtils;

import app.jsbridge.BannerCommons;

import com.app.user.login.view.ui.EmailAccPwdLayout;

public class EmailHintWatcher extends BannerCommons.TextWatcherAdapter {
    public final EmailAccPwdLayout layout;
    public EmailHintWatcher(EmailAccPwdLayout scopeRecvObj) {
        this.layout = scopeRecvObj;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        layout.passwordShown = TextUtils.isEmpty((CharSequence)layout.passwordEdit.getText().toString().trim());
        layout.updateEmailStatus();
        EmailAccPwdLayout emailAccPwdLayout = layout;
        int n4 = emailAccPwdLayout.passwordShown ? 4 : 0;
        emailAccPwdLayout.passwordToggle.setVisibility(n4);
        // dispatchErrors is called only when flags were set, not on every keystroke.
        if (layout.errorFlags != 0) {
            layout.errorFlags = 0;
            layout.dispatchErrors();
        }
    }

}
