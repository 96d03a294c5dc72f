package app.letter.listeners;

import com.app.letter.view.chat.LetterChatAct;
import crop.CropCallback;

/**
 * Passes the current chat's id to the callback when run; the chat must exist by then.
 */
public class ChatBindRunnable implements Runnable {
    public final LetterChatAct activity;
    public final CropCallback task;

    public ChatBindRunnable(LetterChatAct letterChatAct, CropCallback task) {
        this.activity = letterChatAct;
        this.task = task;
    }

    @Override
    public void run() {
        // The current chat is the page's chat user (a group's too); its id goes to the crop callback.
        this.task.onCropped(this.activity.chatUser.userId);
    }
}
