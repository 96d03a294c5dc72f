/*
 * Sets the uplive fragment's details dialog reference to null on dismissal, matching the cancel
 * listener, so either way of closing leaves the field null.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

public class UpliveDismissListener2 implements DialogInterface.OnDismissListener {

    public final ChatFraUplive fragment;

    public UpliveDismissListener2(ChatFraUplive chatFraUplive) {
        this.fragment = chatFraUplive;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.newUpLiveDetailsDialog = null;
    }
}
