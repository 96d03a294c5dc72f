/*
 * Parses a live game video list response into session "42" on the Handler's thread through the
 * repository's parseVideoListResult. It then sends the QueryResult to the same Handler as message
 * 106.
 */
package com.app.user;

import android.os.Message;

public class FeedResultRunnable implements Runnable {
    private static final String SESSION_ID = "42";
    public final FeedResultCallback callback;
    public final Object result;
    public final int resultCode;

    public FeedResultRunnable(FeedResultCallback callback, Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            // The refresh flag and page index are the values captured when the request was issued,
            // not values read at delivery time.
            VideoListDownloader.QueryResult queryResult =
                    callback.repository.parseVideoListResult(SESSION_ID, callback.refresh
                            , result, resultCode, callback.pageIndex);
            Message msg = callback.handler.obtainMessage();
            msg.what = 106;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
