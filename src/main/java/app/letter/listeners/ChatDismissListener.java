/*
 * Dialog dismiss listener for the chat screen; it stores the activity, but its onDismiss does
 * nothing.
 */
package app.letter.listeners;

import android.content.DialogInterface;

import com.app.letter.view.chat.LetterChatAct;

public class ChatDismissListener implements DialogInterface.OnDismissListener {
    public final LetterChatAct activity;

    public ChatDismissListener(LetterChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
