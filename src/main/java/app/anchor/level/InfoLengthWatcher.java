/*
 * Shows a toast with the limit 30 after any change that leaves the info view's nameEdit at 30 or
 * more characters; the text is left untouched.
 */
package app.anchor.level;

import android.text.Editable;
import android.text.TextWatcher;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.livesdk.R;
import com.app.user.anchor.level.ApplyInfoView;

import app.resources.ResourceProvider;

/**
 * 个人信息输入框，长度达到30个字符时提示
 *
 */
public class InfoLengthWatcher implements TextWatcher {

    public final ApplyInfoView infoView;

    public InfoLengthWatcher(ApplyInfoView info) {
        infoView = info;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Measures infoView.nameEdit, whatever field fired the event. For example, 29 characters
        // is silent, and 30 or more repeats the toast on each change.
        if (infoView.nameEdit.getText().toString().length() >= 30) {
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.bulletin_input_max_len, 30), 0);
        }
    }
}
