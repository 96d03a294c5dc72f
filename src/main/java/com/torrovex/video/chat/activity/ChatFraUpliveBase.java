package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;

/**
 * Base of the host-side (uplive) chat fragments: holds what the host's moderation and live-details
 * dialogs share.
 */
public abstract class ChatFraUpliveBase extends ChatFraBase {

    /** The live details sheet, while one is open. */
    public NewUpLiveDetailsDialog newUpLiveDetailsDialog;
    /** Set while the stream is under audit. */
    public boolean isRecording;

    public void showUpLiveDetailsDialog() {
        if (!isActivityAlive()) {
            return;
        }
        if (newUpLiveDetailsDialog != null && newUpLiveDetailsDialog.isShow()) {
            newUpLiveDetailsDialog.initData();
            return;
        }
        newUpLiveDetailsDialog = new NewUpLiveDetailsDialog(videoInfo, null);
        newUpLiveDetailsDialog.show(getChildFragmentManager(), "NewUpLiveDetailsDialog");
    }
}
