/*
 * Sets the uplive fragment's details dialog reference to null when that dialog is cancelled, so
 * the field no longer points at a closed dialog.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

public class UpliveCancelListener2 implements DialogInterface.OnCancelListener {

    public final ChatFraUplive fragment;

    public UpliveCancelListener2(ChatFraUplive chatFraUplive) {
        this.fragment = chatFraUplive;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.fragment.newUpLiveDetailsDialog = null;
    }
}
