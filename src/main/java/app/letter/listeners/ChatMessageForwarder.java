/*
 * Forwards a result to the chat screen's uiHandler as message 107, tagged with a fixed extra
 * value.
 */
package app.letter.listeners;

import android.os.Message;

import com.app.letter.view.chat.LetterChatAct;

import app.api.ResultCallback;

public class ChatMessageForwarder implements ResultCallback {

    public final LetterChatAct activity;
    /**
     * Set once per instance and copied into arg2 of every message, next to the status in arg1 and
     * the payload in obj.
     */
    public final int extra;

    public ChatMessageForwarder(LetterChatAct activity, int extra) {
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onResult(int statusCode, Object payload) {
        Message msg = activity.uiHandler.obtainMessage(107);
        msg.obj = payload;
        msg.arg1 = statusCode;
        msg.arg2 = extra;
        activity.uiHandler.sendMessage(msg);
    }
}
