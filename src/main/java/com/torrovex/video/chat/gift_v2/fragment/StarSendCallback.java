/*
 * Captures the gift and target of one star send. It posts the callback's code and result to the
 * fragment's star handler as a StarSendResultRunnable, so the outcome is handled there.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import app.callback.HttpCallback;
import app.gift2.GiftInfo;

import com.torrovex.video.chat.gift.SendGiftTargetInfo;

public class StarSendCallback implements HttpCallback {
    public final ChatGiftFragmentV2 this$0;
    public final GiftInfo gift;
    public final SendGiftTargetInfo target;

    public StarSendCallback(ChatGiftFragmentV2 this$0, GiftInfo gift, SendGiftTargetInfo target) {
        this.this$0 = this$0;
        this.gift = gift;
        this.target = target;
    }

    @Override
    public void onResult(int code, Object result) {
        ChatGiftFragmentV2.getStarHandler(this.this$0).post(new StarSendResultRunnable(this, code, result));
    }
}
