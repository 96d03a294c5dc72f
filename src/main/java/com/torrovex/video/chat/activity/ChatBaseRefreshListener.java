/*
 * Serves as both the message-list listener and the H5 dialog listener for a ChatFraBase.
 * onDispatch posts a TaskDispatcher built with the fragment and code 25 to mBaseHandler, so that
 * task runs later on the handler's thread.
 */
package com.torrovex.video.chat.activity;

import com.app.notification.H5DialogFragment;
import com.torrovex.video.chat.msgcontent.ChatMessageListController;
import actions.TaskDispatcher;

public final class ChatBaseRefreshListener implements ChatMessageListController.MessageListListener, H5DialogFragment.H5DialogListener {
    public final ChatFraBase chatBase;

    public ChatBaseRefreshListener(ChatFraBase chatBase) {
        this.chatBase = chatBase;
    }

    public void onDispatch() {
        this.chatBase.mBaseHandler.post(new TaskDispatcher(this.chatBase, 25));
    }
}
