/*
 * Does the same as the other closing handler: hides the keyboard, finishes the fragment through
 * the listener if one is set, then dismisses. The dismiss runs even when there is no listener.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.live.callback.LivePlayerDialogCallback;

class PrivateLivePasswordDialog$4 implements View.OnClickListener {
    
    public final PrivateLivePasswordDialog dialog;
    
    public PrivateLivePasswordDialog$4(PrivateLivePasswordDialog dialog) { this.dialog = dialog; }
    
    @Override
    public void onClick(View view) {
        PrivateLivePasswordDialog.hideKeyboard(dialog, dialog.context);
        PrivateLivePasswordDialog.PasswordDialogListener listener = dialog.listener;
        if (listener != null) {
            ((LivePlayerDialogCallback) listener).fragment.finishWithResult();
        }
        dialog.dismiss();
    }
}
