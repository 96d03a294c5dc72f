/*
 * Click handler that posts a NoPermissionExtra event on the default EventBus, dismisses the
 * dialog, and then, if a listener is set, calls finishWithResult through the
 * LiveVideoPlayerFragment$PermissionCallback cast.
 */
package com.app.live.activity.dialog;

import android.view.View;

import com.app.live.activity.LiveVideoPlayerFragment$PermissionCallback;

import de.greenrobot.event.EventBus;

class NoPermissionDialog$2 implements View.OnClickListener {
    
    public final NoPermissionDialog dialog;
    
    public NoPermissionDialog$2(NoPermissionDialog dialog) { this.dialog = dialog; }
    
    @Override
    public void onClick(View view) {
        // Posted before anything else, so EventBus subscribers receive it even when no listener is
        // set.
        EventBus.getDefault().post(new NoPermissionDialog.NoPermissionExtra());
        dialog.dismiss();
        NoPermissionDialog.NoPermissionListener listener = dialog.listener;
        if (listener != null) {
            ((LiveVideoPlayerFragment$PermissionCallback) listener).this$0.finishWithResult();
        }
    }
}
