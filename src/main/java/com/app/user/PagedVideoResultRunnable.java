/*
 * On the Handler's thread, parses a game video list response into a session keyed by the game
 * type, using the repository's parseVideoListResult. It then sends the QueryResult to the Handler
 * as message 105.
 */
package com.app.user;

import android.os.Message;

import game.video.GameTypeInfo;

public class PagedVideoResultRunnable implements Runnable {
    public final PagedVideoResultCallback callback;
    public final Object result;
    public final int resultCode;

    public PagedVideoResultRunnable(PagedVideoResultCallback callback,
            Object result, int resultCode) {
        this.callback = callback;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (callback.handler != null) {
            // Concatenating with an empty string turns cacheKey's return value into the String
            // session key, so the session follows the game type.
            String sessionId = "" + GameTypeInfo.cacheKey(callback.gameType);
            VideoListDownloader.QueryResult queryResult = callback.repository.parseVideoListResult(sessionId
                    , callback.refresh, result, resultCode, callback.pageIndex);
            Message msg = callback.handler.obtainMessage();
            msg.what = 105;
            msg.obj = queryResult;
            callback.handler.sendMessage(msg);
        }
    }
}
