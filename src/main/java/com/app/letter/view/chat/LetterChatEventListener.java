/*
 * Implements the presenter's ActivityHost interface, holding the chat activity passed in at
 * construction.
 */
package com.app.letter.view.chat;

public class LetterChatEventListener implements LetterChatPresenter.ActivityHost {
    public final LetterChatAct activity;

    public LetterChatEventListener(LetterChatAct activity) {
        this.activity = activity;
    }

}
