/*
 * Runs one splash zip download. When the URL differs from the stored one it first clears the
 * splashRes cache, then enqueues a resumable, overwriting download that unzips into splashRes and
 * reports to the presenter's listener, and finally stores the URL.
 */
package app.startup;

import android.content.Context;
import android.text.TextUtils;

import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.util2.PrefsStore;

import com.app.BloodEyeApplication;

public class SplashZipDownloadTask implements Runnable {
    public final String zipUrl;
    public final SplashAdPresenter presenter;

    public SplashZipDownloadTask(SplashAdPresenter presenter, String url) {
        super();
        this.presenter = presenter;
        this.zipUrl = url;
    }

    @Override
    public void run() {
        String lastDownloadUrl = PrefsStore.getInstance(BloodEyeApplication.instance).getString("splash_bak_zip_download_url", "");
        // On a first run the stored value is "", so any non-empty URL clears the cache; running
        // again with the same URL keeps the existing files.
        if (!TextUtils.equals(zipUrl, lastDownloadUrl)) {
            androidx.browser.trusted.e_2.b("delete expire file, lastDownloadUrl = ", lastDownloadUrl, "SplashAdPresenter");
            presenter.clearCacheTask.run();
        }
        DownloadInfo.Builder builder = new DownloadInfo.Builder(zipUrl);
        builder.unzip = true;
        builder.overwrite = true;
        builder.resumable = true;
        Context context = DownloadManager.context;
        DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
        builder.path = downloadManager.getDownloadDir("splashRes", true);
        builder.type = "splashRes";
        builder.priority = 1;
        downloadManager.enqueueWithListener(new DownloadInfo(builder), presenter.downloadListener);
        PrefsStore prefs = PrefsStore.getInstance(BloodEyeApplication.instance);
        // The URL is stored as soon as the download is queued, not when it finishes, so a later
        // run with the same URL will not clear the cache even if this download failed.
        prefs.editor.putString("splash_bak_zip_download_url", zipUrl);
        prefs.applyString("splash_bak_zip_download_url", zipUrl);
    }
}
