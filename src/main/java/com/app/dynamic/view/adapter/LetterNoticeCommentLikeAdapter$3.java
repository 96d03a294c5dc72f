/*
 * Content-area handler for SHORT_VIDEO notices that are not likes. It opens
 * LiveVideoPlayerFragment for the notice's feed, passing the cover image's drawing cache and an
 * intent extra that marks the launch as coming from a comment notice.
 */
package com.app.dynamic.view.adapter;

import android.content.Intent;
import android.view.View;

import com.app.dynamic.presenter.bo.NoticeItem;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

public class LetterNoticeCommentLikeAdapter$3 implements View.OnClickListener {
    public final LetterNoticeCommentLikeAdapter this$0;
    public final NoticeItem val$item;
    public final LetterNoticeCommentLikeAdapter.ViewHolder val$holder;

    public LetterNoticeCommentLikeAdapter$3(LetterNoticeCommentLikeAdapter letterNoticeCommentLikeAdapter, NoticeItem item,
            LetterNoticeCommentLikeAdapter.ViewHolder viewHolder) {
        this.this$0 = letterNoticeCommentLikeAdapter;
        this.val$item = item;
        this.val$holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // A VideoDataInfo built from an empty string gets its video id only from access_vid, using
        // the notice's feedId.
        VideoDataInfo data = new VideoDataInfo("");
        data.proxy.access_vid(this.val$item.feedId, 2);
        Intent intent = new Intent();
        // This extra, together with 22 in place of the cover handler's 32, is all that separates
        // this launch from the cover tap.
        intent.putExtra("extra_dynamic_comment_like", 1);
        LiveVideoPlayerFragment.start(this.this$0.context, intent, data, null, this.val$holder.coverImg.getDrawingCache(), 22, "32");
    }
}
