/*
 * Watches a sticker's download for the live activity. While the activity is open and not
 * recording, a finished, verified download posts a task carrying the item to the main handler;
 * otherwise the download is stopped.
 */
package app.live.callback;

import android.os.Handler;
import android.text.TextUtils;

import com.app.live.activity.UpLiveActivity;
import com.app.sticker.view.StickersItem;

import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;

public class UpLiveStickerDownloadCallback implements DownloadStateListener {
    public final UpLiveActivity activity;
    public final StickersItem item;

    public UpLiveStickerDownloadCallback(UpLiveActivity activity, StickersItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onDownloadStateChanged(DownloadRequest request) {
        if (!activity.destroyed && !activity.isFinishing() && !activity.isRecording()) {
            // The task is posted only for status 4 when checkDownloaded confirms the file under
            // "stickerSrc" and the item's id; other states are ignored.
            if (request.status == 4 && DownloadManager.InstanceHolder.INSTANCE.checkDownloaded(item.url, "stickerSrc", item.id, false)) {
                activity.mainHandler.post(new androidx.browser.trusted.d_2(this, item, 13));
            }
        } else {
            // When the activity is destroyed, finishing or recording, the task is marked stopped.
            // Message 5 with the URL is sent only when the URL is not empty, the download handler
            // exists and its thread is alive.
            DownloadManager.InstanceHolder.INSTANCE.markTaskStopped(item.url);
            String url = item.url;
            if (!TextUtils.isEmpty(url)) {
                if (DownloadManager.handler != null) {
                    if (DownloadManager.handlerThread.isAlive()) {
                        Handler handler = DownloadManager.handler;
                        handler.sendMessage(handler.obtainMessage(5, url));
                    }
                }
            }
        }
    }
}
