/*
 * Forwards a result to the chat activity's message handler as message 301. arg1 carries an Integer
 * payload, or -1 when the payload is anything else.
 */
package app.letter.listeners;

import android.os.Message;

import app.api.ResultCallback;
import com.app.letter.view.chat.LetterChatAct;

public class LetterChatMessageCallback implements ResultCallback {
    public final LetterChatAct activity;

    public LetterChatMessageCallback(LetterChatAct letterChatAct) {
        this.activity = letterChatAct;
    }

    @Override
    public void onResult(int retCode, Object data) {
        Message obtainMessage = this.activity.messageHandler.obtainMessage(301);
        // For example, data 7 gives arg1 7, while null or a string gives -1.
        if (data instanceof Integer) {
            obtainMessage.arg1 = ((Integer) data).intValue();
        } else {
            obtainMessage.arg1 = -1;
        }
        this.activity.messageHandler.sendMessage(obtainMessage);
    }
}
