/*
 * Avatar click handler for a gift notice. It passes the GiftNoticeAdapter's context and the
 * sender's uid to startAnchor, with null, 14 and true as the remaining arguments.
 */
package com.app.dynamic.view.adapter;

import android.view.View;

import base.app.dynamic.model.notice.GiftNotice;
import base.app.dynamic.ui.notice.GiftNoticeAdapter;

import com.app.user.BaseAnchorAct;

public class LetterNoticeGiftAdapter$1 implements View.OnClickListener {
    public final GiftNoticeAdapter this$0;
    public final GiftNotice val$item;

    public LetterNoticeGiftAdapter$1(GiftNoticeAdapter giftNoticeAdapter, GiftNotice giftNotice) {
        this.this$0 = giftNoticeAdapter;
        this.val$item = giftNotice;
    }

    @Override
    public void onClick(View v) {
        BaseAnchorAct.startAnchor(this.this$0.context, this.val$item.user.uid, null, 14, true);
    }
}
