/*
 * Handles clicks in the action dialog for a dynamic item: the clicked view's id picks delete,
 * report or cancel on the callback, and then the dialog is closed. A click on any other id does
 * nothing and leaves the dialog open.
 */
package com.app.follow.impl;

import android.app.Dialog;
import android.view.View;

import com.app.user.dialog.DialogSdkUtil.DynamicActionListener;

import com.app.homepage.R;

public final class DialogUtils$1 implements View.OnClickListener {
    public final DynamicActionListener callback;
    public final Dialog dialog;

    public DialogUtils$1(DynamicActionListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_dynamic_delete) {
            // The callback runs before dismiss, so if it throws, the dialog stays open.
            this.callback.onDelete();
            this.dialog.dismiss();
        } else if (id == R.id.layout_dynamic_report) {
            this.callback.onReport();
            this.dialog.dismiss();
        } else if (id == R.id.layout_dynamic_cancel) {
            this.callback.cancel();
            this.dialog.dismiss();
        }
    }
}
