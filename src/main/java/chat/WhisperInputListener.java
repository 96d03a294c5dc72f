package chat;

import com.app.letter.message.rong.BaseMsg;

/** Told of a message the whisper input built (text or gift), to send to the peer. */
public interface WhisperInputListener {
    void onSendMessage(BaseMsg msg);
}
