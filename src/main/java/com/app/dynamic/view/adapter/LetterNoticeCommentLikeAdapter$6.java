package com.app.dynamic.view.adapter;

import android.view.View;

import base.app.account.session.UserSession;
import com.app.dynamic.presenter.bo.NoticeItem;

import com.app.user.BaseAnchorAct;

public class LetterNoticeCommentLikeAdapter$6 implements View.OnClickListener {
    public final LetterNoticeCommentLikeAdapter this$0;
    public final NoticeItem val$item;

    public LetterNoticeCommentLikeAdapter$6(LetterNoticeCommentLikeAdapter letterNoticeCommentLikeAdapter, NoticeItem item) {
        this.this$0 = letterNoticeCommentLikeAdapter;
        this.val$item = item;
    }

    @Override
    public void onClick(View v) {
        // When the reply targets the current user, the prefix reads "@me" instead, and the tap
        // does nothing.
        if (UserSession.instance.getUid().equals(this.val$item.replyUid)) {
            return;
        }
        BaseAnchorAct.startAnchor(this.this$0.context, this.val$item.replyUid, null, 14, true);
    }
}
