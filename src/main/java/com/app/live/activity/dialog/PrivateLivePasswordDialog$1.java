/*
 * Click handler that only hides the soft keyboard through the dialog's static hideKeyboard. The
 * dialog stays open.
 */
package com.app.live.activity.dialog;

import android.view.View;

class PrivateLivePasswordDialog$1 implements View.OnClickListener {
    
    public final PrivateLivePasswordDialog dialog;
    
    public PrivateLivePasswordDialog$1(PrivateLivePasswordDialog dialog) { this.dialog = dialog; }
    
    @Override
    public void onClick(View view) {
        PrivateLivePasswordDialog.hideKeyboard(dialog, dialog.context);
    }
}
