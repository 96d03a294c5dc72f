/*
 * Dialog dismiss listener that keeps no reference to the ChatFraUplive it receives and does
 * nothing on dismiss.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

public class UpliveDismissListener3 implements DialogInterface.OnDismissListener {

    public UpliveDismissListener3(ChatFraUplive uplive) {
    }

    public void onDismiss(DialogInterface dialog) {

    }
}
