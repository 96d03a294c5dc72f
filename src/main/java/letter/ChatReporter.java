package letter;

/**
 * Reports a chat message the host sent in the room (room id and the room's status code). No report name for it
 * stands in the tree, so nothing is sent.
 */
public class ChatReporter {
    public static void reportChatSent(String roomId, int statusCode) {
    }
}
