package com.app.dynamic.view.adapter;

import android.view.View;

import com.app.dynamic.presenter.bo.NoticeItem;

import com.app.user.BaseAnchorAct;

/**
 * User-area handler for SHORT_VIDEO rows. It passes the notice user's uid to startAnchor like the
 * avatar handler does, but with false as the last argument.
 */
public class LetterNoticeCommentLikeAdapter$4 implements View.OnClickListener {
    public final LetterNoticeCommentLikeAdapter this$0;
    public final NoticeItem val$item;

    public LetterNoticeCommentLikeAdapter$4(LetterNoticeCommentLikeAdapter letterNoticeCommentLikeAdapter, NoticeItem item) {
        this.this$0 = letterNoticeCommentLikeAdapter;
        this.val$item = item;
    }

    @Override
    public void onClick(View v) {
        BaseAnchorAct.startAnchor(this.this$0.context, this.val$item.user.uid, null, 14, false);
    }
}
