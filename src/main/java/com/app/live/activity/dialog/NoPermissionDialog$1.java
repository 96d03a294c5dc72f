/*
 * Click handler that, when the dialog has a listener, casts it to
 * LiveVideoPlayerFragment$PermissionCallback and calls finishWithResult on its this$0. It then
 * dismisses the dialog whether or not a listener is set.
 */
package com.app.live.activity.dialog;

import android.view.View;

import com.app.live.activity.LiveVideoPlayerFragment$PermissionCallback;

class NoPermissionDialog$1 implements View.OnClickListener {
    
    public final NoPermissionDialog dialog;
    
    public NoPermissionDialog$1(NoPermissionDialog dialog) { this.dialog = dialog; }
    
    @Override
    public void onClick(View view) {
        NoPermissionDialog.NoPermissionListener listener = dialog.listener;
        if (listener != null) {
            ((LiveVideoPlayerFragment$PermissionCallback) listener).this$0.finishWithResult();
        }
        dialog.dismiss();
    }
}
