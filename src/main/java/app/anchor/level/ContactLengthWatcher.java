/*
 * Shows a toast with the limit 200 after any change that leaves the contact view's addressEdit at
 * 200 or more characters; nothing is trimmed.
 */
package app.anchor.level;

import android.text.Editable;
import android.text.TextWatcher;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.livesdk.R;
import com.app.user.anchor.level.ApplyContactView;

import app.resources.ResourceProvider;

/**
 * 联系方式输入框，长度达到200个字符时提示
 *
 */
public class ContactLengthWatcher implements TextWatcher {

    public final ApplyContactView contactView;

    public ContactLengthWatcher(ApplyContactView contact) {
        contactView = contact;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The length comes from contactView.addressEdit, not from the Editable argument. For
        // example, 199 characters shows nothing, and 200 shows the toast again after each further
        // change.
        if (contactView.addressEdit.getText().toString().length() >= 200) {
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.bulletin_input_max_len, 200), 0);
        }
    }
}
