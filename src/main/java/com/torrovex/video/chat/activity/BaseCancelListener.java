/*
 * On cancel, sets the base fragment's brilaTiaDialog reference to null so the base no longer holds
 * the cancelled dialog.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

public class BaseCancelListener implements DialogInterface.OnCancelListener {

    public final ChatFraBase base;

    public BaseCancelListener(ChatFraBase base) {
        this.base = base;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        base.brilaTiaDialog = null;
    }
}
