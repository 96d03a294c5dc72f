package pay;

/**
 * Payment helper held by LetterChatAdapter (payHelper); the chat calls nothing on it, so it
 * carries no members.
 */
public class PayHelper {
}
