/*
 * Bridges a video-list reply to a Handler. The raw result is parsed on that handler's thread by
 * VideoListDownloader.parseVideoListResult, and the QueryResult is sent back to the same handler
 * as message 234. The request type given at construction goes with every parse.
 */
package com.app.user;

import android.os.Handler;
import android.os.Message;

import app.api.ResultCallback;

public class MessageResultHandler implements ResultCallback {
    public final Handler handler;
    public final VideoListDownloader loader;
    public final int requestType;

    public MessageResultHandler(VideoListDownloader videoListDownloader, Handler handler, int i) {
        this.loader = videoListDownloader;
        this.handler = handler;
        this.requestType = i;
    }

    @Override // app.callback.ResultCallback
    public void onResult(final int i, final Object obj) {
        Handler handler = this.handler;
        // With no handler, the reply is dropped unparsed.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    VideoListDownloader.QueryResult queryResultParseVideoListResult;
                    if (MessageResultHandler.this.handler != null) {
                        // Parsing happens inside the posted runnable, so it runs on the handler's
                        // looper thread rather than on the thread that called onResult.
                        queryResultParseVideoListResult = MessageResultHandler.this.loader.parseVideoListResult("67", true, obj, i, MessageResultHandler.this.requestType);
                        Message messageObtainMessage = MessageResultHandler.this.handler.obtainMessage();
                        messageObtainMessage.what = 234;
                        messageObtainMessage.obj = queryResultParseVideoListResult;
                        MessageResultHandler.this.handler.sendMessage(messageObtainMessage);
                    }
                }
            });
        }
    }
}
