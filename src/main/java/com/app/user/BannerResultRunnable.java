/*
 * On the Handler's thread, parses the hot live list response into session "51" through the
 * repository's parseVideoListResult, passing the refresh flag and page. It then delivers the
 * QueryResult to the same Handler as message 502.
 */
package com.app.user;

import android.os.Message;

public class BannerResultRunnable implements Runnable {
    private static final String SESSION_ID = "51";
    public final BannerResultCallback callback;
    public final Object result;
    public final int resultCode;


    public BannerResultRunnable(BannerResultCallback callback,
            Object result
            , int resultCode) {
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
            // This is a fixed code rather than one the caller supplies, so the receiver recognises
            // this list by the constant 502.
            msg.what = 502;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
