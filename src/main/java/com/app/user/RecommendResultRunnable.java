/*
 * Parses the list response into session "25" on the Handler's thread through the repository's
 * parseVideoListResult and sends the QueryResult to the Handler as message 101.
 */
package com.app.user;

import android.os.Message;

public class RecommendResultRunnable implements Runnable {
    private static final String SESSION_ID = "25";
    public final RecommendResultCallback callback;
    public final Object result;
    public final int resultCode;

    public RecommendResultRunnable(RecommendResultCallback callback,
            Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            VideoListDownloader.QueryResult queryResult = callback.repository.parseVideoListResult
                    (SESSION_ID, callback.refresh, result, resultCode, callback.pageIndex);
            Message msg = callback.handler.obtainMessage();
            // BannerListResultRunnable uses the same code 101; only the session the data went into
            // differs ("25" here, "27" there).
            msg.what = 101;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
