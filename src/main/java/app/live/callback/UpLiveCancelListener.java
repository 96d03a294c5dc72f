/*
 * On dialog cancel, reports the UpLiveActivity's beauty setting for the StickerPanelHolder given
 * at construction. DismissDispatcher kind 0 makes the same call on dismiss.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

public final class UpLiveCancelListener implements DialogInterface.OnCancelListener {
    public final UpLiveActivity activity;

    public final UpLiveActivity.StickerPanelHolder tag;

    @Override
    public final void onCancel(DialogInterface dialog) {
        UpLiveActivity activity = this.activity;
        UpLiveActivity.StickerPanelHolder tag = this.tag;
        String[] arr = UpLiveActivity.AVATAR_BLOCKED_HOSTS;
        // A null activity throws NullPointerException here.
        activity.reportBeautySet(tag);
    }

    public UpLiveCancelListener(UpLiveActivity activity, UpLiveActivity.StickerPanelHolder callback) {
        this.activity = activity;
        this.tag = callback;
    }
}
