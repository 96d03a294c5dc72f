/*
 * Implements the chat list's touch callback, holding the chat activity it was built with.
 */
package com.app.letter.view.chat;

public class ChatRecyclerListener implements ChatRecyclerView.TouchEventCallback {

    public final LetterChatAct activity;

    public ChatRecyclerListener(LetterChatAct activity) {
        this.activity = activity;
    }

}
