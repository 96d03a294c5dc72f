/*
 * Click handler for the upload button. When the pop has a listener, it casts it to
 * UpLiveActivity$UploadPhotoCallback and calls onUploadPhotoClick on that callback's this$0. With
 * no listener, the tap does nothing.
 */
package com.app.live.activity.dialog;

import android.view.View;

import com.app.live.activity.UpLiveActivity$UploadPhotoCallback;

class LiveUploadPhotoPop$1 implements View.OnClickListener {
    
    public final LiveUploadPhotoPop pop;
    
    public LiveUploadPhotoPop$1(LiveUploadPhotoPop pop) { this.pop = pop; }
    
    @Override
    public void onClick(View view) {
        LiveUploadPhotoPop.UploadActionListener listener = pop.listener;
        if (listener != null) {
            ((UpLiveActivity$UploadPhotoCallback) listener).this$0.onUploadPhotoClick();
        }
    }
}
