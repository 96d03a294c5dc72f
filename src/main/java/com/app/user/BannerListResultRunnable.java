/*
 * Runs on the callback's Handler thread. It parses the response into session "27" through the
 * repository's shared parseVideoListResult and sends the resulting QueryResult back to the same
 * Handler as message 101.
 */
package com.app.user;

import android.os.Message;

public class BannerListResultRunnable implements Runnable {
    private static final String SESSION_ID = "27";
    public final BannerListResultCallback callback;
    public final Object result;
    public final int resultCode;

    public BannerListResultRunnable(BannerListResultCallback callback,
            Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Without a Handler, neither the parse nor the message happens, so session "27" is left
        // untouched.
        if (callback.handler != null) {
            VideoListDownloader.QueryResult queryResult = callback.repository.parseVideoListResult(SESSION_ID,
                    callback.refresh, result, resultCode, callback.pageIndex);
            Message msg = callback.handler.obtainMessage();
            msg.what = 101;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
