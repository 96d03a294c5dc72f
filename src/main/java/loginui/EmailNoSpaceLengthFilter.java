/*
 * Input filter for the email field that rejects any insertion containing a space and otherwise
 * applies the usual maximum length n; the layout argument is not used.
 */
package loginui;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.app.user.login.view.ui.EmailAccPwdLayout;

public class EmailNoSpaceLengthFilter extends InputFilter.LengthFilter {
    public EmailNoSpaceLengthFilter(EmailAccPwdLayout blocker, int n) {
        super(n);
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int n, int n2, Spanned spanned, int n3, int n4) {
        if (!TextUtils.isEmpty((CharSequence)charSequence)) {
            // Input containing a space is rejected as a whole
            for (int index = n; index < n2; index++) {
                if (" ".charAt(0) == charSequence.charAt(index)) {
                    return "";
                }
            }
        }
        // Space-free input, and deletions with an empty source, go to LengthFilter, which cuts
        // them to fit the remaining room.
        return super.filter(charSequence, n, n2, spanned, n3, n4);
    }
}
