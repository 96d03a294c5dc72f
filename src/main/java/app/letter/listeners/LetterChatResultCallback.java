/*
 * Marks the chat adapter as having a pending change when result 1 arrives; other results change
 * nothing.
 */
package app.letter.listeners;

import app.api.ResultCallback;
import com.app.letter.view.chat.LetterChatAct;

public class LetterChatResultCallback implements ResultCallback {
    public final LetterChatAct activity;

    public LetterChatResultCallback(LetterChatAct letterChatAct) {
        this.activity = letterChatAct;
    }

    @Override
    public void onResult(int result, Object obj) {
        if (result == 1) {
            this.activity.chatAdapter.hasPendingChange = true;
        }
    }
}
