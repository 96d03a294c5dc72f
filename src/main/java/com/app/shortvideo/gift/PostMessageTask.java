/*
 * Builds the Message for a MessageCallback reply, with what taken from the callback, obj the reply
 * data and arg1 the result type, which the rank handlers test for 1, and sends it to
 * messageHandler.
 */
package com.app.shortvideo.gift;

import android.os.Message;

public class PostMessageTask implements Runnable {
    public final MessageCallback callback;
    public final Object obj;
    public final int arg;

    public PostMessageTask(MessageCallback callback, Object obj, int arg) {
        this.callback = callback;
        this.obj = obj;
        this.arg = arg;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = callback.what;
        msg.obj = obj;
        msg.arg1 = arg;
        callback.manager.messageHandler.sendMessage(msg);
    }
}
