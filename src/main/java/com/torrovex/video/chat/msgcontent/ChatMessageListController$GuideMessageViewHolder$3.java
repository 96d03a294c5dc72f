/*
 * Click handler for a reward message. It builds a ChatRequest with fixed first and second values
 * and passes it to the fragment callback's openQuadeLio, together with the message's lTabId and
 * lGiftId.
 */
package com.torrovex.video.chat.msgcontent;

import android.view.View;

import com.torrovex.video.chat.activity.ChatFraBase.MessageListCallback;

import app.config3.ChatRequest;

class ChatMessageListController$GuideMessageViewHolder$3 implements View.OnClickListener {
    public final ChatMessageListController.GuideMessageViewHolder holder;
    public final MagicRewardMsg msg;

    public ChatMessageListController$GuideMessageViewHolder$3(ChatMessageListController.GuideMessageViewHolder holder,
            MagicRewardMsg msg) {
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        // With no fragment callback, the click does nothing.
        if (this.holder.controller.fragmentCallback != null) {
            ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
            builder.first = 3;
            builder.second = 1;
            ChatRequest chatRequest = new ChatRequest(builder);
            // The cast below assumes the callback is a MessageListCallback; any other
            // implementation throws ClassCastException.
            ChatMessageListController.ChatFragmentCallback chatFragmentCallback = this.holder.controller.fragmentCallback;
            int lTabId = this.msg.getlTabId();
            String lGiftId = this.msg.getlGiftId();
            ((MessageListCallback) chatFragmentCallback).openQuadeLio(lTabId, lGiftId, chatRequest);
        }
    }
}
