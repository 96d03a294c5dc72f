/*
 * Queues one file download with the shared download manager under the "fileDownload" type and
 * relays each of its state changes to the given listener. With a handler set, each change is
 * posted onto that handler's thread; without one, the listener is called directly on whatever
 * thread the manager reports from.
 */
package download;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import download2.DownloadTask;

/**
 * Downloads one file through the app's download manager and tells the listener of each state of
 * the download on the given handler's thread.
 */
public class FileDownloader {

    public static final String DOWNLOAD_TYPE = "fileDownload";

    public final Activity activity;
    public final Handler handler;
    public final DownloadStateListener listener;

    public FileDownloader(Activity activity, Handler handler, DownloadStateListener listener) {
        this.activity = activity;
        this.handler = handler;
        this.listener = listener;
    }

    public void start(DownloadTask.Params params) {
        // A null params or an empty url queues nothing, so the listener never hears from this
        // call.
        if (params == null || TextUtils.isEmpty(params.url)) {
            return;
        }
        DownloadInfo.Builder builder = new DownloadInfo.Builder(params.url);
        builder.type = DOWNLOAD_TYPE;
        DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(new DownloadInfo(builder), new DownloadStateListener() {
            @Override
            public void onDownloadStateChanged(final DownloadRequest request) {
                // With no listener the download still runs, and its state changes are simply
                // dropped.
                if (listener == null) {
                    return;
                }
                if (handler == null) {
                    listener.onDownloadStateChanged(request);
                    return;
                }
                // The request is captured as final so the posted runnable can pass it on later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadStateChanged(request);
                    }
                });
            }
        });
    }
}
