/*
 * Forwards clicks to the chat activity's own onClick; the switch has only a default branch, so
 * every id reaches act.onClick(view).
 */
package app.letter.listeners;

import android.view.View;

import com.app.letter.view.chat.LetterChatAct;

public final class ChatClickListener implements View.OnClickListener {

    public final int id;
    public final LetterChatAct act;

    public ChatClickListener(LetterChatAct act, int id) {
        this.id = id;
        this.act = act;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            default:
                act.onClick(view);
                break;
        }
    }
}
