/*
 * Click handler for a system control message. It marks the content as no longer clickable, hides
 * the bottom layout and hands the content to the host callback's handleMessageClick.
 */
package com.torrovex.video.chat.msgcontent;

import android.view.View;

import com.torrovex.video.chat.activity.ChatFraBase;

class ChatMessageListController$GuideMessageViewHolder$8 implements View.OnClickListener {
    public final ChatMessageListController.GuideMessageViewHolder holder;
    public final SysmsgControlMsgContent content;

    public ChatMessageListController$GuideMessageViewHolder$8(ChatMessageListController.GuideMessageViewHolder holder,
            SysmsgControlMsgContent sysmsgControlMsgContent) {
        this.holder = holder;
        this.content = sysmsgControlMsgContent;
    }

    @Override
    public void onClick(View view) {
        this.content.setCanClick(false);
        // 8 is View.GONE, so the layout is hidden and takes no space.
        this.holder.bottomLayout.setVisibility(8);
        // The content flag and the layout change before this check, so they apply even when there
        // is no host callback. The cast assumes the host callback is a ChatFraBase.
        if (this.holder.controller.hostCallback != null) {
            ((ChatFraBase) this.holder.controller.hostCallback).handleMessageClick(this.content);
        }
    }
}
