/*
 * Turns a gift rank HTTP result into handler message 1 for the fragment, carrying the status in
 * arg1, the result in obj, and the page number read when the response arrives in arg2.
 */
package com.app.dynamic.view.fragment;

import android.os.Message;

import app.callback.HttpCallback;

public class ShortVideoGiftRankFragment$GiftRankCallback implements HttpCallback {
    public final ShortVideoGiftRankFragment fragment;

    public ShortVideoGiftRankFragment$GiftRankCallback(ShortVideoGiftRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, Object object) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = object;
        msg.arg1 = status;
        msg.arg2 = this.fragment.page;
        this.fragment.handler.sendMessage(msg);
    }
}
