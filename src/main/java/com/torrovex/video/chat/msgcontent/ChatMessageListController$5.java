/*
 * Click handler that jumps the chat list to its newest item when unread messages start at a
 * recorded position. It then hides the new-message tip, resets the unread marker and recomputes
 * auto-scroll.
 */
package com.torrovex.video.chat.msgcontent;

import android.view.View;

class ChatMessageListController$5 implements View.OnClickListener {
    public final ChatMessageListController controller;

    public ChatMessageListController$5(ChatMessageListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the list and adapter exist and the unread start lies between 1 and
        // itemCount minus 1. A start of -1, 0, or a position past the end does nothing. Example:
        // with 20 items and a start of 15, the list scrolls to item 19.
        if (this.controller.recyclerView != null && this.controller.adapter != null && this.controller.adapter.getItemCount() > this.controller.unreadStartPosition && this.controller.unreadStartPosition > 0) {
            this.controller.recyclerView.scrollToPosition(this.controller.adapter.getItemCount() - 1);
            ChatMessageListController.updateNewMsgTip(this.controller, false);
            this.controller.unreadStartPosition = -1;
            // isAutoScroll is computed now and again when the handler runs the posted task, by
            // which point the scroll may have settled.
            this.controller.isAutoScroll = this.controller.isAtBottom();
            this.controller.handler.post(new Runnable() {
                @Override
                public void run() {
                    ChatMessageListController$5.this.controller.isAutoScroll = ChatMessageListController$5.this.controller.isAtBottom();
                }
            });
        }
    }
}
