/*
 * Declares an empty final class with no fields or methods.
 */
package live.chat;

public final class ChatViewUtil {
}
