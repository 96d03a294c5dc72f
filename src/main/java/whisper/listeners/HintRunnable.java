/*
 * Runnable that, when run, sets the input method's edit field hint to the localized say-something
 * string, read from the shared resource provider at run time.
 */
package whisper.listeners;

import com.app.live.uicommon.R;
import com.torrovex.video.chat.whisper.view.WhisperInputMethod;

import app.resources.ResourceProvider;

public class HintRunnable implements Runnable {
    public final WhisperInputMethod inputMethod;

    public HintRunnable(WhisperInputMethod whisperInputMethod) {
        inputMethod = whisperInputMethod;
    }

    @Override
    public void run() {
        inputMethod.editInput.setHint(ResourceProvider.getInstance().getString(R.string.say_something));
    }
}
