package app.user.callbacks;

/**
 * Wraps a listener that may be null and is shared with LetterSendCallback.
 */
public class LetterChatHolder {

    public ChatListener listener;

    public LetterChatHolder(ChatListener listener) {
        this.listener = listener;
    }

    /**
     * Told when the letter was sent (the say-hi row marks itself greeted and redraws).
     */
    public interface ChatListener {
        void onSuccess();
    }
}
