package app.letter.chat;

/**
 * Process-wide switches that keep LetterDispatcher from posting letter notifications: paused while
 * notifications are held back for a time, suppressed while they are turned off altogether.
 */
public class NotifyState {
    public static boolean paused;
    public static boolean suppressed;
}
