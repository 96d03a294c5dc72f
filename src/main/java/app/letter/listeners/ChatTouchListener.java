/*
 * Hides the chat's input panels on any touch and returns false, so the touched view still receives
 * and handles the event itself.
 */
package app.letter.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.app.letter.view.chat.LetterChatAct;

public class ChatTouchListener implements View.OnTouchListener {
    public final LetterChatAct act;

    public ChatTouchListener(LetterChatAct act) {
        this.act = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        act.hideInputPanels();
        return false;
    }
}
