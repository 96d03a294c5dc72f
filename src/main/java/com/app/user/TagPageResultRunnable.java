/*
 * On the Handler's thread, hands the legion living list response to
 * UserFeedRepository.handleVideoPage for the callback's session. It sends the QueryResult under
 * the callback's message code.
 */
package com.app.user;

import android.os.Message;

public class TagPageResultRunnable implements Runnable {
    public final TagPageResultCallback callback;
    public final Object result;
    public final int resultCode;

    public TagPageResultRunnable(TagPageResultCallback callback,
            Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            VideoListDownloader.QueryResult queryResult =
                    UserFeedRepository.handleVideoPage(callback.repository, callback.refresh, callback.key, result, resultCode);
            Message msg = callback.handler.obtainMessage();
            msg.what = callback.what;
            msg.obj = queryResult;

            callback.handler.sendMessage(msg);
        }
    }
}
