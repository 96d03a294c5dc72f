/*
 * Family guide dialog listener bound to the chat screen; beyond storing the activity, it adds no
 * behaviour.
 */
package app.letter.listeners;

import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.ui.FamilyGuideDialog;

public class FamilyGuideCallback implements FamilyGuideDialog.GuideListener {

    public final LetterChatAct activity;

    public FamilyGuideCallback(LetterChatAct activity) {
        this.activity = activity;
    }
}
