/*
 * Parses the country video response into session "16" on the Handler's thread through the
 * repository's parseVideoListResult and sends the QueryResult to the same Handler as message 1.
 */
package com.app.user;

import android.os.Message;

public class SearchResultRunnable implements Runnable {
    private static final String SESSION_ID = "16";

    public final SearchResultCallback callback;
    public final Object result;
    public final int resultCode;

    public SearchResultRunnable(SearchResultCallback callback,
                                 Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            // Despite its name, the variable holds a QueryResult, the same type the other
            // runnables send.
            VideoListDownloader.QueryResult homeData = callback.repository.parseVideoListResult(SESSION_ID
                    , callback.refresh, result, resultCode, callback.pageIndex);
            Message msg = callback.handler.obtainMessage();
            msg.what = 1;
            msg.obj = homeData;
            callback.handler.sendMessage(msg);
        }
    }
}
