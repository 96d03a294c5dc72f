package chat;

import com.app.letter.data.UserInfo;

import com.torrovex.video.chat.whisper.presenter.WhisperContracts$SOURCE;

/** Told when a conversation row of a whisper list is tapped: the list's source and the conversation. */
public interface AdapterCallback {
    void onConversationClick(WhisperContracts$SOURCE source, UserInfo conversation);
}
