package listener;

import com.app.letter.view.chat.LetterChatAdapter;
import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;

/**
 * The answer to accepting a game invite in a letter chat: the chat row was updated when it was
 * tapped, so the answer is only logged.
 */
public class InviteResultCallback implements ResultCallback {

    public final LetterChatAdapter adapter;

    public InviteResultCallback(LetterChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int result, Object data) {
        LogHelper.d("LetterChatAdapter", "game invite confirm result = " + result);
    }
}
