/*
 * On cancel, clears the fragment's audioHostBottomDialog field, reached through the callback,
 * which must be a non-null AudioHostBottomListener.
 */
package com.app.live.audio.view;

import android.content.DialogInterface;

import com.torrovex.video.chat.activity.AudioHostBottomListener;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final AudioHostBottomDialog dialog;

    public DialogCancelListener(AudioHostBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog1) {
        ((AudioHostBottomListener)dialog.callback).audioUplive.audioHostBottomDialog = null;
    }
}
