/*
 * Runnable that delivers one stored send result to the input method's result listener, calling the
 * success or failure method according to the captured flag.
 */
package whisper.listeners;

import com.app.letter.view.chat.LetterChatPresenter;
import com.torrovex.video.chat.whisper.view.WhisperInputMethod;

public class WhisperDeliverRunnable implements Runnable {

    public final WhisperInputMethod inputMethod;
    public final boolean isSuccess;
    public final int code;
    public final Object payload;

    public WhisperDeliverRunnable(WhisperInputMethod inputMethod1, boolean isSuc, Object obj, int errorCode) {
        inputMethod = inputMethod1;
        isSuccess = isSuc;
        payload = obj;
        code = errorCode;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is built, so a listener cleared
        // in between causes the result to be dropped silently.
        LetterChatPresenter.ResultListener target = inputMethod.chatTarget;
        if (target != null) {
            if (isSuccess) {
                target.onSuccess2(payload);
            } else {
                // The failure call receives the same payload together with the captured error
                // code.
                target.onFailure(payload, code);
            }
        }
    }
}
