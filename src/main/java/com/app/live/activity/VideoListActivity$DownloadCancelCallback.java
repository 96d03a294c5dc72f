package com.app.live.activity;

import com.app.live.activity.dialog.ShortDownLoadDialog;

/**
 * Cancel listener of the home screen's short video download dialog. The dialog reaches the home
 * screen's share fragment and its own instance through this$0.
 */
public class VideoListActivity$DownloadCancelCallback implements ShortDownLoadDialog.DownloadCancelListener {
    public final VideoListActivity this$0;

    public VideoListActivity$DownloadCancelCallback(VideoListActivity activity) {
        this.this$0 = activity;
    }
}
