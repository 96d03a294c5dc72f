package com.torrovex.video.chat.msgcontent;

import android.view.View;

import com.torrovex.video.chat.activity.ChatFraBase$MessageListCallback;

import app.params.ParamEncoder;

class ChatMessageListController$GuideMessageViewHolder$2 implements View.OnClickListener {
    public final ChatMessageListController.GuideMessageViewHolder holder;

    public ChatMessageListController$GuideMessageViewHolder$2(ChatMessageListController.GuideMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.controller.fragmentCallback != null) {
            ChatFraBase$MessageListCallback callback = (ChatFraBase$MessageListCallback) this.holder.controller.fragmentCallback;
            if (!callback.chatFra.isInputShowing()) {
                callback.chatFra.prepareMsgInput();
                if (callback.chatFra.msgInputFragment != null) {
                    callback.chatFra.msgInputFragment.changeKeyboardState(2);
                }
                ParamEncoder.report(callback.chatFra.roomId, "6", "3", "0", "0");
            }
        }
    }
}
