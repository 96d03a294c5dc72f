package audiocallback;

import com.torrovex.video.chat.activity.ChatFraAudioBase;

import app.api.ResultCallback;

/**
 * The result of sending an emoji image in an audio room. The sent emoji reaches the room (and the
 * sender) through the room's messages, so the result itself needs nothing here.
 */
public class SendAudioEmojiCallback implements ResultCallback {
    public final ChatFraAudioBase fragment;

    public SendAudioEmojiCallback(ChatFraAudioBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, Object data) {
    }
}
