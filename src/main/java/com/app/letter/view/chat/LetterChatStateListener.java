/*
 * Implements the presenter's PageHost interface, holding the chat activity passed in at
 * construction.
 */
package com.app.letter.view.chat;

public class LetterChatStateListener implements LetterChatPresenter.PageHost {

    public final LetterChatAct activity;

    public LetterChatStateListener(LetterChatAct activity) {
        this.activity = activity;
    }

}
