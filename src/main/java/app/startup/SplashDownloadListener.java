/*
 * Records the splash video download outcome in splash_video_download_success: status 2 writes
 * false, otherwise a retryable request writes true, and otherwise a finished request is only
 * logged.
 */
package app.startup;

import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.util2.PrefsStore;

import com.app.BloodEyeApplication;
import com.ralviria.recordlib.service.util.LogHelper;

public final class SplashDownloadListener implements DownloadStateListener {

    /**
     * A single stateless instance that can be shared by all downloads.
     */
    public static final SplashDownloadListener instance = new SplashDownloadListener();
    @Override
    public final void onDownloadStateChanged(DownloadRequest request) {
        // Status 2 is checked first, so such a request writes false even if it is also retryable.
        if (request.status == 2) {
            PrefsStore prefs = PrefsStore.getInstance(BloodEyeApplication.instance);
            prefs.editor.putBoolean("splash_video_download_success", false);
            prefs.onValueChanged("splash_video_download_success", Boolean.FALSE);
        }else if (request.isRetryable()) {
            PrefsStore prefs = PrefsStore.getInstance(BloodEyeApplication.instance);
            prefs.editor.putBoolean("splash_video_download_success", true);
            prefs.onValueChanged("splash_video_download_success", Boolean.TRUE);
        } else if(request.isFinished()) {
            LogHelper.d("SplashAdPresenter", "download splash res error, " + request);
        }
    }
}
