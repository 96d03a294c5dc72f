/*
 * Copy-button handler that puts the visitor password on the system clipboard as plain text
 * labelled "pwd", then shows it in a toast. It reads the dialog's password field at click time.
 */
package com.app.user.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.ui.toast.ToastUtils;

class VisitorPasswordDialog$2 implements View.OnClickListener {
    public final VisitorPasswordDialog passwordDialog;

    public VisitorPasswordDialog$2(VisitorPasswordDialog passwordDialog) {
        super();
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(View view) {
        ((ClipboardManager) passwordDialog.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("pwd", passwordDialog.password));
        ToastUtils.showText(passwordDialog.context, passwordDialog.password, 0);
    }
}
