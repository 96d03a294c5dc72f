/*
 * Conversation list view for the message presenter that only holds the main fragment and declares
 * no methods of its own.
 */
package whisper.listeners;

import app.letter.chat2.MsgPresenter;

import com.torrovex.video.chat.whisper.view.WhisperMainFra;

public class WhisperMainListener implements MsgPresenter.ConversationListView {
    public final WhisperMainFra fragment;

    public WhisperMainListener(WhisperMainFra whisperMainFra) {
        fragment = whisperMainFra;
    }
}
