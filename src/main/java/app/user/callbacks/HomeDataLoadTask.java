/*
 * Loads one page of home video data under the fixed type "9" and delivers it as a Message with
 * what 101. On refresh, run first tells the callback, if any, that loading finished. It then
 * parses the page and copies sendFlag into the result's finished field. The message goes to the
 * callback, or, with no callback, through the handler.
 */
package app.user.callbacks;

import android.os.Handler;
import android.os.Message;

import com.app.user.VideoListDownloader;
import app.homepage.data.DataListener;

/**
 * 异步分页加载首页数据任务
 */
public final class HomeDataLoadTask implements Runnable {
    public final VideoListDownloader loader;

    public final boolean refresh;

    public final DataListener callback;

    public final Object param;

    public final int page;

    public final int size;

    public final Handler handler;

    /**
     * Copied into the result's finished field before delivery.
     */
    public final boolean sendFlag;

    @Override
    public final void run() {
        VideoListDownloader loader = this.loader;
        boolean refresh = this.refresh;
        DataListener callback = this.callback;
        Object param = this.param;
        int page = this.page;
        int size = this.size;
        Handler handler = this.handler;
        boolean sendFlag = this.sendFlag;

        // Here onLoadFinished comes before parsing, while PageLoadTask parses first.
        if (refresh && callback != null) {
            callback.onLoadFinished();
        }

        com.app.user.VideoListDownloader.QueryResult queryResult =
                loader.parseVideoListResult(
                        "9",
                        refresh, param, page, size);

        // The handler must be non-null even when a callback exists, because the message is always
        // obtained from it.
        Message msg = handler.obtainMessage();
        msg.what = 101;
        msg.obj = queryResult;
        queryResult.finished = sendFlag;
        // With a callback, the message is passed directly and runs on the current thread. Without
        // one, it is queued to the handler's thread.
        if (callback != null) {
            callback.onDataChanged(msg);
        } else {
            handler.sendMessage(msg);
        }
    }

    public HomeDataLoadTask(VideoListDownloader loader, boolean refresh, DataListener callback, Object param, int page, int size, Handler handler, int temp, boolean sendFlag) {
        this.loader = loader;
        this.refresh = refresh;
        this.callback = callback;
        this.param = param;
        this.page = page;
        this.size = size;
        this.handler = handler;
        this.sendFlag = sendFlag;
    }
}
