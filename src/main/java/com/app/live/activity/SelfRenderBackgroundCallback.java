/*
 * Applies or clears a self-rendered background when an asynchronous result arrives: result code 1
 * hands the stored backgroundData to the record client, and any other code clears it with null.
 */
package com.app.live.activity;

import app.api.ResultCallback;

import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;

public class SelfRenderBackgroundCallback implements ResultCallback {
    public final SelfRenderBackgroundData backgroundData;
    public final StickerTabListener owner;

    public SelfRenderBackgroundCallback(StickerTabListener owner, SelfRenderBackgroundData backgroundData) {
        this.owner = owner;
        this.backgroundData = backgroundData;
    }

    @Override
    public void onResult(int resultCode, Object extraData) {
        // When there is no record client or the activity does not support background stickers,
        // nothing is set or cleared.
        if (this.owner.activity.recordClient != null && this.owner.activity.supportsBackgroundSticker()) {
            if (resultCode == 1) {
                this.owner.activity.recordClient.setSelfRenderBackgroundData(this.backgroundData);
            } else {
                this.owner.activity.recordClient.setSelfRenderBackgroundData(null);
            }
        }
    }
}
