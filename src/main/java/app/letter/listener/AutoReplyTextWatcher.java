/*
 * Keeps the auto-reply save button and the character counter in step with the input box. After
 * each edit, the button is enabled only when the activity's enabled flag is set and the input
 * holds text. The counter shows the current length against the activity's maxLength.
 */
package app.letter.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import app.user.callbacks.UiHelper;
import com.app.letter.view.activity.MsgAutoReplySetActivity;

public class AutoReplyTextWatcher implements TextWatcher {
    public final MsgAutoReplySetActivity activity;
    public AutoReplyTextWatcher(MsgAutoReplySetActivity activity) { this.activity = activity; }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
    @Override public void afterTextChanged(Editable s) {
        if (activity.enabled) {
            if (!TextUtils.isEmpty(activity.inputEdit.getText().toString())) {
                activity.saveButton.setEnabled(true);
            } else {
                activity.saveButton.setEnabled(false);
            }
        } else {
            activity.saveButton.setEnabled(false);
        }
        TextView textView = activity.limitText;
        // For 12 characters this builds the prefix "12/". appendIntSetText then receives that
        // prefix together with maxLength and the limit TextView.
        StringBuilder prompt = new StringBuilder().append(s.length()).append("/");
        UiHelper.appendIntSetText(prompt, activity.maxLength, textView);
    }
}
