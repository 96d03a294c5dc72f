/*
 * Receives the server result of a bag item request and posts it to the fragment's bag handler as a
 * BagTabResultRunnable, along with the combo item it concerns, so the result is applied there
 * rather than inside the callback.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import app.callback.HttpCallback;
import lib.kit.live.chat.gift.model.ComboGiftInfo;

public class BagTabCallback implements HttpCallback {
    public final ComboGiftInfo comboInfo;
    public final ChatGiftFragmentV2 this$0;

    public BagTabCallback(ChatGiftFragmentV2 this$0, ComboGiftInfo info) {
        this.this$0 = this$0;
        this.comboInfo = info;
    }

    @Override
    public void onResult(int code, Object result) {
        ChatGiftFragmentV2.getBagHandler(this.this$0).post(new BagTabResultRunnable(this, code, result));
    }
}
