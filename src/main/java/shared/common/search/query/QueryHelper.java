package shared.common.search.query;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.user.VideoListDownloader;

import shared.common.search.callback.PullCallback;

/**
 * Pull-to-refresh of the search data list: reloads the first page of the search feed ("50", tag 9
 * type 1, as SearchDataFragment's load-more asks) and then tells the callback, on the caller's
 * handler. The page clears callback when it goes away, so a late reply reaches nobody.
 */
public class QueryHelper {
    public static final int MSG_PULL = 1793;

    public PullCallback callback;
    public Handler resultHandler;
    public final VideoListDownloader downloader = new VideoListDownloader();

    private final Handler replyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_PULL) {
                return;
            }
            Handler target = resultHandler;
            if (target != null) {
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        PullCallback cb = callback;
                        if (cb != null) {
                            cb.onPullFinished();
                        }
                    }
                });
            } else if (callback != null) {
                callback.onPullFinished();
            }
        }
    };

    public void pull(Handler handler, PullCallback callback) {
        this.resultHandler = handler;
        this.callback = callback;
        downloader.onTaggedVideoLoaded("50", true, replyHandler, MSG_PULL, 0, 9, 1);
    }
}
