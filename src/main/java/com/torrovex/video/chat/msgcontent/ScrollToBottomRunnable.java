/*
 * Scrolls the controller's list to its last adapter item, then sets the controller's auto-scroll
 * flag to true.
 */
package com.torrovex.video.chat.msgcontent;

public class ScrollToBottomRunnable implements Runnable {
    public final ChatMessageListController controller;
    
    public ScrollToBottomRunnable(ChatMessageListController controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        controller.recyclerView.scrollToPosition(controller.adapter.getItemCount() - 1);
        controller.isAutoScroll = true;
    }
}
