/*
 * Touch listener that closes the chat fragment's input panels on any touch.
 */
package whisper.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.torrovex.video.chat.whisper.view.WhisperChatFra;

public class WhisperTouchListener implements View.OnTouchListener {

    public final WhisperChatFra fragment;

    public WhisperTouchListener(WhisperChatFra whisperChatFra) {
        fragment = whisperChatFra;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.inputMethod.hidePanels();
        // Returning false leaves the touch unconsumed, so the touched view still handles it.
        return false;
    }
}
