/*
 * Keeps the letter chat activity for a follow-button listener; the class adds no methods of its
 * own.
 */
package app.letter.listeners;

import com.app.letter.view.chat.LetterChatAct;
import com.app.user.view.ChatFollowButton;

public class ChatFollowCallback implements ChatFollowButton.FollowButtonListener {
    public final LetterChatAct activity;

    public ChatFollowCallback(LetterChatAct letterChatAct) {
        this.activity = letterChatAct;
    }
}
