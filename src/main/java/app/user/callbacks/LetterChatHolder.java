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
     * Marker type with no methods; callers cast it to a concrete class.
     */
    public interface ChatListener {
    }
}
