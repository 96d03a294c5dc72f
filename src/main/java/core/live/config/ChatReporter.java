package core.live.config;

/**
 * The room's chat reporter: its sender reports an action of the current user (the gift panel's
 * "5", a sent gift) with the page it came from. What it reports to is named nowhere in the tree,
 * so nothing is sent.
 */
public final class ChatReporter {

    public static final ChatReporter instance = new ChatReporter();

    /** Sends one report: the user, the action type, the page's hash and any extra data. */
    public static class Sender {
        public void report(String uid, String type, int pageHash, Object extra) {
        }
    }

    public final Sender sender = new Sender();

    private ChatReporter() {
    }
}
