/*
 * Captures the gift, the target and the count for one gift send. It then posts the callback's code
 * and result to the fragment's gift handler as a GiftSendResultRunnable, which does all the
 * handling.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import app.callback.HttpCallback;
import app.gift2.GiftInfo;

import com.torrovex.video.chat.gift.SendGiftTargetInfo;

public class GiftSendCallback implements HttpCallback {
    /**
     * This send's count is later passed to showRecharge when the balance is too low.
     */
    public final int count;
    public final ChatGiftFragmentV2 this$0;
    public final GiftInfo gift;
    public final SendGiftTargetInfo target;

    public GiftSendCallback(ChatGiftFragmentV2 this$0, GiftInfo gift, SendGiftTargetInfo target, int count) {
        this.this$0 = this$0;
        this.gift = gift;
        this.target = target;
        this.count = count;
    }

    @Override
    public void onResult(int code, Object result) {
        ChatGiftFragmentV2.getGiftHandler(this.this$0).post(new GiftSendResultRunnable(this, code, result));
    }
}
