/*
 * Runnable that switches the loading progress of the presenter's page host activity: action 1
 * turns it on, action 2 turns it off, and any other value does nothing.
 */
package com.app.letter.view.chat;

public class ChatVisibilityTask implements Runnable {
    public final LetterChatPresenter owner;
    public final int action;

    public ChatVisibilityTask(LetterChatPresenter owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            // When the presenter has no page host, nothing is shown or hidden.
            if (owner.pageHost != null) {
                ((LetterChatStateListener) owner.pageHost).activity.setLoadingProgress(true);
            }
        } else if (action == 2) {
            if (owner.pageHost != null) {
                ((LetterChatStateListener) owner.pageHost).activity.setLoadingProgress(false);
            }
        }
    }
}
