package com.app.live.activity;

import com.app.live.activity.dialog.LiveUploadPhotoPop;

/**
 * Listener of the broadcaster's upload-photo popup; its upload button calls back the screen.
 */
public class UpLiveActivity$UploadPhotoCallback implements LiveUploadPhotoPop.UploadActionListener {

    public final UpLiveActivity this$0;

    public UpLiveActivity$UploadPhotoCallback(UpLiveActivity activity) {
        this.this$0 = activity;
    }
}
