package com.app.live.activity;

import com.app.live.activity.dialog.NoPermissionDialog;

/**
 * Listens to the no-permission dialog that a blocked room shows: either answer leaves the room.
 */
public class LiveVideoPlayerFragment$PermissionCallback implements NoPermissionDialog.NoPermissionListener {

    public final LiveVideoPlayerFragment this$0;

    public LiveVideoPlayerFragment$PermissionCallback(LiveVideoPlayerFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onBackClick() {
        this$0.finishWithResult();
    }

    @Override
    public void onOkClick() {
        this$0.finishWithResult();
    }
}
