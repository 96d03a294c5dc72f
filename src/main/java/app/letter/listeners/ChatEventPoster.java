/*
 * Relays a result callback to the chat screen's uiHandler as message 103.
 */
package app.letter.listeners;

import android.os.Message;

import com.app.letter.view.chat.LetterChatAct;

import app.api.ResultCallback;

public class ChatEventPoster implements ResultCallback {

    public final LetterChatAct activity;

    public ChatEventPoster(LetterChatAct activity) {
        this.activity = activity;
    }

    /**
     * Two hops: a runnable is posted first, and only when it runs on the handler's thread is
     * message 103 built and sent, with the status in arg1 and the payload in obj.
     */
    @Override
    public void onResult(final int status, final Object payload) {
        activity.uiHandler.post(new Runnable() {

            public void run() {
                Message message = activity.uiHandler.obtainMessage(103);
                message.obj = payload;
                message.arg1 = status;
                activity.uiHandler.sendMessage(message);
            }
        });
    }
}
