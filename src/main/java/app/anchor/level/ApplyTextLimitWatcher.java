/*
 * Warns the user with a toast once the watched EditText holds 1000 or more characters; the text
 * itself is never trimmed.
 */
package app.anchor.level;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.user.anchor.level.AnchorApplyAct;
import com.europe.live.R;

import app.resources.ResourceProvider;

/**
 * 申请信息编辑框文字监听器
 *
 */
public class ApplyTextLimitWatcher implements TextWatcher {

    public final AnchorApplyAct activity;

    public final EditText editText;

    public ApplyTextLimitWatcher(AnchorApplyAct act, EditText edit) {
        activity = act;
        editText = edit;
    }

    /**
     * Only afterTextChanged acts, so this hook and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads editText rather than the Editable argument. At 999 characters nothing happens, and
        // at 1000 or more the toast repeats on every change, including a deletion that leaves at
        // least 1000.
        if (editText.getText().toString().length() >= 1000) {
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.bulletin_input_max_len, 1000), 0);
        }
    }
}
