/*
 * Enables verification when the code field holds exactly six characters and applies the error
 * state while it holds fewer.
 */
package app.user.emailbind;

import app.jsbridge.BannerCommons;

import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;

public class VerifyCodeTextWatcher extends BannerCommons.TextWatcherAdapter {
    public final EmailBindVerifiCodeFrg fragment;
    public VerifyCodeTextWatcher(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg) {
        fragment = emailBindVerifiCodeFrg;
    }
    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count) {
        int length = s.length();
        // Each edit that leaves fewer than six characters, including an empty field, applies the
        // error routine again.
        if (length < 6) {
            EmailBindVerifiCodeFrg.postVerifyError(fragment);
        } else if (length == 6) {
            fragment.mBaseHandler.post(new VerifyCodeCompleteRunnable(fragment));
        }
    }
}
