package chat;

/**
 * The host that a chat screen reports to (the whisper chat's main screen implements it), with the
 * click gates of the list screens.
 */
public interface ChatPresenterHost {

    /** Whether an item click may go on; false while the screen blocks clicks. */
    static boolean isClickable(boolean canClick) {
        return canClick;
    }

    /** Whether a touch may reach the children; false while the group blocks clicks. */
    static boolean isTouchAllowed(boolean clickable) {
        return clickable;
    }
}
