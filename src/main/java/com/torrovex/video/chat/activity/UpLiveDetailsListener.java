/*
 * Keeps the uplive fragment as the callback for the live-details dialog, and overrides no callback
 * methods itself.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.livedetails.UpLiveDetailsDialog;

public class UpLiveDetailsListener implements UpLiveDetailsDialog.DialogCallback {

    public final ChatFraUplive uplive;

    public UpLiveDetailsListener(ChatFraUplive uplive) {
        this.uplive = uplive;
    }
}
