/*
 * Sticker tab callback that only holds the activity; no callback methods are implemented here.
 */
package com.app.live.activity;

import com.app.sticker.view.StickersTabDialogFragment;

public class StickerTabListener implements StickersTabDialogFragment.StickersTabCallback {
    public final UpLiveActivity activity;

    public StickerTabListener(UpLiveActivity activity) {
        this.activity = activity;
    }
}
