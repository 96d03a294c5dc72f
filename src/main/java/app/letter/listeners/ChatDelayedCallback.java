/*
 * Schedules a delayed refresh of the chat screen's emoji popup.
 */
package app.letter.listeners;

import app.view.repeat.CloseListener;
import com.app.letter.view.chat.LetterChatAct;

public class ChatDelayedCallback implements CloseListener {
    public final LetterChatAct activity;

    public ChatDelayedCallback(LetterChatAct activity) {
        this.activity = activity;
    }

    /**
     * Popup and activity are checked before scheduling and again when the delay ends, since either
     * may be gone by then; the refresh calls the popup's update().
     */
    @Override
    public void postDelayedCheck(long delayMs) {
        if (activity.emojiPopup != null && activity.isAlive()) {
            activity.uiHandler.postDelayed(new Runnable() {

                public void run() {
                    if (activity.emojiPopup != null && activity.isAlive()) {
                        activity.emojiPopup.update();
                    }
                }
            }, delayMs);
        }
    }
}
