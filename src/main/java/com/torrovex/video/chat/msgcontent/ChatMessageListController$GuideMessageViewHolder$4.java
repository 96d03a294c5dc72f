package com.torrovex.video.chat.msgcontent;

import android.view.View;

import app.pk.PKRefreshEvent;

class ChatMessageListController$GuideMessageViewHolder$4 implements View.OnClickListener {
    public ChatMessageListController$GuideMessageViewHolder$4(ChatMessageListController.GuideMessageViewHolder holder) {
    }

    @Override
    public void onClick(View view) {
        nr.c.c().j(new PKRefreshEvent());
    }
}
