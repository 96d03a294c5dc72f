/*
 * Copies a picked image into the app's private chat directory under a millisecond-timestamp name,
 * then sends it as an image message whose type depends on the chat type.
 */
package app.letter.listeners;

import android.net.Uri;
import android.text.TextUtils;

import app.callback.MediaUtils;
import com.app.letter.view.chat.LetterChatAct;

import java.io.File;

public class ChatPhotoSaveTask implements Runnable {
    public final LetterChatAct activity;
    public final Uri uri;

    public ChatPhotoSaveTask(LetterChatAct letterChatAct, Uri uri) {
        this.activity = letterChatAct;
        this.uri = uri;
    }

    @Override
    public void run() {
        String path = MediaUtils.copyUriToPrivateDir(this.uri, System.currentTimeMillis() + ".png", "chat", false);
        // A null or empty path means the copy produced no file, and nothing is sent.
        if (!TextUtils.isEmpty(path)) {
            Uri fileUri = Uri.fromFile(new File(path));
            if (fileUri != null) {
                LetterChatAct letterChatAct = this.activity;
                // Chat type 1 sends with message type 5 and chat type 4 with 1048581; any other
                // chat type sends nothing.
                if (letterChatAct.getChatType() == 1) {
                    letterChatAct.sendImageMessage(fileUri.toString(), 5);
                } else if (letterChatAct.getChatType() == 4) {
                    letterChatAct.sendImageMessage(fileUri.toString(), 1048581);
                }
            }
        }
    }
}
