/*
 * Enables the dialog's login button only while the watched text is non-empty. The background is
 * bg_follow_guide_new when the text is empty and bg_unfollow_guide_new otherwise.
 */
package loginui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.user.login.view.ui.VisitorLoginDialog;
import com.europe.live.R;

public class RegisterButtonWatcher implements TextWatcher {
    public final VisitorLoginDialog form;

    public RegisterButtonWatcher(VisitorLoginDialog form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The editable is not trimmed, so whitespace counts as text and a single space enables the
        // button.
        form.loginButton.setBackgroundResource(TextUtils.isEmpty(editable) ? R.drawable.bg_follow_guide_new : R.drawable.bg_unfollow_guide_new);
        form.loginButton.setEnabled(!TextUtils.isEmpty(editable));
    }
}
