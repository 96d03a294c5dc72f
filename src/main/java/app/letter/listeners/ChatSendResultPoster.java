/*
 * Passes a result straight to the chat screen's uiHandler as message 106, with the status in arg1
 * and the data in obj and no extra post.
 */
package app.letter.listeners;

import android.os.Message;

import com.app.letter.view.chat.LetterChatAct;

import app.api.ResultCallback;

public class ChatSendResultPoster implements ResultCallback {

    public final LetterChatAct activity;

    public ChatSendResultPoster(LetterChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result, Object data) {
        Message message = activity.uiHandler.obtainMessage(106);
        message.obj = data;
        message.arg1 = result;
        activity.uiHandler.sendMessage(message);
    }
}
