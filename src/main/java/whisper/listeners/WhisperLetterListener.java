/*
 * Touch event callback for the chat recycler view that declares no methods beyond its constructor
 * and only keeps a reference to the chat fragment.
 */
package whisper.listeners;

import com.app.letter.view.chat.LetterChatRecyclerView;
import com.torrovex.video.chat.whisper.view.WhisperChatFra;

public class WhisperLetterListener implements LetterChatRecyclerView.TouchEventCallBack {

    public final WhisperChatFra fragment;

    public WhisperLetterListener(WhisperChatFra whisperChatFra) {
        fragment = whisperChatFra;
    }
}
