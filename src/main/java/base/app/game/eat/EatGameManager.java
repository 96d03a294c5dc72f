package base.app.game.eat;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;
import app.callback.HttpCallback;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import base.app.game.eat.message.FoodListMessage;

/**
 * The eat game's state on the host side: the food resource (its zip, downloaded and unpacked through
 * the download manager, and the dialogs listening to it) and whether a game has started. No server
 * path of the food list, the game list or the game start is named anywhere, so those requests are
 * not sent and their callbacks hear a failure (2).
 */
public class EatGameManager {

    public static final String DOWNLOAD_TYPE = "eatGameFood";

    private static final EatGameManager INSTANCE = new EatGameManager();

    public String zipUrl;
    public boolean gameStarted;
    private String downloadingUrl;
    private final List<FoodDownloadListener> listeners = new ArrayList<>();

    public static EatGameManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDownloadListener(FoodDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeDownloadListener(FoodDownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isZipDownloading(String url) {
        return url != null && url.equals(downloadingUrl);
    }

    public synchronized boolean isDownloading() {
        return downloadingUrl != null;
    }

    /** Downloads and unpacks the food zip; the listener is kept while it runs. */
    public void downloadFood(final String url, FoodDownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (this) {
            addDownloadListener(listener);
            if (url.equals(downloadingUrl)) {
                return;
            }
            downloadingUrl = url;
        }
        DownloadInfo.Builder builder = new DownloadInfo.Builder(url);
        builder.type = DOWNLOAD_TYPE;
        builder.unzip = true;
        DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(new DownloadInfo(builder), new DownloadStateListener() {
            @Override
            public void onDownloadStateChanged(DownloadRequest request) {
                if (request.isRetryable() || request.isFinished()) {
                    synchronized (EatGameManager.this) {
                        if (url.equals(downloadingUrl)) {
                            downloadingUrl = null;
                        }
                    }
                }
            }
        });
    }

    public synchronized void updateFoodInfo(FoodListMessage.Result data) {
        if (data != null) {
            zipUrl = data.zipUrl;
        }
    }

    /** Whether the current food zip has been downloaded (and unpacked) on this device. */
    public boolean isFoodExisted() {
        String url = zipUrl;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
        if (!manager.isDownloaded(url, DOWNLOAD_TYPE, false)) {
            return false;
        }
        String path = manager.getFilePath(url, DOWNLOAD_TYPE, false);
        return path != null && new File(path).exists();
    }

    public synchronized void setGameStarted() {
        gameStarted = true;
    }

    public void requestGameStart(HttpCallback callback, String liveId) {
        if (callback != null) {
            callback.onResult(2, null);
        }
    }

    public void queryFoodList(HttpCallback callback) {
        if (callback != null) {
            callback.onResult(2, null);
        }
    }

    public void queryGameList(ResultCallback callback, String liveId, Object extra) {
        if (callback != null) {
            callback.onResult(2, null);
        }
    }
}
