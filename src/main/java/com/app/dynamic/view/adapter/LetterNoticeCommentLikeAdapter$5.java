package com.app.dynamic.view.adapter;

import android.content.Intent;
import android.view.View;

import com.app.dynamic.presenter.bo.NoticeItem;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

/**
 * Cover-image handler for SHORT_VIDEO rows. It opens LiveVideoPlayerFragment for the notice's
 * feedId with an empty Intent and the cover's drawing cache, passing 32 where the content-area
 * handler passes 22.
 */
public class LetterNoticeCommentLikeAdapter$5 implements View.OnClickListener {
    public final LetterNoticeCommentLikeAdapter this$0;
    public final NoticeItem val$item;
    public final LetterNoticeCommentLikeAdapter.ViewHolder val$holder;

    public LetterNoticeCommentLikeAdapter$5(LetterNoticeCommentLikeAdapter letterNoticeCommentLikeAdapter, NoticeItem item,
            LetterNoticeCommentLikeAdapter.ViewHolder viewHolder) {
        this.this$0 = letterNoticeCommentLikeAdapter;
        this.val$item = item;
        this.val$holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        VideoDataInfo data = new VideoDataInfo("");
        data.proxy.access_vid(this.val$item.feedId, 2);
        LiveVideoPlayerFragment.start(this.this$0.context, new Intent(), data, null, this.val$holder.coverImg.getDrawingCache(), 32, "32");
    }
}
