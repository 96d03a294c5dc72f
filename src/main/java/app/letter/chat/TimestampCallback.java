/*
 * On status 1, stores the Long in obj as the owner's mSendMsgInterval and records the current time
 * as mSendLastMsgTime; any other code changes nothing.
 */
package app.letter.chat;

import app.api.ResultCallback;

public class TimestampCallback implements ResultCallback {
    public final LetterDispatcher owner;

    public TimestampCallback(LetterDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, Object obj) {
        if (code == 1) {
            this.owner.mSendMsgInterval = (Long)obj;
            this.owner.mSendLastMsgTime = System.currentTimeMillis();
        }

    }
}
