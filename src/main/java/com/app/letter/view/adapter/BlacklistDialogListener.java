/*
 * Holds the blacklist adapter and the view that a confirm dialog acts on, as final fields set once
 * in the constructor, for use as that dialog's ConfirmListener.
 */
package com.app.letter.view.adapter;

import android.view.View;

import com.app.letter.view.dialog.ConfirmDialog;

public class BlacklistDialogListener implements ConfirmDialog.ConfirmListener{

    public BlacklistDialogListener(BlacklistAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    public final BlacklistAdapter adapter;
    public final View view;


}
