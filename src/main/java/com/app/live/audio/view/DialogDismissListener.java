/*
 * On dismiss, clears the fragment's audioHostBottomDialog field, reached through the callback,
 * which must be a non-null AudioHostBottomListener.
 */
package com.app.live.audio.view;

import android.content.DialogInterface;

import com.torrovex.video.chat.activity.AudioHostBottomListener;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AudioHostBottomDialog dialog;

    public DialogDismissListener(AudioHostBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        ((AudioHostBottomListener)dialog.callback).audioUplive.audioHostBottomDialog = null;
    }
}
