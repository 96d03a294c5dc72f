package com.torrovex.video.chat.msgcontent;

import android.view.View;

import com.torrovex.video.chat.activity.IMStateMachine;

class ChatMessageListController$ChatMessageViewHolder$2 implements View.OnClickListener {
    public ChatMessageListController$ChatMessageViewHolder$2(ChatMessageListController.ChatMessageViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
        nr.c.c().j(new IMStateMachine.ReloadEvent());
    }
}
