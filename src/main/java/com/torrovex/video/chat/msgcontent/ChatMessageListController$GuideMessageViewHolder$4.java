/*
 * On click, posts a new PKRefreshEvent to the default EventBus. The holder argument is not stored.
 */
package com.torrovex.video.chat.msgcontent;

import de.greenrobot.event.EventBus;
import android.view.View;

import app.pk.PKRefreshEvent;

class ChatMessageListController$GuideMessageViewHolder$4 implements View.OnClickListener {
    public ChatMessageListController$GuideMessageViewHolder$4(ChatMessageListController.GuideMessageViewHolder holder) {
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new PKRefreshEvent());
    }
}
