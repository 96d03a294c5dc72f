package tasks;

/**
 * Reports a comment the viewer sent in a room to the comment task (with its text while a comment task runs).
 * No request for it stands in the tree, so nothing is sent.
 */
public class CommentTaskReporter {
    public static void report(String roomId, int source) {
    }

    public static void reportWithText(String roomId, int source, String text, String taskId) {
    }
}
