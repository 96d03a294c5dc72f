/*
 * Gift send-back handler. It runs only when the notice's status is not 1, the item is clickable
 * and the adapter has a listener.
 */
package com.app.dynamic.view.adapter;

import android.text.TextUtils;
import android.view.View;

import base.app.dynamic.model.notice.GiftNotice;
import base.app.dynamic.ui.notice.GiftNoticeAdapter;

public class LetterNoticeGiftAdapter$2 implements View.OnClickListener {
    public final GiftNoticeAdapter this$0;
    public final GiftNotice val$item;

    public LetterNoticeGiftAdapter$2(GiftNoticeAdapter giftNoticeAdapter, GiftNotice giftNotice) {
        this.this$0 = giftNoticeAdapter;
        this.val$item = giftNotice;
    }

    @Override
    public void onClick(View v) {
        if (this.val$item.state.status != 1 && this.val$item.state.clickable) {
            if (this.this$0.listener != null) {
                // Returns without sending, and without touching clickable, if either the gift name
                // or the gift id is empty.
                if (TextUtils.isEmpty(this.val$item.detail.gift.name)) {
                    return;
                }
                if (TextUtils.isEmpty(this.val$item.detail.giftId)) {
                    return;
                }
                // Block repeated sends until the item is refreshed
                this.val$item.state.clickable = false;
                // Passes the gift name, id, sender uid and count to the adapter's listener.
                this.this$0.listener.onGiftSend(this.val$item.detail.gift.name, this.val$item.detail.giftId, this.val$item.user.uid, this.val$item.detail.count);
            }
        }
    }
}
