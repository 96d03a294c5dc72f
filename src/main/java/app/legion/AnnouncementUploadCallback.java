/*
 * Passes the result of the legion notice update request to the UI. onResult takes the error code
 * and payload, bundles them with the stored text, dialog and views into an
 * AnnouncementResultRunnable, and posts it through MainHandler.post2, so every view change happens
 * in that runnable rather than on the thread that delivered the result.
 */
package app.legion;

import android.content.Context;
import android.widget.ProgressBar;

import app.api.ResultCallback;
import app.dialog3.MemoryDialog;
import app.logging.MainHandler;

import com.app.view.LMCommonImageView;

public final class AnnouncementUploadCallback implements ResultCallback {
    public final String announcement;
    public final MemoryDialog dialog;
    public final ProgressBar progressBar;
    public final LMCommonImageView imageView;
    public final Context context;
    public AnnouncementUploadCallback(String announcement, MemoryDialog dialog, ProgressBar progressBar, LMCommonImageView imageView, Context context) {
        this.announcement = announcement;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public final void onResult(int errNo, Object errMsg) {
        String announcement = this.announcement;
        MemoryDialog dialog = this.dialog;
        ProgressBar progressBar = this.progressBar;
        LMCommonImageView imageView = this.imageView;
        Context context = this.context;
        // errMsg becomes the runnable's payload; only a String payload is later shown.
        MainHandler.post2(new AnnouncementResultRunnable(errNo, announcement, dialog, progressBar, imageView, errMsg, context));
    }
}
