/*
 * Loads a fetched account's face into the chat activity's atMeAvatar. On a code-1 AccountInfo
 * result it posts to the adapter's handler, which casts adapter.context to LetterChatAct and loads
 * the image with default_icon as the fallback.
 */
package app.letter.listeners;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.chat.LetterChatAdapter;
import com.app.user.account.AccountInfo;

import app.api.ResultCallback;

public class ChatUserInfoHandler implements ResultCallback {
    public final LetterChatAdapter adapter;

    public ChatUserInfoHandler(LetterChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int code, Object result) {
        // instanceof already excludes null, so any other code or result type is ignored.
        if (code == 1 && result != null && result instanceof AccountInfo) {
            final AccountInfo account = (AccountInfo) result;
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (account != null) {
                        ((LetterChatAct) adapter.context).atMeAvatar.loadImageWithCallback(account.face, R.drawable.default_icon, null);
                    }
                }
            });
        }
    }
}
