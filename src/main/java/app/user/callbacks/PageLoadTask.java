/*
 * Loads one page of video data for a caller-chosen type and delivers it as a Message with what
 * 101. The message goes to the callback if set, otherwise through the handler. Unlike
 * HomeDataLoadTask, it parses the page before telling the callback on refresh that loading
 * finished.
 */
package app.user.callbacks;

import android.os.Handler;
import android.os.Message;

import com.app.user.VideoListDownloader;
import app.homepage.data.DataListener;

/**
 * 异步分页加载视频列表任务
 */
public final class PageLoadTask implements Runnable {
    public final VideoListDownloader loader;

    public final String type;

    public final boolean refresh;

    public final Object param;

    public final int page;

    public final int size;

    public final DataListener callback;

    public final Handler handler;

    public final boolean sendFlag;

    @Override
    public final void run() {
        VideoListDownloader loader = this.loader;
        String type = this.type;
        boolean refresh = this.refresh;
        Object param = this.param;
        int page = this.page;
        int size = this.size;
        DataListener callback = this.callback;
        Handler handler = this.handler;
        boolean sendFlag = this.sendFlag;
        // Joining with "" turns a null type into the string "null" instead of passing null.
        com.app.user.VideoListDownloader.QueryResult queryResult = loader.parseVideoListResult("" + type, refresh, param, page, size);
        // onLoadFinished comes after parsing and before the message is delivered.
        if (refresh && callback != null) {
            callback.onLoadFinished();
        }
        Message msg = handler.obtainMessage();
        msg.what = 101;
        msg.obj = queryResult;
        // sendFlag becomes the result's finished flag.
        queryResult.finished = sendFlag;
        // With a callback, the message is handled on the current thread and never queued. Without
        // one, it goes to the handler's thread.
        if (callback != null) {
            callback.onDataChanged(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    public PageLoadTask(VideoListDownloader loader, String type, boolean refresh, Object param, int page, int size, DataListener callback, Handler handler, int unused, boolean sendFlag) {
        this.loader = loader;
        this.type = type;
        this.refresh = refresh;
        this.param = param;
        this.page = page;
        this.size = size;
        this.callback = callback;
        this.handler = handler;
        this.sendFlag = sendFlag;
    }
}
