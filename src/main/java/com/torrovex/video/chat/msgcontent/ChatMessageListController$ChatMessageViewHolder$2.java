/*
 * On click, posts an IMStateMachine ReloadEvent to the default EventBus and does nothing else. The
 * holder passed to the constructor is ignored.
 */
package com.torrovex.video.chat.msgcontent;

import de.greenrobot.event.EventBus;
import android.view.View;

import com.torrovex.video.chat.activity.IMStateMachine;

class ChatMessageListController$ChatMessageViewHolder$2 implements View.OnClickListener {
    public ChatMessageListController$ChatMessageViewHolder$2(ChatMessageListController.ChatMessageViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new IMStateMachine.ReloadEvent());
    }
}
