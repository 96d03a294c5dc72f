/*
 * Wraps a VideoUtil command result callback so results reach it unchanged. A null wrapped callback
 * turns each result into a no-op instead of a NullPointerException.
 */
package com.app.util;

/** Passes the result on to the wrapped callback, if there is one. */
public class ForwardingCallback implements VideoUtil.CommandHandler.ResultCallback {
    public final VideoUtil.CommandHandler.ResultCallback callback;

    /**
     * The VideoUtil argument is not kept; only the callback is stored.
     */
    public ForwardingCallback(VideoUtil videoUtil,
                              VideoUtil.CommandHandler.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, Object obj) {
        VideoUtil.CommandHandler.ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(z, obj);
        }
    }
}
