package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.letter.view.chat.LiveMeLetterInputPanel;

/**
 * Keeps the letter input panel's text within its maximum length (when one is set), also for text
 * that reaches the field past the length filter; the cursor stays at the end.
 */
public class MaxLengthTextWatcher implements TextWatcher {

    public final LiveMeLetterInputPanel panel;

    public MaxLengthTextWatcher(LiveMeLetterInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int max = panel.maxLength;
        if (max > 0 && s != null && s.length() > max) {
            s.delete(max, s.length());
        }
    }
}
