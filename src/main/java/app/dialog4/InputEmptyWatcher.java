/*
 * Enables the private-live password dialog's OK view only while the watched text is non-empty. The
 * check runs again after every edit.
 */
package app.dialog4;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.live.activity.dialog.PrivateLivePasswordDialog;

public class InputEmptyWatcher implements TextWatcher {

    public final PrivateLivePasswordDialog dialog;

    public InputEmptyWatcher(PrivateLivePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty, so clearing the field disables OK, and typing a single
        // character enables it.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            this.dialog.okView.setEnabled(false);
        } else {
            this.dialog.okView.setEnabled(true);
        }
    }
}
