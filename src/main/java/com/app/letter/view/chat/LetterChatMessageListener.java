/*
 * Implements the presenter's PresenterHost interface, holding the chat activity passed in at
 * construction.
 */
package com.app.letter.view.chat;

public class LetterChatMessageListener implements LetterChatPresenter.PresenterHost {

    public final LetterChatAct activity;

    public LetterChatMessageListener(LetterChatAct activity) {
        this.activity = activity;
    }

}
