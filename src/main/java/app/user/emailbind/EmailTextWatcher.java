/*
 * Watches the email field and chooses which input styling to post, using the fragment's fields.
 * errorCount holds the new length and retryCount the previous one. Example: deleting "ab" down to
 * "a" gives 1 against 2, which takes the shrinking branch and clears a pending format error.
 */
package app.user.emailbind;

import app.jsbridge.BannerCommons;

import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindInputemailFrg;

public class EmailTextWatcher extends BannerCommons.TextWatcherAdapter {
    public final EmailBindInputemailFrg fragment;
    public EmailTextWatcher(EmailBindInputemailFrg emailBindInputemailFrg) {
        this.fragment = emailBindInputemailFrg;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.errorCount = s.length();
        // This is the first character typed into an empty field.
        if (fragment.errorCount == 1 && fragment.retryCount == 0) {
            fragment.mBaseHandler.post(new EmailValidStateRunnable(fragment, true));
        } else if (fragment.errorCount == 0) {
            fragment.mBaseHandler.post(new EmailValidStateRunnable(fragment, false));
        } else if (fragment.errorCount < fragment.retryCount) {
            if (fragment.formatError && fragment.listener != null) {
                ((EmailBindActivity.BindStatusListener) fragment.listener).onStatusChanged(EmailBindActivity.BindStatus.E_INPUT_CHANGE);
                EmailBindInputemailFrg.scheduleClear(fragment, true);
                fragment.formatError = false;
            }
        } else {
            fragment.mBaseHandler.post(new EmailValidStateRunnable(fragment, true));
        }
        // Must run after the comparisons, which read the previous length.
        fragment.retryCount = s.length();

    }
}
