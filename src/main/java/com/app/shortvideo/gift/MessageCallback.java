/*
 * Routes an HTTP reply into ShortGiftWorkManager.messageHandler under a fixed message code by
 * posting a PostMessageTask to mainHandler.
 */
package com.app.shortvideo.gift;

import app.callback.HttpCallback;

public class MessageCallback implements HttpCallback {
    public final ShortGiftWorkManager manager;
    public final int what;

    public MessageCallback(ShortGiftWorkManager manager, int what) {
        this.manager = manager;
        this.what = what;
    }

    @Override
    public void onResult(final int arg, final Object obj) {
        if (manager.mainHandler != null) {
            manager.mainHandler.post(new PostMessageTask(this, obj, arg));
        }
    }
}
