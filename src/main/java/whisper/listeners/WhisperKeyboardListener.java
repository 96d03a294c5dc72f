/*
 * Keyboard visibility listener that ignores show events and, on hide, changes the input method's
 * state from 0 to -1.
 */
package whisper.listeners;

import com.app.view.KeyboardVisibilityHelper;
import com.torrovex.video.chat.whisper.view.WhisperInputMethod;

public class WhisperKeyboardListener implements KeyboardVisibilityHelper.KeyboardListener {

    public final WhisperInputMethod inputMethod;

    public WhisperKeyboardListener(WhisperInputMethod whisperInputMethod) {
        inputMethod = whisperInputMethod;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        WhisperInputMethod method = inputMethod;
        // Only state 0 is changed to -1 when the keyboard hides; every other state value is left
        // unchanged.
        if (method.state == 0) {
            method.state = -1;
        }
    }
}
