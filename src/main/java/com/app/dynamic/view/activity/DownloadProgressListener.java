package com.app.dynamic.view.activity;

/**
 * Screen that shows the progress of a video download started from its share panel: the dialog
 * is shown or hidden, and the progress (0-100) is reported while it downloads.
 */
public interface DownloadProgressListener {
    void showDownloadDialog(boolean show);

    void onDownloadProgress(int progress);
}
