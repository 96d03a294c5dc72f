/*
 * Creates a new photo cropper on the letter chat activity, replacing any earlier one. It then sets
 * the cropper's tag, turns off its loading display and enables scaling.
 */
package app.letter.listeners;

import app.context.AppState;
import com.app.letter.view.chat.LetterChatAct;
import app.image3.ChatPhotoCropper;

public class ChatPhotoCropTask implements Runnable {
    public final LetterChatAct activity;

    public ChatPhotoCropTask(LetterChatAct letterChatAct) {
        this.activity = letterChatAct;
    }

    @Override
    public void run() {
        this.activity.imageCropper = new ChatPhotoCropper(AppState.application, "", "ChatPhotoCropper");
        // The settings are applied through the field's instance, so the activity sees them on the
        // same cropper.
        ChatPhotoCropper cropper = this.activity.imageCropper;
        cropper.tag = "ChatPhotoCropper";
        cropper.showLoading = false;
        cropper.scaleEnabled = true;
    }
}
