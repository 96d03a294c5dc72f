/*
 * Result callback that discards every result; the presenter passed to its constructor is not kept.
 */
package app.letter.listeners;

import app.api.ResultCallback;
import com.app.letter.view.chat.LetterChatPresenter;

public class NoOpResultListener implements ResultCallback {

    public NoOpResultListener(LetterChatPresenter presenter) {
    }

    @Override
    public void onResult(int resultCode, Object result) {
    }
}
