/*
 * Handles taps on a text message's translate action. It first closes the adapter's shared popup if
 * one is open. It then sends a TranslateRequest for the message's rid and content through
 * HttpManager. The request's ChatSendResultCallback receives the adapter, the message and the
 * tapped row's holder.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.view.View;

import com.app.common.http.HttpManager;
import com.app.letter.view.chat.LetterChatInfo;

import app.translate.TranslateRequest;

/**
 * 点击翻译的实现
 */
class TranslateClickListener implements View.OnClickListener {

    public final WhisperChatAdapter adapter;
    public final LetterChatInfo info;
    public final WhisperChatAdapter.TextViewHolder holder;

    public TranslateClickListener(WhisperChatAdapter adapter, LetterChatInfo info, WhisperChatAdapter.TextViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    /**
     * Dismisses any open popup, then requests a translation of the message content; the result
     * goes to ChatSendResultCallback.
     */
    @Override
    public void onClick(View v) {
        if (adapter.popupWindow != null) {
            adapter.popupWindow.dismiss();
        }

        // The holder passed here is the one bound when the listener was made. Because RecyclerView
        // reuses holders, it may show another message by the time the answer arrives.
        TranslateRequest request = new TranslateRequest(info.rid, info.content, 1, 5001,
                new ChatSendResultCallback(adapter, info, holder));
        HttpManager.getInstance().sendMessage(request);
    }

}
