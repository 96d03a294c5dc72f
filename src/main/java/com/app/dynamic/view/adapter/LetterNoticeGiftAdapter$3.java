/*
 * Gift-notice handler that opens LiveVideoPlayerFragment with the notice's giftId as the video id.
 * It calls refresh on the data before starting and passes no cover bitmap.
 */
package com.app.dynamic.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import base.app.dynamic.model.notice.GiftNotice;
import base.app.dynamic.ui.notice.GiftNoticeAdapter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

public class LetterNoticeGiftAdapter$3 implements View.OnClickListener {
    public final GiftNoticeAdapter this$0;
    public final GiftNotice val$item;

    public LetterNoticeGiftAdapter$3(GiftNoticeAdapter giftNoticeAdapter, GiftNotice giftNotice) {
        this.this$0 = giftNoticeAdapter;
        this.val$item = giftNotice;
    }

    @Override
    public void onClick(View v) {
        // An empty giftId skips both the player and the listener refresh.
        if (!TextUtils.isEmpty(this.val$item.detail.giftId)) {
            VideoDataInfo data = new VideoDataInfo("");
            data.proxy.access_vid(this.val$item.detail.giftId, 2);
            data.refresh();
            LiveVideoPlayerFragment.start(this.this$0.context, new Intent(), data, null, null, 32, "32");
            // The adapter's listener is told to refresh only after the player has been started,
            // and only if a listener is set.
            if (this.this$0.listener != null) {
                this.this$0.listener.refresh();
            }
        }
    }
}
