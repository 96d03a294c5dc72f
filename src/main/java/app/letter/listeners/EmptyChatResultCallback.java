/*
 * Accepts a result and discards it; the adapter passed in is not kept.
 */
package app.letter.listeners;

import app.api.ResultCallback;
import com.app.letter.view.chat.LetterChatAdapter;

public class EmptyChatResultCallback implements ResultCallback {
    public EmptyChatResultCallback(LetterChatAdapter letterChatAdapter) {
    }

    @Override
    public void onResult(int result, Object obj) {
    }
}
