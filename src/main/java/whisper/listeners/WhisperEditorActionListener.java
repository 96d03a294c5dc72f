/*
 * Editor-action listener that keeps no reference to its input method and returns false for every
 * action, so the TextView applies its default action handling.
 */
package whisper.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.torrovex.video.chat.whisper.view.WhisperInputMethod;

public class WhisperEditorActionListener implements TextView.OnEditorActionListener {
    public WhisperEditorActionListener(WhisperInputMethod whisperInputMethod) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return false;
    }
}
