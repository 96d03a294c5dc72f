/*
 * Text watcher that ties the send button to the edit field's contents: hidden and disabled when
 * the field is empty, shown and enabled otherwise.
 */
package whisper.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.torrovex.video.chat.whisper.view.WhisperInputMethod;

public class WhisperInputTextWatcher implements TextWatcher {
    public final WhisperInputMethod inputMethod;

    public WhisperInputTextWatcher(WhisperInputMethod whisperInputMethod) {
        inputMethod = whisperInputMethod;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the field's whole current text rather than the changed segment. GONE also frees
        // the button's layout space. Whitespace-only text counts as non-empty and enables sending.
        if (TextUtils.isEmpty(inputMethod.editInput.getText().toString())) {
            inputMethod.sendButton.setEnabled(false);
            inputMethod.sendButton.setVisibility(View.GONE);
            return;
        }
        inputMethod.sendButton.setEnabled(true);
        inputMethod.sendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
