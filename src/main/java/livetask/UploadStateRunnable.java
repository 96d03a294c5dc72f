package livetask;

import android.view.View;

import com.app.live.activity.UpLiveActivity;

/**
 * Shows the wait spinner while a cover uploads and hides it when the upload is over.
 */
public class UploadStateRunnable implements Runnable {
    public final UpLiveActivity activity;
    public final boolean uploading;

    public UploadStateRunnable(UpLiveActivity activity, boolean uploading) {
        this.activity = activity;
        this.uploading = uploading;
    }

    @Override
    public void run() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(uploading ? View.VISIBLE : View.GONE);
        }
    }
}
