/*
 * On the Handler's thread, passes the family living members response to
 * UserFeedRepository.handleVideoPage for the callback's session. It sends the QueryResult to the
 * Handler under the callback's message code.
 */
package com.app.user;

import android.os.Message;

public class VideoPageResultRunnable implements Runnable {
    public final VideoPageResultCallback callback;
    public final Object result;
    public final int resultCode;

    public VideoPageResultRunnable(VideoPageResultCallback callback,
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

            // The message is sent even on failure, so the receiver then gets a QueryResult with a
            // null payload or code 2.
            callback.handler.sendMessage(msg);
        }
    }
}
