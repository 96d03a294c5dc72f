package com.app.dynamic.view.adapter;

import android.view.View;

import com.app.dynamic.presenter.bo.NoticeItem;

/**
 * A tap on the reply text outside the span opens the feed detail, like a tap on the row.
 */
public class LetterNoticeCommentLikeAdapter$7 implements View.OnClickListener {
    public final LetterNoticeCommentLikeAdapter this$0;
    public final NoticeItem val$item;

    public LetterNoticeCommentLikeAdapter$7(LetterNoticeCommentLikeAdapter letterNoticeCommentLikeAdapter, NoticeItem item) {
        this.this$0 = letterNoticeCommentLikeAdapter;
        this.val$item = item;
    }

    @Override
    public void onClick(View v) {
        this.this$0.openDetail(this.val$item);
    }
}
